/*
 * Builds a PaflChannel for a preamp device and binds its source choice. build creates the select
 * and tap integers, registers a RouteKey over them and the enabled flag with automation, and seeds
 * the band levels. It then calls the attachProcessor hook, which subclasses override. PaflSelector
 * presents one choice (Off, PAFL or a mono channel's route index) and splits it into a mode
 * written to sourceSelect and a value written to sourceTap.
 */
package lorviDex.pafl2;

import lorviDex.binding3.AbstractBinding;
import lorviDex.choice.Choices;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.channel5.Channel;
import lorviDex.channel6.TypedStrip;
import lorviDex.data.DataAdapter;
import lorviDex.encoder.BaseLabelTable;
import lorviDex.routing20.RouteKey;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.preamp.PreampDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PaflController extends TypedStrip<PaflChannel, PreampDevice>
{
	public PaflController(final PreampDevice channel)
	{
		super(channel);
	}
	
	public final PaflChannel build()
	{
		PaflChannel pafl;
		BaseLabelTable labels;
		RouteKey key;
		float[] levels;
		
		// build type
		pafl = new PaflChannel();
		labels = channel.params;
		
		// create selector and select tap controls
		pafl.sourceSelect = channel.metering.createInt(null, 0);
		// Neither integer is registered on its own; both reach automation through the RouteKey
		// built next, which takes them as arguments, so they must exist before it.
		pafl.sourceTap = channel.metering.createInt(null, 0);
		
		// create key
		key = new RouteKey(this.automation, labels.getHeaderLabel(), labels.getFooterLabel(), pafl.sourceTap, pafl.sourceSelect);
		this.automation.register(key);
		
		// create enabled control
		pafl.enabled = channel.metering.createBoolean(labels.getSpecialLabel(), false);
		this.automation.register(pafl.enabled);
		
		// level data
		levels = new float[62];
		pafl.bandLevels = DataAdapter.ofValue(levels);
		Arrays.fill(levels, -100.0F);
		
		// set processor
		this.attachProcessor(pafl);
		
		// return object
		return pafl;
	}
	
	protected void attachProcessor(final PaflChannel pafl)
	{
		// attach built in selector
		pafl.attach(new PaflSelector(this.channel, pafl.sourceTap, pafl.sourceSelect));
	}

	/**
	 * Maps a single choice onto two properties: the tap, bound as this binding's source, and the
	 * select, used as the mode. getValue and setValue round-trip. Off writes mode 2 and tap -1 and
	 * reads back -2. PAFL writes mode 0 and reads back -1. A channel choice r writes mode 2 and
	 * tap r and reads back r.
	 */
	static final class PaflSelector extends AbstractBinding
	{
		private final Property<Integer> modeControl;
		private final ConsoleBase<?> channels;
		
		PaflSelector(final ConsoleBase<?> channels, final Property<Integer> tap, final Property<Integer> select)
		{
			super(tap);
			this.channels = channels;
			this.modeControl = select;
		}

		@Override
		public final Choices getValueType()
		{
			final List<ChoiceItem> items;
			
			items = new ArrayList<>(this.channels.channels.length + 1);
			int i = 0, routeIndex;
			items.add(new ChoiceItem("Off", i++, -2));
			items.add(new ChoiceItem("PAFL", i++, -1));
			// Stereo channels are left out, so ordinals stay dense: the first mono channel gets
			// ordinal 2.
			for(Channel channel: this.channels.channels)
			{
				if(channel.isStereo()) continue;
				routeIndex = channel.routeInfo.index;
				items.add(new ChoiceItem(channel.toString(), i++, routeIndex));
			}
				
			return (new AssistOption("Source", items.toArray(new ChoiceItem[0])));
		}
		
		@Override
		public final void attach()
		{
			super.attach();
			this.modeControl.addListener(this);
		}
		
		@Override
		public final void detach()
		{
			super.detach();
			this.modeControl.removeListener(this);
		}

		@Override
		public final Object getValue()
		{
			// check mode
			if(this.modeControl.getValue() == 0) return (-1);
			
			// get source and check
			final int source;
			if((source = (Integer) this.source.getValue()) == -1) return -2;
			
			// return source
			return source;
		}

		@Override
		public final void setValue(final Object value, final Object source)
		{
			final int select;
			select = (Integer)value;
			
			// check if changed to PAFL
			if(select == -1)
			{
				this.modeControl.setValue(0, source);
				this.source.setValue(-1, source);
				return;
			}
			
			// check if changed to Off
			if(select == -2)
			{
				this.modeControl.setValue(2, source);
				this.source.setValue(-1, source);
				return;
			}
			
			// check if mode changed
			if(this.modeControl.getValue() != 2) this.modeControl.setValue(2, source);
			
			// set source
			this.source.setValue(select, source);
		}		
	}
}
