package lorviDex.component;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.widget2.LayoutItem;
import lorviDex.widgets.Widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A widget holding children of one type, so a subclass can read its own fields from them. The
 * children are drawn in the order they were added and input goes to the topmost child that takes
 * it. Disposing the container does not dispose the children; the owner does that with
 * {@link #disposeAll(List)} when it is safe to.
 *
 * @param <T> type of the children
 */
public class Container<T extends Widget> extends Widget {
	protected final Context context;
	protected final List<T> children = new ArrayList<>();
	/** The child that took the press of each pointer, so drags and the release go to it. */
	private final Map<Integer, T> pressed = new HashMap<>();

	public Container(Context context) {
		super(context);
		this.context = context;
	}

	public void addChild(T child) {
		children.add(child);
	}

	public void removeChild(T child) {
		children.remove(child);
		// Also drops its press entry, so a later drag or release of that pointer goes to the
		// container instead.
		pressed.values().remove(child);
	}

	public void clearChildren() {
		children.clear();
		pressed.clear();
	}

	/** Disposes each of the widgets. */
	public static void disposeAll(List<? extends Widget> widgets) {
		for (Widget widget : widgets) {
			widget.dispose();
		}
	}

	@Override
	protected void layout() {
		// The layout is rebuilt on every pass from the children visible now, so visibility changes
		// show at the next layout.
		createLayout().setBounds(x, y, width, height);
	}

	/** By default the visible children stand in one column. */
	public LayoutItem createLayout() {
		LinearLayout column = new FlexLayout(0, 0f);
		for (T child : children) {
			if (child.isVisible()) {
				column.addChild(child);
			}
		}
		return column.getLayout();
	}

	@Override
	public void draw(GroupBatch batch, float parentAlpha) {
		// A hidden container draws none of its children, whatever their own visibility.
		if (!visible) {
			return;
		}
		for (T child : children) {
			if (child.isVisible()) {
				child.draw(batch, parentAlpha);
			}
		}
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (!visible) {
			return false;
		}
		// Walks from the last added, which is drawn on top, so the topmost child gets the press
		// first.
		for (int i = children.size() - 1; i >= 0; i--) {
			T child = children.get(i);
			if (child.isVisible() && child.isTouchable() && child.touchDown(screenX, screenY, pointer, button)) {
				// Remembers the taker for this pointer, so its drags and release reach it even
				// outside its bounds.
				pressed.put(pointer, child);
				return true;
			}
		}
		// No child took the press; the widget's own handling gets it.
		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		T child = pressed.get(pointer);
		if (child != null) {
			return child.touchDragged(screenX, screenY, pointer);
		}
		return super.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Removed rather than read, so the entry ends with the release.
		T child = pressed.remove(pointer);
		if (child != null) {
			return child.touchUp(screenX, screenY, pointer, button);
		}
		return super.touchUp(screenX, screenY, pointer, button);
	}

	/** The container itself takes no press; its children do. */
	@Override
	public boolean touchDown(float localX, float localY, int button) {
		return false;
	}

	/** Never called, because touchDown does not take the press. */
	@Override
	public void touchDragged(float localX, float localY) {
	}

	/** Never called, because touchDown does not take the press. */
	@Override
	public void touchUp(float localX, float localY, int button) {
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		// Topmost first, and the first child that takes the scroll ends the search; no press is
		// needed.
		for (int i = children.size() - 1; i >= 0; i--) {
			T child = children.get(i);
			if (child.isVisible() && child.scrolled(amountX, amountY)) {
				return true;
			}
		}
		return false;
	}

	/** Lets go of pressed children; the children themselves stay alive until disposeAll. */
	@Override
	public void dispose() {
		pressed.clear();
	}
}
