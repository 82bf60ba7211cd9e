package lorviDex.channel5;

import lorviDex.mix2.MixContext;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.prefs.SettingsView;
import lorviDex.track.LayerCursor;

/**
 * Steps through the visible channels of a console.
 */
public final class ChannelPicker {
	public interface PickerListener {}

	private final MixContext channelSource;
	private final ConsoleBase<?> channelList;
	private final PickerListener owner;

	public ChannelPicker(MixContext channelSource, PickerListener owner) {
		this.channelSource = channelSource;
		this.channelList = channelSource.getConsole();
		this.owner = owner;
	}

	/**
	 * Picks the next visible channel, starting at the given index.
	 */
	public final Channel pickNext(int base) {
		// With layer switching on and a cursor set, the base is ignored and the layer decides the
		// next channel.
		LayerCursor state = channelSource.getRootModule().getLayerCursor();
		if (channelSource.getGlobalSettings().appSettings.isUseLayersForChannelSwitching()) {
			if (state.isSet()) {
				int channelIndex = state.getNext();
				return channelList.channels[channelIndex];
			}
		}
		return searchForward(base);
	}

	/**
	 * Picks the previous visible channel, starting at the given index.
	 */
	public final Channel pickPrevious(int base) {
		SettingsView view = channelSource.getGlobalSettings().appSettings;
		LayerCursor state = channelSource.getRootModule().getLayerCursor();
		if (view.isUseLayersForChannelSwitching()) {
			if (state.isSet()) {
				int channelIndex = state.getPrevious();
				return channelList.channels[channelIndex];
			}
		}
		return searchBackward(base);
	}

	private Channel searchForward(int base) {
		int index = base;
		boolean wrapped = false;
		// Wraps once to find a visible channel and returns null when none is visible; a base
		// past the end goes straight to the wrap.
		while (true) {
			int maxSize = channelList.channels.length;
			for (; index < maxSize; ++index) {
				Channel channel = channelList.channels[index];
				if (channel.isVisible()) {
					return channel;
				}
			}

			if (wrapped) {
				return null;
			}
			// Wrap around to the first channel.
			index = 0;
			wrapped = true;
		}
	}

	private Channel searchBackward(int base) {
		// A base at or past the array length throws.
		for (int i = base; i >= 0; --i) {
			Channel channel = channelList.channels[i];
			if (!channel.isVisible()) {
				continue;
			}
			return channel;
		}
		// Wraps to the last channel through pickPrevious, so a set layer cursor takes over; a scan
		// that already started at the last channel finds no visible channel and returns null.
		if (base >= channelList.channels.length - 1) {
			return null;
		}
		return pickPrevious(channelList.channels.length - 1);
	}
}
