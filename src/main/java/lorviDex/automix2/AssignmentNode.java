/*
 * Provides a page whose content is an AssignmentState view, with menu items to toggle exclusive
 * assignment and to reset all assignments. The view builds a GroupList for its bound channel,
 * through a GroupScope entry for stereo channels and through a ChannelScope otherwise, and applies
 * the view's value field as the exclusive setting. Toggling Exclusive changes the exclusive
 * property, and this page, as its listener, copies the flag into the view and rebinds it with the
 * channel and console saved by the previous bindData call, so bindData must have run before the
 * first toggle. Each rebuilt list replaces the old one in a deferred action.
 */
package lorviDex.automix2;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.data.DataAdapter;
import lorviDex.panels2.GroupList;
import lorviDex.icons.Icons;
import lorviDex.layout8.DockLayout;
import lorviDex.menu2.MenuItem;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.page.PageContext;
import lorviDex.popup.Dialog;
import lorviDex.presets.assign.ChannelScope;
import lorviDex.presets.assign.GroupScope;
import lorviDex.presets.assign.GroupScopeEntry;
import lorviDex.task.DeferredAction;
import lorviDex.ui3.Metrics;
import lorviDex.widget.ViewBase;

import java.util.List;

/**
 * Page that edits the group assignments of the selected channel.
 */
public final class AssignmentNode extends EffectDevice implements DataListener {

	/**
	 * Starts false; the Exclusive check item shows its state, and dataChanged on this page runs
	 * whenever it changes.
	 */
	private final Property<Boolean> exclusive = DataAdapter.ofValue(false);

	public AssignmentNode(PageContext c, int id) {
		super(c, 69, id);
		exclusive.addListener(this);
	}

	@Override
	protected final String getName() {
		return "Assignment";
	}

	@Override
	public final void addMenuItems(MenuItem m) {
		m.addItemWithId(123, "Exclusive", Icons.CHECKBOX, 0).stateSource = exclusive;
		m.addItemWithId(17, "Reset", "undo", 0);
		super.addMenuItems(m);
	}

	@Override
	public final boolean handleAction(int i) {
		if (super.handleAction(i)) {
			return true;
		}
		if (i == 123) {
			// Flips the flag with a null origin, which triggers dataChanged and rebuilds the list
			// with the new setting.
			exclusive.setValue(!exclusive.getValue(), null);
			return true;
		}
		if (i == 17) {
			// Asks for confirmation; only Yes resets the groups, and it does nothing while
			// bindData has not yet built a list.
			Dialog dialog = new Dialog(context, "Reset all assignments?");
			dialog.setTitle("Reset");
			dialog.addButton("Yes", b -> {
				AssignmentState us = (AssignmentState) content;
				if (us.assignments != null) {
					us.assignments.resetGroups();
				}
			});
			dialog.addButton("No", null);
			dialog.buildMenu();
			return true;
		}
		return false;
	}

	@Override
	protected final ViewBase selectNext() {
		return new AssignmentState(context);
	}

	public static final class AssignmentState extends ViewBase {
		GroupList assignments;
		boolean value;
		Channel preset;
		ConsoleBase<?> data;

		public AssignmentState(Context ac) {
			super(ac);
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public final void bindData(Channel n, ConsoleBase<?> p) {
			preset = n;
			data = p;

			if (n.isStereo()) {
				// Position of the channel within its bus; for example, route index 10 in a bus at
				// offset 8 selects entry 2.
				int qi = n.routeInfo.index - n.routeInfo.bus.offset;
				GroupScope scope = new GroupScope(p, n.routeInfo.bus.type);
				List groups = p.createPresenter(scope);
				assignments = new GroupList(game, p, groups, false);
				GroupScopeEntry entry = scope.entryAt(qi);
				// value holds the flag last stored by dataChanged, or false before any toggle.
				entry.setExclusive(value);
				Property[] sss = entry.createStates(groups);
				assignments.bindStates(sss);
			} else {
				ChannelScope scope = new ChannelScope(n, p);
				scope.exclusive = value;
				List groups = p.createPresenter(scope);
				assignments = new GroupList(game, p, groups, false);
				Property[] sss = scope.createStates(groups);
				assignments.bindStates(sss);
			}
			// The new list is not added here; refresh swaps it in later.
			refresh(assignments);
		}

		@Override
		public final void layoutChildren() {
			DockLayout layout = new DockLayout(Metrics.padding);
			layout.centerChild = assignments;
			layout.getLayout().setBounds(x, y, width, height);
		}

		/**
		 * Rebuilds the content from the given group list in a deferred action
		 */
		private void refresh(GroupList a) {
			// Clears the children before adding, so a rebind replaces the old list instead of
			// stacking on it; layout runs only once the view has a nonzero width.
			new DeferredAction(() -> {
				resetState();
				children.clear();
				addChild(a);
				if (width > 0) {
					layoutChildren();
				}
			}).schedule();
		}

		@Override
		public final void handleInput(OverviewDevice e) {

		}
	}

	/**
	 * Rebinds the content when the exclusive flag changes
	 */
	@Override
	public final void dataChanged(Object newValue, Object origin) {
		// Treats content as the AssignmentState created by selectNext and reuses the preset and
		// data stored by its last bindData call.
		boolean value = (Boolean) newValue;
		AssignmentState v = (AssignmentState) content;
		v.value = value;
		v.resetState();
		v.bindData(v.preset, v.data);
	}

}
