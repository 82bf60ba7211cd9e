package lorviDex.consolesession;

import lorviDex.data.DataAdapter;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observable.ObservableList;
import lorviDex.observe.Property;
import lorviDex.timeline.SceneEntry;
import lorviDex.timeline.SceneItem;
import lorviDex.timeline.SceneSet;
import lorviDex.timeline.SceneUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The session state of an X-series rack console: its sets of snapshots, in {@link #entries}.
 * Nothing in the tree gives the snapshots' names or how they are recalled, so it takes the plain
 * form: one set of snapshots, empty until entries are added to it, whose selection is
 * kept here. Undo and redo are not offered.
 */
public final class ConsoleSession extends SceneUtils {
	public final List<Snapshots> entries = new ArrayList<>();

	public ConsoleSession(ConsoleBase<?> console) {
		entries.add(new Snapshots());
	}

	@Override
	public boolean canUndo() {
		return false;
	}

	@Override
	public boolean canRedo() {
		return false;
	}

	/** The one set of snapshots, whatever the slot (as the other consoles' session states give theirs). */
	@Override
	@SuppressWarnings("unchecked")
	public <T extends SceneSet> T getItemAt(int index) {
		return (T) entries.get(0);
	}

	/** One set of snapshots; an entry's label is its name. */
	public static final class Snapshots implements SceneSet {
		public final ObservableList<SceneEntry> items = new ObservableList<>();
		private final Property<Integer> current = DataAdapter.ofValue(-1);
		private final Property<Integer> count = DataAdapter.ofValue(0);

		@Override
		public String getSingularName() {
			return "Snapshot";
		}

		@Override
		public String getPluralName() {
			return "Snapshots";
		}

		@Override
		public Property<Integer> getCurrentIndex() {
			return current;
		}

		@Override
		public Property<Integer> getCount() {
			count.setValue(items.size(), this);
			return count;
		}

		@Override
		public ObservableList<? extends SceneItem> getScenes() {
			return items;
		}

		@Override
		public int getSize() {
			return items.size();
		}

		@Override
		public SceneItem getScene(int index) {
			return items.get(index);
		}

		@Override
		public void setName(int index, String value) {
			items.get(index).label.setValue(value, this);
		}

		@Override
		public void remove(int index) {
			items.remove(index);
			if (current.getValue() >= items.size()) {
				current.setValue(items.size() - 1, this);
			}
		}

		@Override
		public void select(int index) {
			current.setValue(index, this);
		}

		@Override
		public int indexAfter(int index) {
			return SceneUtils.nextSelectable(items, index);
		}

		@Override
		public int indexBefore(int index) {
			return SceneUtils.previousSelectable(items, index);
		}
	}
}
