/*
 * On construction, links every channel that has both an "rm" and an "ms" property, so that each
 * new "rm" value is written to the same channel's "ms". Only "rm" gets a listener, so a change
 * made directly to "ms" does not flow back.
 */
package lorviDex.channel13;

import lorviDex.channel5.Channel;
import lorviDex.mixerchannel.MixerChannelModule;
import lorviDex.observe.Property;
import lorviDex.observe.DataListener;

/**
 * Forwards changes of each channel's "rm" parameter to its "ms" parameter.
 */
public final class MuteLinkBinder
{
	/**
	 * Constructor.
	 */
	public MuteLinkBinder(MixerChannelModule module)
	{
		for (final Channel channel : module.channels)
		{
			final Property muteStatus = channel.properties.getValue("ms");
			final Property muteEnable = channel.properties.getValue("rm");
			// Channels missing either property are skipped, for example spec type 8 fader groups,
			// which add neither.
			if (muteStatus != null && muteEnable != null)
				muteEnable.addListener(new MuteListener(muteStatus));
		}
	}
	
	static final class MuteListener
	    implements DataListener
	{
		/**
		 * The "ms" property of the same channel, fixed when the listener is made.
		 */
		private final Property<Boolean> switchParam;
		
		/**
		 * Constructor.
		 */
		public MuteListener(Property<Boolean> switchParam)
		{
			this.switchParam = switchParam;
		}
		
		@Override
		public final void dataChanged(Object newValue, Object source)
		{
			// The original source is passed on unchanged.
			switchParam.setValue((Boolean) newValue, source);
		}
	}
}
