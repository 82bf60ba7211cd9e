package lorviDex.items;

import java.util.ArrayList;
import java.util.List;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.geom.Vec2;
import lorviDex.handlers.Handler;
import lorviDex.icons.IconView;
import lorviDex.icons.Icons;
import lorviDex.menu2.MenuItem;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;

/**
 * The strip of action icons shown beside the selected item of the layout canvas: one clickable
 * icon for each entry of the selection menu that has an icon. A click reports the entry's id to
 * the click listener. A strip wider than high shows the icons in a row, otherwise in a column.
 */
public final class Resizer extends BaseWidget {

	/** Told the menu id of a clicked icon; set on the icons made by {@link #setMenu}. */
	public ClickListener clickListener;

	/** One handler per icon, in menu order. */
	public final List<Handler<IconView>> widgets = new ArrayList<>();

	/** Side of one icon square. */
	private float iconSize = Metrics.iconSize;

	public Resizer(Context context) {
		super(context);
	}

	/**
	 * Shows the entries of the menu as icons. Entries without an icon ({@link Icons#NONE}) are
	 * left out; they are only offered by the item's long-press menu.
	 */
	public void setMenu(MenuItem menu) {
		clearIcons();
		for (MenuItem entry : menu.children) {
			// Entries with no style at all are skipped as well as NONE.
			if (entry.style == null || Icons.NONE.equals(entry.style)) {
				continue;
			}
			Handler<IconView> handler = new Handler<>(game, new IconView(game, entry.style), entry.id);
			// Each icon takes the listener set at this moment. Assigning clickListener later
			// reaches only icons made by the next setMenu.
			handler.clickListener = clickListener;
			widgets.add(handler);
			addChild(handler);
		}
		layout();
	}

	public void setIconSize(float size) {
		iconSize = size;
		layout();
	}

	/** The length of the strip along its icons and the thickness of one icon. */
	@Override
	public Vec2 getSize() {
		// Always measured as a row. Example: 3 icons of 48 give 144 by 48. A column is only laid
		// out when the bounds given are taller than wide.
		return new Vec2(iconSize * widgets.size(), iconSize);
	}

	@Override
	protected void layout() {
		// A square strip is laid out as a row.
		boolean row = width >= height;
		for (int i = 0; i < widgets.size(); i++) {
			Handler<IconView> handler = widgets.get(i);
			if (row) {
				handler.setBounds(x + i * iconSize, y, iconSize, iconSize);
			} else {
				handler.setBounds(x, y + i * iconSize, iconSize, iconSize);
			}
		}
	}

	/** Drops any press in progress and hides the strip until an item is selected again. */
	public void reset() {
		resetState();
		setVisible(false);
	}

	/** Lets go of the icons when the canvas is released. */
	public void release() {
		onRelease();
		clearIcons();
	}

	private void clearIcons() {
		// The icons leave the widget before they are disposed, and the list is cleared last so
		// removeChildren still sees them.
		removeChildren(widgets);
		for (Handler<IconView> handler : widgets) {
			handler.dispose();
		}
		widgets.clear();
	}
}
