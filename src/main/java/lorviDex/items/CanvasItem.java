package lorviDex.items;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.canvas.ItemUpdater;
import lorviDex.canvas.Snapper;
import lorviDex.element.ElementModel;
import lorviDex.geom.FloatBox;
import lorviDex.geom.Vec2;
import lorviDex.table.ItemListener;
import lorviDex.widgets.Widget;

/**
 * One element of a page on the layout canvas: the element's widget, framed while selected. In
 * edit mode a press selects the item and a drag moves it, snapped to the canvas grid unless the
 * edit mode is free; the new bounds go back to the model through the item updater when the drag
 * ends. A press that does not move reports a click to the listener. While read-only, presses go
 * to the element's widget itself.
 */
public class CanvasItem extends Widget {
	/** Edit mode that moves items freely, without the grid. */
	public static final int MODE_FREE = 2;
	/** Edit mode that snaps both corners to the grid, so the size follows the cells too. */
	public static final int MODE_FIT = 1;

	/** The element's widget; null for an element without a view of its own. */
	public final Widget content;
	public final ElementModel model;
	private final ItemUpdater updater;

	@SuppressWarnings("rawtypes")
	public ItemListener listener;
	/** Snaps moved bounds; null moves freely. */
	public Snapper grid;
	public boolean selected;
	public boolean readOnly;
	/** The edit mode of the canvas: 0 snaps the position, {@link #MODE_FIT} and {@link #MODE_FREE}. */
	public int zoom;

	private float pressX, pressY;
	private float startX, startY;
	private boolean pressed;
	private boolean moved;
	private boolean contentPressed;

	public CanvasItem(Context game, Widget content, ItemUpdater updater, ElementModel model) {
		super(game);
		this.content = content;
		this.updater = updater;
		this.model = model;
	}

	public void setZoom(int level) {
		zoom = level;
	}

	@Override
	public void setBounds(float x, float y, float width, float height) {
		super.setBounds(x, y, width, height);
		layout();
	}

	@Override
	protected void layout() {
		if (content != null) {
			content.setBounds(x, y, width, height);
		}
	}

	@Override
	public void draw(GroupBatch batch, float parentAlpha) {
		if (!visible) {
			return;
		}
		if (content != null) {
			content.draw(batch, parentAlpha);
		}
		if (selected && !readOnly) {
			drawFrame(batch);
		}
	}

	/**
	 * A read-only press goes to the content. contentPressed remembers that the content took it, so
	 * the drag and release follow the same route. Without content, or if the content declines, the
	 * press is not taken.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (readOnly) {
			contentPressed = content != null && content.touchDown(screenX, screenY, pointer, button);
			return contentPressed;
		}
		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// contentPressed is only ever true with a content present, so content is not null here.
		if (contentPressed) {
			return content.touchDragged(screenX, screenY, pointer);
		}
		return super.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (contentPressed) {
			contentPressed = false;
			return content.touchUp(screenX, screenY, pointer, button);
		}
		return super.touchUp(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDown(float localX, float localY, int button) {
		// The press point and start are kept in parent coordinates, so the offset stays right
		// while the item moves under the pointer. Example: item at x 100 pressed at local 10 gives
		// pressX 110. A pointer now at parent 140 moves the item to 130.
		pressX = x + localX;
		pressY = y + localY;
		startX = x;
		startY = y;
		pressed = true;
		moved = false;
		return true;
	}

	@Override
	public void touchDragged(float localX, float localY) {
		// A locked element can be selected but not moved.
		if (!pressed || model.locked) {
			return;
		}
		float newX = startX + (x + localX - pressX);
		float newY = startY + (y + localY - pressY);
		FloatBox target = new FloatBox(newX, newY, width, height);
		if (grid != null && zoom != MODE_FREE) {
			// MODE_FIT passes 0 to the snapper and mode 0 passes 1.
			target = grid.snap(getBounds(), target, zoom == MODE_FIT ? 0 : 1);
		}
		// Bounds change, and moved is set, only when the target really differs. A drag that snaps
		// back into the same cell still ends as a click.
		if (target.x != x || target.y != y || target.width != width || target.height != height) {
			moved = true;
			setBounds(target.x, target.y, target.width, target.height);
		}
	}

	@Override
	public void touchUp(float localX, float localY, int button) {
		if (!pressed) {
			return;
		}
		pressed = false;
		if (moved) {
			moved = false;
			FloatBox bounds = new FloatBox(x, y, width, height);
			updater.setItemBounds(this, bounds);
			// The model may have adjusted the size.
			if (bounds.width != width || bounds.height != height) {
				setBounds(x, y, bounds.width, bounds.height);
			}
			// Records the size after the model's adjustment and the whole move since the press.
			// Example: pressed at 100 and released at 130 gives an offset of 30.
			updater.recordTransform(this, new Vec2(width, height), new Vec2(x - startX, y - startY));
		} else if (listener != null) {
			// A click always reports position 0.
			listener.onItemClick(0, this);
		}
	}

	/**
	 * Ends the current press as if it had not happened: a moved item goes back to where the press
	 * found it and no click is reported.
	 */
	public void cancelTouch() {
		if (moved) {
			setBounds(startX, startY, width, height);
		}
		pressed = false;
		moved = false;
		// dragging and activePointer belong to the base widget. They are cleared too, so the next
		// press starts fresh.
		dragging = false;
		activePointer = -1;
	}

	@Override
	public void dispose() {
		// The item owns its content and disposes it with itself.
		if (content != null) {
			content.dispose();
		}
	}
}
