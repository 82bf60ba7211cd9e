package lorviDex.usbplayer2;

import lorviDex.observable.ObservableList;
import lorviDex.player.PlyItem;

/**
 * The source a stereo USB player reads its file list from while a source other than none is
 * selected.
 */
public interface PlaybackSource {
	/** The files of the selected source, as the player's track list shows them. */
	ObservableList<? extends PlyItem> getFiles();
}
