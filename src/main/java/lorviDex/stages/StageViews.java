package lorviDex.stages;

import lorviDex.channel5.Channel;
import lorviDex.section.SectionNode;

/** Stage views over the parts of the mixer model. */
public final class StageViews {

	/**
	 * Holds the view classes only; never instantiated.
	 */
	private StageViews() {
	}

	/**
	 * The stages of one channel: its preamp filter sections. The channel is read on each call,
	 * so a preamp set later shows up.
	 */
	public static final class ChannelView implements StageView {
		private final Channel channel;

		/**
		 * The channel must not be null; getStages reads it on every call.
		 */
		public ChannelView(Channel channel) {
			this.channel = channel;
		}

		@Override
		public SectionNode[] getStages() {
			// No copy is made here; the channel's array is handed on as it is.
			return channel.getStages();
		}
	}
}
