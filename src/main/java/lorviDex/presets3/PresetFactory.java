/*
 * Turns a type name into a new element attached to the mix context. create reads the type from a
 * stored object's ui group, builds the element and loads its state into it; createByType wraps the
 * element in a PresetEntry, and the presets use it to get a base element they then extend.
 */
package lorviDex.presets3;

import lorviDex.channel2.ChannelCompressor;
import lorviDex.channel2.ChannelEq;
import lorviDex.channel2.ChannelGate;
import lorviDex.channel2.ChannelSends;
import lorviDex.channel2.ChannelSplit;
import lorviDex.channel2.ChannelStrip;
import lorviDex.channel2.CompressorDiagram;
import lorviDex.channel2.EqDiagram;
import lorviDex.channel2.GateDiagram;
import lorviDex.devson.DevsonObject;
import lorviDex.element.ElementModel;
import lorviDex.elements.ElementBank;
import lorviDex.elements.ElementContainer;
import lorviDex.layers.LayerRegistry;
import lorviDex.mix2.MixContext;
import lorviDex.mixer.BackgroundModule;
import lorviDex.mixer.ButtonWidget;
import lorviDex.mixer.FaderSendsElement;
import lorviDex.mixer.FaderWidget;
import lorviDex.mixer.GrMeterWidget;
import lorviDex.mixer.GroupElement;
import lorviDex.mixer.KnobWidget;
import lorviDex.mixer.LabelWidget;
import lorviDex.mixer.LayerBarWidget;
import lorviDex.mixer.MeterBridgeWidget;
import lorviDex.mixer.MeterWidget;
import lorviDex.mixer.MixerElement;
import lorviDex.mixer.SelectionElement;
import lorviDex.mixer.SidebarElement;
import lorviDex.mixer.SliderElement;
import lorviDex.mixer.SurroundPanElement;

public final class PresetFactory
{
	final MixContext context;
	/**
	 * Passed only to the group, chStrip and mixer elements.
	 */
	final ElementContainer elementFactory;
	
	public PresetFactory(MixContext context, ElementBank elementFactory)
	{
		this.context = context;
		this.elementFactory = elementFactory;
	}
	
	public final ElementModel create(DevsonObject object, LayerRegistry layer)
	{
		// An object without a ui group, or without a type in it, gives null, as does an unknown
		// type.
		DevsonObject dataGroup = object.getGroup("ui");
		String type = dataGroup == null ? null : dataGroup.getString("type", null);
		if (type == null) return null;
		ElementModel element = createByType(type).getElement();
		if (element == null) return null;
		// Runs after attach, which createElement does before returning.
		element.loadState(object, layer);
		return element;
	}
	
	/**
	 * Never returns null; for an unknown type the entry's element is null.
	 */
	public final PresetEntry createByType(String resource)
	{
		return new PresetEntry.Impl(this.createElement(resource));
	}
	
	private ElementModel createElement(String resource)
	{
		ElementModel elem;
		// resource must not be null, since a switch on a null string throws NullPointerException;
		// create checks for null before calling.
		switch (resource)
		{
		case "group":
			elem = new GroupElement(this.elementFactory);
			break;
		case "spn":
			elem = new SelectionElement();
			break;
		case "btn":
			elem = new ButtonWidget();
			break;
		case "surrPan":
			elem = new SurroundPanElement();
			break;
		case "knb":
			elem = new KnobWidget();
			break;
		case "lbl":
			elem = new LabelWidget();
			break;
		case "fader":
			elem = new FaderWidget();
			break;
		case "slider":
			elem = new SliderElement();
			break;
		case "cDiag":
			elem = new CompressorDiagram();
			break;
		case "eqDiag":
			elem = new EqDiagram();
			break;
		case "gDiag":
			elem = new GateDiagram();
			break;
		case "chStrip":
			elem = new ChannelStrip(this.elementFactory);
			break;
		case "layerBar":
			elem = new LayerBarWidget();
			break;
		case "grMeter":
			elem = new GrMeterWidget();
			break;
		case "meter":
			elem = new MeterWidget();
			break;
		case "sofButtonList":
			elem = new FaderSendsElement();
			break;
		case "mixer":
			elem = new MixerElement(this.elementFactory);
			break;
		case "sofBar":
			elem = new SidebarElement();
			break;
		case "meterbar":
			elem = new MeterBridgeWidget();
			break;
		case "chSplit":
			elem = new ChannelSplit();
			break;
		case "bg":
			elem = new BackgroundModule();
			break;
		case "channelGate":
			elem = new ChannelGate();
			break;
		case "channelEq1":
		// Both names build the same ChannelEq(0).
		case "channelPeq":
			elem = new ChannelEq(0);
			break;
		case "channelEq2":
			elem = new ChannelEq(1);
			break;
		case "channelSends":
			elem = new ChannelSends();
			break;
		case "channelComp":
			elem = new ChannelCompressor();
			break;
		default:
			elem = null;
			break;
		}
		
		// Every known type is attached to the context here, so callers get a ready element; null
		// is returned as is.
		if (elem != null) elem.attach(this.context);
		return elem;
	}
}
