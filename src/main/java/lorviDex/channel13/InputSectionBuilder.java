/*
 * Builds the FilterSettings of a bus channel's input stage. Trim and phase invert are always
 * created. When slot 7 is present, it also adds split gain, phantom power and a two-entry filter
 * array: a high-pass FilterParameter at index 0 and a LowPassFilterParameter at index 1. Each
 * filter's slope selector is assigned to slopeParam after construction, and getSlope returns null
 * until then.
 */
package lorviDex.channel13;

import lorviDex.channel12.ChannelModule;
import lorviDex.choice.Choices;
import lorviDex.section.SectionLib;
import lorviDex.observe.Property;
import lorviDex.channel6.Params;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.TypedFactoryChannel;

/**
 * Builds the input section of a bus channel: trim, phase invert and, where supported,
 * split gain, phantom power and the high- and low-pass filters.
 */
public final class InputSectionBuilder extends TypedFactoryChannel<FilterSettings, ChannelModule>
{
	/**
	 * Constructor.
	 * 
	 * @param channel
	 */
	public InputSectionBuilder(ChannelModule channel)
	{
		super(channel);
	}

	public final FilterSettings buildInputSection()
	{
		final FilterSettings s = new FilterSettings();
			{
			    // Owner type 0 uses the input-gain message; any other type uses the bus trim
			    // message. Both use the trim range.
			    final Property<Float> gain = createFloatControl(this.factory.paramFactory.formatMessage(
			        "msg:enPPCRotaryMessage;", this.factory.paramFactory.owner.spec.type == 0 ? "enInputGain" : "enBusTrimLevel"), channelInput.trim);
				
				s.setTrim(gain);
			}
			
			{
				final Property<Boolean> invert = createBoolControl(this.factory.paramFactory.formatMessage(
				    "msg:enPPCSwitchMessage;", this.factory.paramFactory.owner.spec.type == 0 ? "enInputPhaseIn" : "enPhaseInvert"), false);
				s.setInvert(invert);
			}
			
			// Slot 7 gates the split gain, phantom power and filters together, so without it the
			// filters are never set on s.
			if (this.factory.hasSlot(7))
			{
				{
					// The split gain is built by the parameter factory with 0f and the "gain"
					// parameter, and it is added as a typed property that is persisted and
					// registered with automation.
					final Property<Float> gain = this.paramFactory.createFloatWith(this.factory.paramFactory
					    .formatMessage("msg:enPPCRotaryMessage;", "enMicSplitStepGain"), 0f,
					    channelInput.getParam("gain"));
					
					s.addTypedProperty(Params.gain, gain).persist().setInitial(false);
					this.automation.register(gain);
				}
				
				{
					final Property<Boolean> phantom = this.paramFactory.createBoolean(this.factory.paramFactory
					    .formatMessage("msg:enPPCSwitchMessage;", "enMicSplitPhantomPowerIn"),
					    false);
					
					s.addTypedProperty(Params.phantomPower, phantom).persist()
					    .setInitial(false);
					this.automation.register(phantom);
				}
				
				{
					// Index 0 holds the high-pass (low-cut) filter and index 1 the low-pass
					// (high-cut) filter.
					final SectionLib[] fs = new SectionLib[2];
					{
						final FilterParameter lcf = new FilterParameter();
						
						// The slope lookup is passed as a lambda, so getParam("lcType") runs only
						// when the factory calls it, not while this line executes.
						lcf.slopeParam = this.paramFactory.createIntFrom(this.factory.paramFactory.formatMessage(
						    "msg:enPPCSwitchMessage;", "enInputHighPassFltSlope"),
						    0, () -> channelInput.getParam("lcType"));
						this.automation.register(lcf.slopeParam);
						
						// The high-pass frequency uses the lowCutFreq range, while the low-pass
						// frequency below looks up "hcFreq" by name.
						lcf.setFrequency(this.createFloatControl(this.factory.paramFactory.formatMessage(
						    "msg:enPPCRotaryMessage;", "enInputHighPassFltFrequency"), channelInput.lowCutFreq));
						
						lcf.setEnabled(createBoolControl(this.factory.paramFactory.formatMessage(
						    "msg:enPPCSwitchMessage;", "enInputHighPassFltIn"), false));
						
						fs[0] = lcf;
					}
					
					{
						// This is a subclass, so its label is "HC" and a value change moves its
						// frequency, while the high-pass filter keeps the empty hook.
						final LowPassFilterParameter hcf = new LowPassFilterParameter();
						
						hcf.slopeParam = this.paramFactory.createIntFrom(this.factory.paramFactory.formatMessage(
						    "msg:enPPCSwitchMessage;", "enInputLowPassFltSlope"),
						    0, () -> channelInput.getParam("hcType"));
						// Both slope selectors are registered with automation, but the frequency
						// and enable controls are not registered here.
						this.automation.register(hcf.slopeParam);
						
						hcf.setFrequency(this.createFloatControl(this.factory.paramFactory.formatMessage(
						    "msg:enPPCRotaryMessage;", "enInputLowPassFltFrequency"), channelInput
						    .getParam("hcFreq")));
						
						hcf.setEnabled(this.createBoolControl(this.factory.paramFactory.formatMessage(
						    "msg:enPPCSwitchMessage;", "enInputLowPassFltIn"), false));
						
						fs[1] = hcf;
					}
					s.setFilters(fs);
				}
			}
			
		return s;
	}
	
	/**
	 * Implementation of filter parameter.
	 */
	public static class FilterParameter
	    extends SectionLib
	{
		/**
		 * Slope parameter, assigned by the builder after construction.
		 */
		public Property<Integer> slopeParam;

		/**
		 * Returns whatever the builder assigned; it is null if getSlope is read before that
		 * assignment.
		 */
		@Override
		public final Property<Integer> getSlope()
		{
			return this.slopeParam;
		}

		/**
		 * Hook for a change of the filter's value; a filter without a default position keeps its
		 * values.
		 */
		public void onValue(Object oldValue)
		{
		}
	}

	/**
	 * High-cut filter.
	 */
	static final class LowPassFilterParameter extends FilterParameter
	{
		/**
		 * Only the low-pass filter overrides the label.
		 */
		@Override
		public final String getLabel()
		{
			return "HC";
		}
		
		// moves the frequency to position 0.9 of its curve
		@Override
		public final void onValue(Object oldValue)
		{
			// The oldValue argument is ignored, so any change resets the frequency the same way.
			final Property<Float> frequency = this.getFrequency();
			final Choices c = frequency.getValueType();

			// fromNormalized maps the 0.9 fraction onto the frequency's Choices scale, so the
			// result is expressed in that scale's units.
			final float normVal = c.fromNormalized(0.9f);
			// The filter itself is passed as the change source.
			this.getFrequency().setValue(normVal, this);
		}
	}
}
