/*
 * Groups a console, a data list, a root node and an executor. It also adapts a DataList into a
 * lazily loaded node in which each list item becomes a child keyed by its index, holding the
 * item's values and member names. While the node is active it listens to the list and posts each
 * change to the console's executor. A change to the whole list rebuilds every child, and a change
 * to one item replaces only the child at that index.
 */
package lorviDex.datamodel;

import lorviDex.util3.MainThreadExecutor;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.data.DataItem;
import lorviDex.data.DataList;

import java.util.List;

public final class ModelBinding {

	public final ConsoleBase<?> model;
	public final DataList source;
	public final RootNode root;
	final MainThreadExecutor executor;

	public ModelBinding(ConsoleBase<?> model, DataList source, RootNode root, MainThreadExecutor executor) {
		this.model = model;
		this.source = source;
		this.root = root;
		this.executor = executor;
	}

	public static final class ListNodeAdapter extends LazyNode implements DataList.Listener {

		private final DataList source;
		private final ConsoleBase<?> console;

		public ListNodeAdapter(DataList source, ConsoleBase<?> console) {
			this.source = source;
			this.console = console;
		}

		@Override
		protected final void onLoad() {
			reload();
		}

		@Override
		protected final void onActivate() {
			// Adding and removing listeners both lock on the list, so they do not interleave.
			synchronized (source) {
				source.listeners.add(this);
			}
		}

		@Override
		protected final void onDeactivate() {
			synchronized (source) {
				source.listeners.remove(this);
			}
		}

		@Override
		protected final void onDispose() {
			for (Node2 child : children) {
				child.dispose();
			}
		}

		@Override
		public final void onListChanged() {
			console.context.getExecutor().post(this::reload);
		}

		@Override
		public final void onItemChanged(DataItem guid, int index) {
			console.context.getExecutor().post(() -> {
				// The index string is the key reload gives each child, so this finds the child at
				// the same position; replace drops the old one and adds the new one with rendering
				// on.
				Node2 existing = getChild(String.valueOf(index));

				ItemNode child = createItem(guid);

				child.param.key = String.valueOf(index);

				replace(existing, child);

				child.build();
			});
		}

		final void reload() {
			// Children are cleared first and added without rendering, which keeps the keys equal
			// to positions 0 to n-1. The single refresh at the end has an effect only while the
			// node is activated.
			children.clear();

			List<?> list = source.items;
			for (int i = 0; i < list.size(); i++) {
				DataItem item = (DataItem) list.get(i);

				ItemNode child = createItem(item);

				child.param.key = String.valueOf(i);

				addChild(child, false);
			}

			refresh();
		}

		private ItemNode<?> createItem(DataItem guid) {
			ItemNode child = new ItemNode(guid.id);

			child.addChild(new ItemValuesNode(guid, console), false);

			MembersNode members = new MembersNode(guid);

			members.getProperty().key = "idca";

			child.addChild(members, false);

			return child;
		}
	}
}
