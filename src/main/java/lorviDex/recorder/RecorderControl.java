package lorviDex.recorder;

import lorviDex.item.ListItem;
import lorviDex.library.Recording;
import lorviDex.observable.ObservableList;
import lorviDex.observe.Property;

import java.util.List;

/**
 * Single recorder whose subclasses address the files of the list by {@link ListItem} and read the
 * transport mode as {@link #state}: the file list is kept as items beside the recordings.
 */
public abstract class RecorderControl extends SingleRecorder {
	/** The transport mode of the recorder (3 while recording). */
	protected final Property<Integer> state;
	/** The files of the list, in the order the device reported them. */
	protected final ObservableList<ListItem> items = new ObservableList<>();

	public RecorderControl(StatusSource source) {
		super(source);
		// state is the same object as mode, not a copy, so both read the same transport mode.
		state = mode;
	}

	@Override
	public void addRecordings(List<Recording> recordings) {
		super.addRecordings(recordings);
		// The recordings have their device numbers now, so the items carry the same numbers.
		for (Recording recording : recordings) {
			// Appended in the given order, after the items of earlier calls.
			items.add(ListItem.of(recording));
		}
	}
}
