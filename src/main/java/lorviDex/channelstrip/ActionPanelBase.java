/*
 * Shows a module's settings widget above a list of its actions. Callers must call setModule: the
 * base keeps the module and a saved-state snapshot, and ActionPanel builds a settings list from a
 * fresh snapshot. It then swaps in a new settings widget and ActionsView inside a scheduled
 * DeferredAction, and layout stacks both in one column.
 */
package lorviDex.channelstrip;

import lorviDex.actions.ActionsView;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.devson.DevsonObject;
import lorviDex.element.ElementModel;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.ColumnLayout;
import lorviDex.layout8.DockLayout;
import lorviDex.menu.ItemList;
import lorviDex.mixer4.MixerFlowLayout;
import lorviDex.tabs.Spacer;
import lorviDex.task.DeferredAction;
import lorviDex.ui3.ClickListener;
import lorviDex.widgets.Widget;

public abstract class ActionPanelBase extends BaseWidget {
	/**
	 * Settings to save (owned layout settings)
	 */
	protected DevsonObject settings;
	/**
	 * The control to edit
	 */
	protected ElementModel module;

	public ActionPanelBase(Context context) {
		super(context);
	}

	/**
	 * Registers an UI to read from
	 *
	 * @param module Source
	 */
	public void setModule(ElementModel module) {
		this.module = module;
		settings = module.saveState();
	}

	/**
	 * Final, so subclasses such as ActionPanel cannot change teardown.
	 */
	@Override
	public final void dispose() {
		super.dispose();
	}

	public static final class ActionPanel extends ActionPanelBase implements ClickListener {
		// Actions
		private Widget actions = new Spacer(context);
		private final TextLabel actionsSection = new TextLabel(context, "Actions");
		/**
		 * The settings view of the current module
		 */
		private Widget currentAction = null;

		public ActionPanel(Context context) {
			super(context);

			addWidget(actionsSection);
			addWidget(actions);
		}

		@Override
		public final void setModule(ElementModel module) {
			super.setModule(module);
			ItemList list;
			final ElementModel m = module;
			list = module.buildSettings(module.saveState());
			new DeferredAction(() -> {
				if (currentAction != null) {
					removeChild(currentAction);
				}
				// Both branches leave currentAction non-null and rebuild the actions list; an
				// empty list gets a "No settings" label instead of a flow layout.
				if (list.isEmpty()) {
					// Module has no settings
					currentAction = new TextLabel(context, "No settings");
					children.add(currentAction);
					addActionsList(m);
					return;
				}
				// Create layout for target module
				currentAction = new MixerFlowLayout(context, list);
				children.add(currentAction);
				addActionsList(m);
			}).schedule();
		}

		private void addActionsList(ElementModel module) {
			ActionsView view = new ActionsView(context, module);
			view.listener = this;
			// Remove previous action sets list
			removeChild(actions);
			// A module with no actions gets a hidden list, so layout drops the Actions heading and
			// gives the settings widget the whole column.
			view.setVisible(!view.items.isEmpty());
			// Keep the bounds of the previous list
			if (actions.width > 0) {
				view.setBounds(actions.x, actions.y, actions.width, actions.height);
			}
			children.add(view);
			actions = view;
		}

		@Override
		public void layout() {
			ColumnLayout column;
			column = new ColumnLayout(1);
			column.addChild(currentAction, 1);
			if (actions.isVisible()) {
				// List of available actions
				DockLayout center = new DockLayout(0);
				center.setTopChild(actionsSection);
				center.centerChild = actions;

				// Weight 1 on both children splits the column's height evenly between settings and
				// actions.
				column.addChild(center.getLayout(), 1);
			}
			column.build();
			column.setBounds(x, y, width, height);
		}

		@Override
		public void onClick(int id) {
		}
	}
}
