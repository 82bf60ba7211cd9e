package lorviDex.projectlabel;

import lorviDex.binding3.AbstractBinding;
import lorviDex.files.FileEntry;
import lorviDex.usbplayer2.MultitrackUsbPlayer;

/**
 * The name of the project a multitrack player plays: the name of the file at its play position,
 * empty while the position names no file.
 */
public final class ProjectNameProperty extends AbstractBinding<String, Integer> {
	private final MultitrackUsbPlayer player;

	public ProjectNameProperty(MultitrackUsbPlayer player) {
		// Follows the play position, so the name changes whenever the position does.
		super(player.playPosition);
		this.player = player;
	}

	@Override
	protected String fromSource(Integer position) {
		// Null, negative or past-the-end positions give the empty name instead of an exception.
		if (position == null || position < 0 || position >= player.files.size()) {
			return "";
		}
		FileEntry file = player.files.get(position);
		// A file without a name also shows as empty.
		return file.name == null ? "" : file.name;
	}
}
