package lorviDex.format;

import lorviDex.choice.ChoiceOption;

/**
 * Maps between channel numbers and positions in the channels array when the options are channeled.
 */
public final class ChannelMap {
	public ChoiceOption<?>[] channels;
	private boolean active;

	public final void setChannels(final ChoiceOption<?>[] channels) {
		this.channels = channels;
		// Only the first option decides whether mapping applies; an empty or null array leaves it
		// off.
		active = channels != null && channels.length > 0 && channels[0].hasValue();
	}

	// channel number -> index in channels (unchanged when not active, -1 if not found)
	public final int toIndex(final int inChannel) {
		if (active) {
			for (int i = 0; i < channels.length; i++) {
				if (inChannel == channels[i].index) {
					return i;
				}
			}
		} else {
			return inChannel;
		}
		return -1;
	}

	// index in channels -> channel number (unchanged when not active)
	public final int toChannel(final int outChannel) {
		// Throws when active and outChannel is not a valid index.
		return active ? channels[outChannel].index : outChannel;
	}
}
