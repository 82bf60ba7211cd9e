package lorviDex.views;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.data.DataAdapter;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.pages.ViewPage;
import lorviDex.tabs.TabItem;
import lorviDex.tabs.TabStrip;
import lorviDex.ui3.Metrics;

/**
 * The content a page sets on its screen: an optional strip of page tabs and the page's own
 * widgets in the rest of the area, which subclasses place in {@link #layout(float, float, float, float)}.
 * The tab ids are page ids; picking a tab opens the page of that id in place of this one.
 */
public class PageView extends BaseWidget {

	/** The page tabs, or null for a view without tabs. */
	protected final TabStrip tabBar;

	/** The id of the page the view belongs to, which its tab shows as selected; -1 without tabs. */
	protected final int pageId;
	/**
	 * Null exactly when tabBar is null; dispose() relies on that pairing.
	 */
	private final Property<Integer> tabSelection;
	/** Opens the page of a picked tab; kept apart so views can listen to data of their own. */
	private final DataListener<Integer> tabListener = new DataListener<Integer>() {
		@Override
		public void dataChanged(Integer newValue, Object origin) {
			openTab(newValue);
		}
	};

	/** The pointer pressed on the tab strip, or -1. */
	private int tabPointer = -1;

	public PageView(Context context) {
		this(context, null);
	}

	public PageView(Context context, TabItem[] tabs) {
		super(context);
		if (tabs != null && tabs.length > 0) {
			// The view is made while its page comes on screen, so the page on screen is the one
			// it belongs to; the first tab stands in for it otherwise.
			pageId = context.activePage != null ? context.activePage.id : tabs[0].id;
			// Starts at pageId, which openTab ignores, so the tab of the current page never
			// reopens its own page.
			tabSelection = DataAdapter.ofValue(Integer.valueOf(pageId));
			tabBar = new TabStrip(context, tabs);
			tabBar.setSelection(tabSelection);
			tabSelection.addListener(tabListener);
		} else {
			pageId = -1;
			tabSelection = null;
			tabBar = null;
		}
	}

	/** A picked tab opens the page of its id in place of the page of this view. */
	private void openTab(Integer newValue) {
		// A null value or this page's own id opens nothing.
		if (newValue == null || newValue.intValue() == pageId)
			return;
		ViewPage page = context.getPage(newValue.intValue());
		// An id with no page leaves the current page on screen.
		if (page != null)
			context.showPage(page);
	}

	/**
	 * Places the tab strip (a row along the top, or a column at the left when the strip is not
	 * laid out as a row) and gives the rest of the area to {@link #layout(float, float, float, float)}.
	 */
	@Override
	public void layoutChildren() {
		float cx = x;
		float cy = y;
		float cw = width;
		float ch = height;
		if (tabBar != null && tabBar.isVisible()) {
			if (tabBar.vertical) {
				// TabStrip lays its tabs side by side when vertical is set.
				float th = Math.min(Metrics.rowHeight, height);
				tabBar.setBounds(x, y, width, th);
				cy += th + Metrics.gap;
				ch -= th + Metrics.gap;
			} else {
				float tw = Math.min(Metrics.panelWidth, width);
				tabBar.setBounds(x, y, tw, height);
				cx += tw + Metrics.gap;
				cw -= tw + Metrics.gap;
			}
		}
		// A width or height below zero, when the view is smaller than the strip plus the gap, is
		// passed on as 0.
		layout(cx, cy, Math.max(0f, cw), Math.max(0f, ch));
	}

	@Override
	public void draw(GroupBatch batch, float parentAlpha) {
		if (!visible)
			return;
		if (tabBar != null && tabBar.isVisible())
			tabBar.draw(batch, parentAlpha);
		super.draw(batch, parentAlpha);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (visible && tabBar != null && tabBar.isVisible() && tabBar.touchDown(screenX, screenY, pointer, button)) {
			// Remembers the pointer, so its drag and release go to the strip even after it leaves
			// the strip's bounds.
			tabPointer = pointer;
			return true;
		}
		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// Only a pointer the strip took in touchDown is routed to it, and tabBar is set whenever
		// that happened.
		if (pointer == tabPointer)
			return tabBar.touchDragged(screenX, screenY, pointer);
		return super.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (pointer == tabPointer) {
			// Cleared on release, so later events of the same pointer id go to the page again.
			tabPointer = -1;
			return tabBar.touchUp(screenX, screenY, pointer, button);
		}
		return super.touchUp(screenX, screenY, pointer, button);
	}

	@Override
	public void dispose() {
		if (tabBar != null) {
			// tabSelection is set whenever tabBar is. Removing the listener keeps a later value
			// change from opening a page after disposal.
			tabSelection.removeListener(tabListener);
			tabBar.dispose();
		}
		super.dispose();
	}
}
