package lorviDex.panels;

import lorviDex.app.Context;
import lorviDex.layout8.FlexLayout;
import lorviDex.menu.ItemList;
import lorviDex.mixer4.MixerFlowLayout;
import lorviDex.scroll.VerticalScrollPane;
import lorviDex.tabs.TabItem;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a settings page, shown by a {@link PanelView}: the page tabs beside a scrolling
 * column of option rows. Subclasses add their rows with {@link #addOption}; {@link #buildView}
 * gives the widget the panel shows, which is the option column unless a subclass arranges more.
 */
public abstract class OptionsBase {
	/** The context the options were built with. */
	protected final Context ctx;
	/** The tabs shown beside the options; may be empty. */
	public final TabItem[] pageTabs;
	/** Every widget that belongs to the options, in the order added; released with them. */
	protected final List<Widget> items = new ArrayList<>();
	/** The scrolling column the options added by {@link #addOption} are shown in. */
	protected final OptionColumn centerView;

	public OptionsBase(Context context, TabItem[] tabs) {
		// Without settings menus, the column starts empty.
		this(context, tabs, null);
	}

	/**
	 * Shows the settings menus as one row: a titled section per menu with a view for each of its
	 * options. The list's action runs when the options are released.
	 */
	public OptionsBase(Context context, TabItem[] tabs, ItemList actions) {
		this.ctx = context;
		this.pageTabs = tabs;
		this.centerView = new OptionColumn(context);
		if (actions != null) {
			// The menus row goes in first, so every row a subclass adds falls below it.
			addOption(new MixerFlowLayout(context, actions));
		}
	}

	/** Adds a row at the end of the option column. */
	public final void addOption(Widget option) {
		// The row is kept in items as well as in the column, so release still finds it after it
		// has left the column.
		items.add(option);
		centerView.addChild(option);
	}

	/** The widget the panel shows. */
	public Widget buildView() {
		return centerView;
	}

	/** Places the rows again, e.g. after rows were shown, hidden or changed in size. */
	public void refreshLayout() {
		centerView.refreshLayout();
	}

	/**
	 * Disposes the widgets of the options; the column disposes the rows it holds, and the view of
	 * settings menus runs their action when disposed.
	 */
	public void release() {
		for (Widget item : items) {
			// Rows still in the column are disposed with it; only rows no longer in it are
			// disposed here, so none is disposed twice.
			if (!centerView.getChildren().contains(item)) {
				item.dispose();
			}
		}
		centerView.dispose();
		items.clear();
	}

	/** A column of rows, top to bottom at their own heights, scrolled when taller than its area. */
	public static final class OptionColumn extends VerticalScrollPane {

		public OptionColumn(Context context) {
			super(context);
		}

		@Override
		public void layoutChildren() {
			FlexLayout column = new FlexLayout(0, Metrics.spacing);
			column.crossSizeMode = 1;
			for (Widget child : getChildren()) {
				// Hidden rows are left out and take no space.
				if (child.isVisible()) {
					column.addChild(child);
				}
			}
			// Rows of a fixed height keep it, and a row of flexible height (such as a view of
			// settings menus) shares what is left of the pane's height; rows past the bottom are
			// reached by scrolling.
			column.getLayout().setBounds(x, y, width, height);
			super.layoutChildren();
		}
	}
}
