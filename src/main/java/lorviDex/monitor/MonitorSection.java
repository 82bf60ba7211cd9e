/*
 * Builds the monitor section, made of solo flags under cfg.solo and two output channels, Phones
 * (index 0) and Speakers (index 1). Every property comes from the routing's metering factory and
 * is passed to the connection's onRemoved. Mute is stored, while dim, mono and LR swap are marked
 * not stored. Both outputs sit in a GroupBlock keyed "ch", and getItems returns the same array
 * that built them. Each OutputChannel builds its own source, dimmer, delay and output groups under
 * cfg.mon.<index + 1>.
 */
package lorviDex.monitor;

import lorviDex.adapter.ChoiceProperty;
import lorviDex.choice.Choices;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.items.ListItem;
import lorviDex.channel6.Params;
import lorviDex.channel6.Params.MeterParams;
import lorviDex.channel6.Params.NameParams;
import lorviDex.channel6.Params.PhaseParams;
import lorviDex.channelstrip2.DelayControls;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.change.ChangeListener;
import lorviDex.scale.FloatScale;
import lorviDex.group.PaneSet;
import lorviDex.group.PaneSet.PaneItem;
import lorviDex.consoles.RoutingTalkback;
import lorviDex.mixer7.SettingKeys.MonitorKeys.MonitorDspKeys;
import lorviDex.model2.PeakValue;
import lorviDex.observe.Property;
import lorviDex.params5.ConsoleProcessingContext;
import lorviDex.params5.MixScale;
import lorviDex.state2.ValueObserver;
import lorviDex.nodeinfo.NodeInfo;

public final class MonitorSection extends ContainerNode implements PaneSet {

	private final PaneItem[] outputChannels;

	public MonitorSection(RoutingTalkback routing) {
		ValueObserver onRemoved = routing.getConnection();

		Property mute = routing.metering.createBoolean("cfg.solo.mute", false);
		addTypedProperty(Params.mute, mute);
		onRemoved.onRemoved(mute);

		// Dim, mono and flip use setStored(false), unlike mute above.
		Property dim = routing.metering.createBoolean("cfg.solo.$dim", false);
		addTypedProperty(Params.dim, dim).setStored(false);
		onRemoved.onRemoved(dim);

		Property mono = routing.metering.createBoolean("cfg.solo.$mono", false);
		addTypedProperty(Params.mono, mono).setStored(false);
		onRemoved.onRemoved(mono);

		Property flip = routing.metering.createBoolean("cfg.solo.$flip", false);
		// Flip is added by the name "lrSwap" with an explicit label, instead of through a typed
		// key.
		NodeInfo swap = addNamedProperty("lrSwap", flip);
		swap.label = "LR Swap";
		swap.setStored(false);
		onRemoved.onRemoved(flip);

		// The pane set always holds exactly two outputs, and each index picks both the label and
		// the path.
		PaneItem[] vals = new PaneItem[] { new OutputChannel(routing, 0), new OutputChannel(routing, 1) };
		this.outputChannels = vals;
		// This local shadows the field; the "ch" block is the child that holds both outputs.
		ContainerNode outputChannels = new GroupBlock();
		outputChannels.getProperty().key = "ch";
		for (PaneItem val : vals) {
			outputChannels.addChild(val, false);
		}
		addChild(outputChannels, false);

	}

	@Override
	public PaneItem[] getItems() {
		// Returns the internal array itself, so changes to its entries change this section's
		// items.
		return outputChannels;
	}

	/**
	 * One monitor output; it passes itself to the source ChoiceProperty, and getConverter supplies
	 * the labels.
	 */
	static final class OutputChannel extends ContainerNode implements ChangeListener, PaneItem {

		public OutputChannel(RoutingTalkback routing, int index) {
			getProperty().label = index == 0 ? "Phones" : "Speakers";
			ValueObserver onRemoved = routing.getConnection();
			// The cast is needed to reach the pan, width and gain scales; a controls object of
			// another type throws ClassCastException.
			ConsoleProcessingContext params = (ConsoleProcessingContext) routing.controls;
			// Index 0 gives "cfg.mon.1" (Phones) and index 1 gives "cfg.mon.2" (Speakers).
			String path = "cfg.mon." + (index + 1);

			DelayControls delaySection = new DelayControls(path, routing);

			//dimmers
			ContainerNode scalars = new ContainerNode();
			scalars.getProperty().key = "dim";
			Property dimLevel = routing.metering.createFloatWith(path + ".dim", 0f, new FloatScale(40, 0, 1, " dB", 0, "Dim", 0));
			// The dim level is stored under MonitorDspKeys.dspKey, the same key the delay section
			// is bound with below.
			scalars.addTypedProperty(MonitorDspKeys.dspKey, dimLevel);
			onRemoved.onRemoved(dimLevel);
			Property scaler = routing.metering.createFloatWith(path + ".pfldim", 0f, new FloatScale(40, 0, 1, " dB", 0, "PFL Dim", 0));
			scalars.addNamedProperty("pfl", scaler);
			onRemoved.onRemoved(scaler);
			// The band-solo trim uses a scale from 0 to 24, unlike the dim scales from 40 to 0.
			Property band_trim = routing.metering.createFloatWith(path + ".eqbdtrim", 0f, new FloatScale(0, 24, 1, " dB", 0, "Band Solo", 0));
			scalars.addNamedProperty("eq", band_trim);
			onRemoved.onRemoved(band_trim);

			//output params
			ContainerNode outputParams = new ContainerNode();
			NodeInfo group = outputParams.getProperty();
			group.key = "out";
			group.label = "Output";
			Property invert = routing.metering.createBoolean(path + ".inv", false);
			outputParams.addTypedProperty(PhaseParams.inverted, invert);
			onRemoved.onRemoved(invert);
			Property pan = routing.metering.createFloatWith(path + ".pan", 0f, params.pan);
			outputParams.addTypedProperty(MeterParams.pan, pan);
			onRemoved.onRemoved(pan);
			Property width = routing.metering.createFloatWith(path + ".wid", 0f, params.widthParam);
			outputParams.addTypedProperty(MeterParams.width, width);
			onRemoved.onRemoved(width);
			Property limit = routing.metering.createFloatWith(path + ".lim", 0f, new FloatScale(-40, 0, 1, " dB", 0, "Limiter", 0));
			outputParams.addNamedProperty("limit", limit);
			onRemoved.onRemoved(limit);

			//source params
			ContainerNode sourceParams = new ContainerNode();
			NodeInfo sourceGroup = sourceParams.getProperty();
			sourceGroup.key = "src";
			sourceGroup.label = "Source";
			// The stored source string defaults to "OFF", which is position 0 and matches the
			// "Off" choice.
			Property source = routing.metering.createString(path + ".src", "OFF", new ListItem[0]);
			onRemoved.onRemoved(source);
			// There are 37 keys: OFF, 4 MAIN, 8 MTX, 16 BUS and 8 AUX. The order must match
			// getConverter; for example "MTX.1" is at position 5, and so is "Matrix 1".
			String[] sourceKeys = new String[] { "OFF", "MAIN.1", "MAIN.2", "MAIN.3", "MAIN.4", "MTX.1", "MTX.2", "MTX.3", "MTX.4", "MTX.5", "MTX.6", "MTX.7", "MTX.8", "BUS.1", "BUS.2", "BUS.3",
					"BUS.4", "BUS.5", "BUS.6", "BUS.7", "BUS.8", "BUS.9", "BUS.10", "BUS.11", "BUS.12", "BUS.13", "BUS.14", "BUS.15", "BUS.16", "AUX.1", "AUX.2", "AUX.3", "AUX.4", "AUX.5", "AUX.6",
					"AUX.7", "AUX.8" };
			ChoiceProperty patch = new ChoiceProperty(source, sourceKeys, this);
			// The source choice is marked as the selector of the source group.
			sourceParams.addTypedProperty(NameParams.source, patch).markSelector();
			Property sourcelevel = routing.metering.createFloatWith(path + ".srclvl", 0f, params.gainRange);
			sourceParams.addTypedProperty(PhaseParams.trim, sourcelevel);
			onRemoved.onRemoved(sourcelevel);
			// A separate MixScale instance is used so its label can be set to "Src Mix".
			MixScale mixScale = new MixScale();
			mixScale.label = "Src Mix";
			Property sourcemix = routing.metering.createFloatWith(path + ".srcmix", 0f, mixScale);
			sourceParams.addTypedProperty(Params.mix, sourcemix);
			onRemoved.onRemoved(sourcemix);

			//add groups
			addChild(sourceParams, false);
			addChild(scalars, false);
			bindTo(delaySection, MonitorDspKeys.dspKey);
			addChild(outputParams, false);

		}

		@Override
		public final Choices getConverter() {
			return new AssistOption("Source",
					new ChoiceItem[] { new ChoiceItem("Off", 0, 0), new ChoiceItem("Main 1", 1, 1), new ChoiceItem("Main 2", 2, 2), new ChoiceItem("Main 3", 3, 3),
							new ChoiceItem("Main 4", 4, 4), new ChoiceItem("Matrix 1", 5, 5), new ChoiceItem("Matrix 2", 6, 6), new ChoiceItem("Matrix 3", 7, 7), new ChoiceItem("Matrix 4", 8, 8),
							new ChoiceItem("Matrix 5", 9, 9), new ChoiceItem("Matrix 6", 10, 10), new ChoiceItem("Matrix 7", 11, 11), new ChoiceItem("Matrix 8", 12, 12), new ChoiceItem("Bus 1", 13, 13),
							new ChoiceItem("Bus 2", 14, 14), new ChoiceItem("Bus 3", 15, 15), new ChoiceItem("Bus 4", 16, 16), new ChoiceItem("Bus 5", 17, 17), new ChoiceItem("Bus 6", 18, 18),
							new ChoiceItem("Bus 7", 19, 19), new ChoiceItem("Bus 8", 20, 20), new ChoiceItem("Bus 9", 21, 21), new ChoiceItem("Bus 10", 22, 22), new ChoiceItem("Bus 11", 23, 23),
							new ChoiceItem("Bus 12", 24, 24), new ChoiceItem("Bus 13", 25, 25), new ChoiceItem("Bus 14", 26, 26), new ChoiceItem("Bus 15", 27, 27), new ChoiceItem("Bus 16", 28, 28),
							new ChoiceItem("Aux 1", 29, 29), new ChoiceItem("Aux 2", 30, 30), new ChoiceItem("Aux 3", 31, 31), new ChoiceItem("Aux 4", 32, 32), new ChoiceItem("Aux 5", 33, 33),
							new ChoiceItem("Aux 6", 34, 34), new ChoiceItem("Aux 7", 35, 35), new ChoiceItem("Aux 8", 36, 36) });
		}

		/**
		 * The monitor outputs carry no meters, so both sides return null.
		 */
		@Override
		public PeakValue getLeft() {
			return null;
		}

		@Override
		public PeakValue getRight() {
			return null;
		}

	}

}
