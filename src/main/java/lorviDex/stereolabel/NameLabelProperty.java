package lorviDex.stereolabel;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observable.ObservableList;
import lorviDex.observe.Property;
import lorviDex.player.PlyItem;
import lorviDex.usbplayer2.PlaybackSource;
import lorviDex.usbplayer2.StereoUsbPlayer;

/**
 * The title of a stereo player: the name of the file at its play position, taken from the
 * playback source's files while the current source is selected and from the player's own track
 * list otherwise; empty while the position names no file.
 */
public final class NameLabelProperty extends AbstractBinding<String, Integer> {
	private final StereoUsbPlayer player;
	private final Property<Boolean> current;
	private final PlaybackSource playback;

	public NameLabelProperty(StereoUsbPlayer player, Property<Integer> position, Property<Boolean> current,
			PlaybackSource playback) {
		super(position);
		this.player = player;
		this.current = current;
		this.playback = playback;
		// A change of source changes the list the name is read from.
		current.addListener((value, origin) -> notifyListeners(origin));
	}

	@Override
	protected String fromSource(Integer position) {
		// A null current value counts as not selected, so the player's track list is read.
		ObservableList<? extends PlyItem> list = Boolean.TRUE.equals(current.getValue())
				? playback.getFiles() : player.getTracks();
		// A missing list or a null or out-of-range position gives "": with 3 files, position 3 or
		// -1 gives an empty title.
		if (list == null || position == null || position < 0 || position >= list.size()) {
			return "";
		}
		String name = list.get(position).getName();
		// A file with no name also gives "", so the title is never null.
		return name == null ? "" : name;
	}
}
