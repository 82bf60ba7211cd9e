/*
 * A PaflController variant whose attachProcessor adds a third integer, registered with automation,
 * and binds PaflSourceSelector instead of the built-in selector. The selector offers the same
 * choices and getValue mapping as PaflSelector, but routes every write through setModeAndValue.
 * That method copies the mode into the extra property as well, so that property holds 0 or 2
 * rather than a channel.
 */
package lorviDex.pafl2;

import lorviDex.binding3.AbstractBinding;
import lorviDex.choice.Choices;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.preamp.PreampDevice;

import java.util.ArrayList;
import java.util.List;

public final class PaflSourceController extends PaflController
{
	public PaflSourceController(final PreampDevice channel)
	{
		super(channel);
	}
	
	@Override
	protected final void attachProcessor(final PaflChannel pafl)
	{
		final Property<Integer> source;
		
		// build source intermediate
		source = this.channel.metering.createInt(this.channel.params.getNullLabel(), 0);
		this.automation.register(source);
		
		// bind  source
		pafl.attach(new PaflSourceSelector(this.channel, pafl.sourceTap, pafl.sourceSelect, source));
	}

	static final class PaflSourceSelector extends AbstractBinding
	{
		/**
		 * modeControl is the select property and sourceControl the extra property; both receive
		 * the same mode value, while the tap is held by the inherited source.
		 */
		private final Property<Integer> modeControl, sourceControl;
		private final ConsoleBase<?> channels;
		
		PaflSourceSelector(final ConsoleBase<?> channels, final Property<Integer> tap, final Property<Integer> select, final Property<Integer> source)
		{
			super(tap);
			this.channels = channels;
			this.modeControl = select;
			this.sourceControl = source;
		}

		@Override
		public final Choices getValueType()
		{
			final List<ChoiceItem> items;
			
			items = new ArrayList<>(this.channels.channels.length + 1);
			int i = 0, routeIndex;
			items.add(new ChoiceItem("Off", i++, -2));
			items.add(new ChoiceItem("PAFL", i++, -1));
			for(Channel channel: this.channels.channels)
			{
				if(channel.isStereo()) continue;
				routeIndex = channel.routeInfo.index;
				items.add(new ChoiceItem(channel.toString(), i++, routeIndex));
			}
				
			return (new AssistOption("Source", items.toArray(new ChoiceItem[0])));
		}
		
		/**
		 * Compares the mode against modeControl and writes a changed mode to modeControl and
		 * sourceControl, then always writes the value to the tap.
		 */
		private void setModeAndValue(final int mode, final int value, final Object source)
		{
			// Example: with mode already 2, choosing route 5 writes only the tap; switching from
			// mode 0 to Off writes 2 to both properties and -1 to the tap.
			if(this.modeControl.getValue() != mode)
			{
				this.modeControl.setValue(mode, source);
				this.sourceControl.setValue(mode, source);
			}
			this.source.setValue(value, source);
		}
		
		@Override
		public final void attach()
		{
			super.attach();
			// Only the mode property is listened to; the extra property is written by this binding
			// but never observed by it.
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
				final PaflSourceSelector thisObject = this;
				thisObject.setModeAndValue(0, -1, source);
				return;
			}
			
			// check if changed to Off
			if(select == -2)
			{
				final PaflSourceSelector thisObject = this;
				thisObject.setModeAndValue(2, -1, source);
				return;
			}
			
			// set mode and source
			final PaflSourceSelector thisObject = this;
			thisObject.setModeAndValue(2, select, source);
		}		
	}
}
