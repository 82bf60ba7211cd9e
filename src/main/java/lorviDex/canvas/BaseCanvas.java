package lorviDex.canvas;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.element.ElementModel;
import lorviDex.element.ElementView;
import lorviDex.elements.ElementBank;
import lorviDex.geom.FloatBox;
import lorviDex.geom.Vec2;
import lorviDex.items.CanvasItem;
import lorviDex.model.Page;
import lorviDex.widgets.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the elements of a page, each at its place on the canvas. Element models keep position
 * and size as fractions of the canvas, e.g. x 0.25 on a canvas 400 wide starting at 0 is 100, so
 * the items follow the canvas when it is resized. The snapper decides where moved items land;
 * the grid follows the canvas bounds either way. A plain canvas only shows the elements: presses
 * go to the elements' own widgets. Editing canvases build on it.
 */
public class BaseCanvas extends lorviDex.base.BaseWidget implements ItemUpdater {
	/**
	 * Drawing order: the first item is drawn first and the last one is on top.
	 */
	protected final List<CanvasItem> widgets = new ArrayList<>();
	/** The items shown, as {@link #widgets}. */
	protected final List<CanvasItem> items = widgets;
	/** Room kept free around every item, half of it on each side; none unless a subclass sets it. */
	protected float spacing;
	/** The state the canvas is shown in; see {@link #getState()}. */
	private final CanvasOptions state;
	/** The grid over the canvas bounds; it is the snapper when the canvas snaps to a grid. */
	public final GridSnapper grid;
	protected final Snapper snapper;
	protected Page page;
	/** Whether presses may move items; a plain canvas leaves them to the elements' widgets. */
	protected boolean interactive = false;
	/** Set by layout when snapping changed the place of an item, so the models need the new bounds. */
	protected boolean dirty;
	/** The item that took the press of the current gesture. */
	private CanvasItem pressedItem;

	public BaseCanvas(Context context, Snapper snapper) {
		super(context);
		this.snapper = snapper;
		// A snapper that is a grid is reused as the grid, so both share bounds. Otherwise a
		// separate grid follows the canvas bounds but does not place items.
		this.grid = snapper instanceof GridSnapper ? (GridSnapper) snapper : new GridSnapper();
		// A CanvasOptions snapper doubles as the state, so its expanded flag is the one layout
		// sets.
		this.state = snapper instanceof CanvasOptions ? (CanvasOptions) snapper : new CanvasOptions();
	}

	/**
	 * The state the canvas is shown in: the options it was made with, or plain ones. Its expanded
	 * flag is set at every layout.
	 */
	public CanvasOptions getState() {
		return state;
	}

	/** Shows the elements of the page, replacing the items shown so far. */
	public void setPage(Page page) {
		fill(page);
		if (page == null) {
			return;
		}
		// Before the canvas has a size the items wait for the first layout; with zero size frameOf
		// gives zero-sized items.
		if (width > 0 && height > 0) {
			layout();
		}
	}

	/**
	 * Shows the elements of a bank of a layout, replacing the items shown so far; they are placed by
	 * the next layout.
	 */
	public void showBank(ElementBank bank) {
		fill(bank);
	}

	/** Makes the items for the elements of the page, replacing the items shown so far. */
	private void fill(Page page) {
		this.page = page;
		// The old items are disposed even when the new page is null.
		removeWidgets(widgets);
		if (page == null) {
			return;
		}
		for (ElementModel model : page.getElements()) {
			// A null view gives an item without content.
			ElementView<?, ?> view = model.createView(game, false);
			Widget content = view == null ? null : view.widget;
			CanvasItem item = new CanvasItem(game, content, this, model);
			// Set from interactive when the item is made; changing interactive later leaves
			// existing items as they are.
			item.readOnly = !interactive;
			item.grid = snapper;
			widgets.add(item);
		}
	}

	public Page getPage() {
		return page;
	}

	public List<CanvasItem> getItems() {
		return widgets;
	}

	/**
	 * Notes whether the canvas is expanded (taller than wide, the shape the portrait bank of a
	 * layout is for) and places the items.
	 */
	@Override
	public void layout() {
		// Equal width and height count as not expanded.
		state.expanded = height > width;
		layoutChildren();
	}

	/** Places every item from its model; items moved by the snapper mark the canvas dirty. */
	public void layoutChildren() {
		grid.setBounds(x, y, width, height);
		// Reset on every layout, so dirty reflects only the latest pass.
		dirty = false;
		FloatBox bounds = getBounds();
		for (CanvasItem item : widgets) {
			FloatBox frame = frameOf(item.model);
			// Mode 1 is passed every time; without a snapper the frame is used as is.
			FloatBox placed = snapper == null ? frame : snapper.snap(bounds, frame, 1);
			if (placed.x != frame.x || placed.y != frame.y || placed.width != frame.width || placed.height != frame.height) {
				dirty = true;
			}
			item.setBounds(placed.x, placed.y, placed.width, placed.height);
		}
	}

	/** The bounds of the element on this canvas, from its fractions. */
	protected FloatBox frameOf(ElementModel model) {
		// With x 0, width 400 and spacing 8, position 0.25 puts the left edge at 104, and size 0.5
		// gives width 192.
		return new FloatBox(
			x + model.position.x * width + spacing / 2f,
			y + model.position.y * height + spacing / 2f,
			Math.max(0f, model.size.x * width - spacing),
			Math.max(0f, model.size.y * height - spacing)
		);
	}

	/** Places the item again from its model, or every item when the widget is null. */
	public void invalidate(Widget widget) {
		if (widget == null) {
			layout();
			return;
		}
		for (CanvasItem item : widgets) {
			if (item == widget || item.content == widget) {
				FloatBox frame = frameOf(item.model);
				// Placing a single item skips the snapper and leaves dirty and the grid as they
				// are.
				item.setBounds(frame.x, frame.y, frame.width, frame.height);
			}
		}
	}

	/** Ends any gesture and places the items from their models again. */
	public void reset() {
		if (pressedItem != null) {
			pressedItem.cancelTouch();
			pressedItem = null;
		}
		dragging = false;
		activePointer = -1;
		layout();
	}

	/** Removes and disposes every item and forgets the page. */
	public void release() {
		removeWidgets(widgets);
		page = null;
	}

	@Override
	public void dispose() {
		release();
	}

	/** Removes and disposes the items; the list may be the canvas's own. */
	public void removeWidgets(List<? extends CanvasItem> items) {
		// Copied first because items may be the canvas's own list, which removeAll empties.
		List<CanvasItem> removed = new ArrayList<>(items);
		widgets.removeAll(removed);
		for (CanvasItem item : removed) {
			// Clearing pressedItem keeps later drag and up events from reaching a disposed item.
			if (item == pressedItem) {
				pressedItem = null;
			}
			item.dispose();
		}
	}

	/** Removes and disposes the item at the index of the drawing order. */
	public void removeWidget(int index) {
		CanvasItem item = widgets.remove(index);
		if (item == pressedItem) {
			pressedItem = null;
		}
		item.dispose();
	}

	/** Writes every item's bounds back to its model. */
	protected void updateItemBounds() {
		for (CanvasItem item : widgets) {
			setItemBounds(item, new FloatBox(item.x, item.y, item.width, item.height));
		}
	}

	/**
	 * Stores the size as fractions of the canvas; an element never gets larger than the canvas, so
	 * the size is cut to the canvas where needed and the cut size is left in dim.
	 */
	protected void applySize(ElementModel model, Vec2 dim) {
		// Without a size there is nothing to divide by, so the model and dim stay unchanged.
		if (width <= 0 || height <= 0) {
			return;
		}
		dim.x = Math.max(0f, Math.min(dim.x, width));
		dim.y = Math.max(0f, Math.min(dim.y, height));
		// Dim 500 by 100 on a 400 by 200 canvas is cut to 400 by 100 and stored as 1.0 by 0.5.
		model.size.set(dim.x / width, dim.y / height);
	}

	@Override
	public void setItemBounds(CanvasItem item, FloatBox bounds) {
		// Position first, then the size is cut and written back into bounds for the caller.
		setItemPosition(item, new Vec2(bounds.x, bounds.y));
		Vec2 dim = new Vec2(bounds.width, bounds.height);
		applySize(item.model, dim);
		bounds.width = dim.x;
		bounds.height = dim.y;
	}

	@Override
	public void setItemPosition(CanvasItem item, Vec2 position) {
		if (width <= 0 || height <= 0) {
			return;
		}
		// The position is not clamped, so an item outside the canvas stores a fraction below 0 or
		// above 1.
		item.model.position.set((position.x - x) / width, (position.y - y) / height);
	}

	/** A plain canvas keeps no history; the moved item is placed again from what its model stored. */
	@Override
	public void recordTransform(CanvasItem item, Vec2 dimension, Vec2 translation) {
		invalidate(item);
	}

	/** Takes the pointer for a gesture on the canvas itself, e.g. a selection marquee. */
	protected void startDrag(int screenX, int screenY, int pointer, int button) {
		// pressedItem is cleared so the drag events stay with the canvas.
		pressedItem = null;
		dragging = true;
		activePointer = pointer;
	}

	@Override
	public void draw(GroupBatch batch, float parentAlpha) {
		if (!visible) {
			return;
		}
		for (CanvasItem item : widgets) {
			item.draw(batch, parentAlpha);
		}
	}

	/** The topmost item that takes the press gets the whole gesture. */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (!visible) {
			return false;
		}
		// Walks from the last item, the one drawn on top.
		for (int i = widgets.size() - 1; i >= 0; i--) {
			CanvasItem item = widgets.get(i);
			if (item.isVisible() && item.touchDown(screenX, screenY, pointer, button)) {
				pressedItem = item;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (pressedItem != null) {
			return pressedItem.touchDragged(screenX, screenY, pointer);
		}
		// With no pressed item, only the pointer that started a canvas drag is taken.
		return dragging && pointer == activePointer;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (pressedItem != null) {
			CanvasItem item = pressedItem;
			// Cleared before passing on, so the gesture ends even when the item's touchUp returns
			// false.
			pressedItem = null;
			return item.touchUp(screenX, screenY, pointer, button);
		}
		if (dragging && pointer == activePointer) {
			dragging = false;
			activePointer = -1;
			return true;
		}
		return false;
	}

	/** Presses are handled per item in touchDown(int, int, int, int). */
	@Override
	public boolean touchDown(float localX, float localY, int button) {
		return false;
	}

	/** Never called: the canvas routes gestures itself. */
	@Override
	public void touchDragged(float localX, float localY) {
	}

	/** Never called: the canvas routes gestures itself. */
	@Override
	public void touchUp(float localX, float localY, int button) {
	}
}
