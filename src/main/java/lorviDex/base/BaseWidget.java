package lorviDex.base;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.container.LayoutWidget;
import lorviDex.geom.FloatBox;
import lorviDex.geom.Vec2;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.widget2.LayoutItem;
import lorviDex.widgets.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A widget made of child widgets: it places them through the layout that buildLayout gives, draws
 * them in the order they were added and hands input to the topmost child that takes it.
 */
public class BaseWidget extends Widget implements LayoutWidget {
    protected final Context context;
    /**
     * Size the widget asks for in place of its default size; a negative width or height (the
     * default, -1) leaves that side automatic.
     */
    public final FloatBox sizeHint = new FloatBox(0, 0, -1f, -1f);
    public final List<Widget> children = new ArrayList<>();
    /** The child that took the press of each pointer, so drags and the release go to it. */
    private final Map<Integer, Widget> pressed = new HashMap<>();

    public BaseWidget(Context context) {
        super(context);
        this.context = context;
    }

    /** The default size, with each side the size hint sets (not negative) in its place. */
    @Override
    public Vec2 getSize() {
        Vec2 size = super.getSize();
        // A widget with no default size, no size hint and some children takes the size its
        // children's layout needs. That layout is built anew on each call.
        if (size.x == 0 && size.y == 0 && !children.isEmpty() && sizeHint.width < 0 && sizeHint.height < 0) {
            return computeLayout().getSize();
        }
        // With no hint on either side, the default size is used unchanged.
        if (sizeHint.width < 0 && sizeHint.height < 0) {
            return size;
        }
        // Each side with a hint replaces that side of the default. For example, hint 120 by -1 on
        // a default of 80 by 40 gives 120 by 40.
        return new Vec2(sizeHint.width >= 0 ? sizeHint.width : size.x, sizeHint.height >= 0 ? sizeHint.height : size.y);
    }

    /** Drops the size asked for, so the default size counts again (see {@link #sizeHint}). */
    public void resetSize() {
        sizeHint.width = -1f;
        sizeHint.height = -1f;
    }

    /** Asks for at least this width: the size hint's width, where the default size is narrower. */
    public void setMinimumWidth(float width) {
        // The check uses the size with any hint applied. A widget already 150 wide keeps its hint
        // when asked for 100.
        if (getSize().x < width) {
            sizeHint.width = width;
        }
    }

    /** Shows or hides the widget, as {@link #setVisible(boolean)}. */
    public void setShown(boolean shown) {
        setVisible(shown);
    }

    /** The layouts of the children, for the widget's size (see {@link lorviDex.layout8.LayoutFactory}). */
    public lorviDex.layout8.LayoutFactory layoutFactory() {
        return new lorviDex.layout8.LayoutFactory(width, height);
    }

    /** Asks for this width in place of the default one (see {@link #sizeHint}). */
    public void setPreferredWidth(float width) {
        sizeHint.width = width;
    }

    /** Asks for this height in place of the default one (see {@link #sizeHint}). */
    public void setPreferredHeight(float height) {
        sizeHint.height = height;
    }

    public void addChild(Widget child) {
        children.add(child);
    }

    public void addWidget(Widget child) {
        addChild(child);
    }

    public void removeChild(Widget child) {
        children.remove(child);
        // The press entry that led to this child is dropped too, so a later drag or release of
        // that pointer falls to this widget's own handling.
        pressed.values().remove(child);
    }

    public void removeChildren(Collection<? extends Widget> removed) {
        // Works on a copy, so the caller may pass the children list itself without it changing
        // under the loop.
        for (Widget child : new ArrayList<>(removed)) {
            removeChild(child);
        }
    }

    public void setChildren(Collection<? extends Widget> newChildren) {
        children.clear();
        // Presses may point at children that are being replaced, so all of them are dropped.
        pressed.clear();
        children.addAll(newChildren);
    }

    @Override
    protected void layout() {
        // Laying out goes through refreshLayout, so subclasses that override it also change this
        // step.
        refreshLayout();
    }

    /** Resets this widget and every child; presses the children took are dropped. */
    @Override
    public void resetState() {
        super.resetState();
        pressed.clear();
        for (Widget child : children) {
            child.resetState();
        }
    }

    /**
     * Lets go of the data the widget and its children are bound to (such as listeners they added
     * to properties) when the widget is released. Widgets that add listeners override this, call
     * super and remove theirs.
     */
    public void onRelease() {
        // Only children that are BaseWidgets have onRelease, so other kinds are skipped.
        for (Widget child : children) {
            if (child instanceof BaseWidget) {
                ((BaseWidget) child).onRelease();
            }
        }
    }

    /**
     * Drops the gesture in progress: the children that took the press no longer get it. Returns
     * whether a gesture was in progress.
     */
    public boolean cancelTouch() {
        // A gesture counts as in progress if this widget is dragging or any child still holds a
        // press.
        boolean inProgress = dragging || !pressed.isEmpty();
        dragging = false;
        activePointer = -1;
        pressed.clear();
        return inProgress;
    }

    /** Marks the layout as out of date; the layout is built anew on each pass, so it is laid out again now. */
    public void invalidate() {
        refreshLayout();
    }

    /** Places the children in the bounds of this widget. */
    public void layoutChildren() {
        layout(x, y, width, height);
    }

    /**
     * Places the children in the given box; by default the layout item takes the box. Widgets
     * that place their children by hand override this.
     */
    public void layout(float x, float y, float width, float height) {
        LayoutItem layout = getLayoutItem();
        // A widget without a layout item places its children itself.
        if (layout != null) {
            layout.setBounds(x, y, width, height);
        }
    }

    /** Lays the children out again; widgets that place their children by hand override this. */
    public void refreshLayout() {
        // By default this runs drawContent, then layoutChildren, then layout over this widget's
        // bounds, so overriding any one of them replaces the steps after it.
        drawContent();
    }

    /**
     * Places the content in the bounds of this widget each time it is laid out again; by default
     * the layout item places the children. Dialogs that set their children's bounds by hand
     * override this.
     */
    public void drawContent() {
        layoutChildren();
    }

    /** The layout the children are placed by, {@link #computeLayout()} unless a subclass gives another. */
    public LayoutItem getLayoutItem() {
        return computeLayout();
    }

    /**
     * The layout of the children at the current width; {@link #buildLayout()} unless a subclass
     * that sizes itself from its content computes its own (and sets its preferred size there).
     */
    @Override
    public LayoutItem computeLayout() {
        return buildLayout();
    }

    /**
     * Computes the layout at the current width, so {@link #getSize()} reports what the content
     * needs, and returns that size.
     */
    @Override
    public Vec2 measure() {
        // The layout is computed only for what it sets on the widget, because subclasses that size
        // from their content set their preferred size there. Its result is not used here.
        computeLayout();
        return getSize();
    }

    /**
     * A builder for this widget's layouts, for the widget's size (see
     * {@link lorviDex.layout8.LayoutBuilder#LayoutBuilder(float, float)}).
     */
    public lorviDex.layout8.LayoutBuilder layoutBuilder() {
        return new lorviDex.layout8.LayoutBuilder(width, height);
    }

    public LayoutItem buildLayout() {
        return createLayout();
    }

    /** By default the visible children stand in one column. */
    public LayoutItem createLayout() {
        // Hidden children get no place, so showing or hiding a child only shows up in the next
        // layout.
        LinearLayout column = new FlexLayout(0, 0f);
        for (Widget child : children) {
            if (child.isVisible()) {
                column.addChild(child);
            }
        }
        return column.getLayout();
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        // A hidden widget draws neither itself nor its children.
        if (!visible) {
            return;
        }
        // Children are drawn in the order they were added, so later ones cover earlier ones.
        for (Widget child : children) {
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
        // The last child added is drawn on top, so it is asked first.
        for (int i = children.size() - 1; i >= 0; i--) {
            Widget child = children.get(i);
            // Only visible, touchable children are asked. The first one that takes the press keeps
            // its pointer until the release.
            if (child.isVisible() && child.isTouchable() && child.touchDown(screenX, screenY, pointer, button)) {
                pressed.put(pointer, child);
                return true;
            }
        }
        // If no child takes the press, the widget's own handling runs, and the float overload of
        // touchDown declines it.
        return super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Drags go to the child that took the press, even after the pointer leaves that child.
        Widget child = pressed.get(pointer);
        if (child != null) {
            return child.touchDragged(screenX, screenY, pointer);
        }
        return super.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // The entry is removed, so the press ends with its release.
        Widget child = pressed.remove(pointer);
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

    /** Keys go to the children, topmost first, until one takes the key. */
    @Override
    public boolean keyDown(int keyCode) {
        // Hidden children get no keys. Unlike touches, keys do not check whether a child is
        // touchable.
        for (int i = children.size() - 1; i >= 0; i--) {
            Widget child = children.get(i);
            if (child.isVisible() && child.keyDown(keyCode)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean keyUp(int keyCode) {
        for (int i = children.size() - 1; i >= 0; i--) {
            Widget child = children.get(i);
            if (child.isVisible() && child.keyUp(keyCode)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        for (int i = children.size() - 1; i >= 0; i--) {
            Widget child = children.get(i);
            if (child.isVisible() && child.keyTyped(character)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        for (int i = children.size() - 1; i >= 0; i--) {
            Widget child = children.get(i);
            if (child.isVisible() && child.mouseMoved(screenX, screenY)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        for (int i = children.size() - 1; i >= 0; i--) {
            Widget child = children.get(i);
            if (child.isVisible() && child.scrolled(amountX, amountY)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void dispose() {
        // Only children are disposed here; the children list itself is kept as it is.
        for (Widget child : children) {
            child.dispose();
        }
    }
}
