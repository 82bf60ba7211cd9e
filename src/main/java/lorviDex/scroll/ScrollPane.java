package lorviDex.scroll;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.geom.Vec2;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.Widget;

import com.badlogic.gdx.math.Matrix4;

/**
 * A window onto content larger than its bounds. The owner places the children as if nothing were
 * scrolled, starting at the pane's origin; the pane moves them by the scroll offset, draws those
 * that reach into its bounds and scrolls on a drag that no child takes, or on the mouse wheel.
 * The offset never goes past the content: at most the content size minus the pane size.
 */
public class ScrollPane extends BaseWidget implements TouchHandler {

    /** Content that draws itself scrolled and is told the pane it is shown in (see {@link #setContent(Widget)}). */
    public interface Scrolled {
        void setPane(ScrollPane pane);
    }

    /** A translation the pane's subclasses draw scrolled content with. */
    public static final class ScreenTransform extends Matrix4 {
        /** Sets the transform to the translation by x, y, z; returns it. */
        public ScreenTransform toTranslation(float x, float y, float z) {
            setToTranslation(x, y, z);
            return this;
        }
    }

    /** Preferred size of the pane in a layout; null for the size of a plain widget. */
    public Vec2 minSize;

    /**
     * Takes the pane's gestures when set (a subclass that routes them itself sets it to itself);
     * while null the children take them and a drag no child takes scrolls.
     */
    protected TouchHandler touchHandler;
    /** Whether the pane takes gestures at all. */
    protected boolean enabled = true;
    /** How far the content is moved right and down: the negated scroll offset. */
    protected float offsetX, offsetY;
    /** The translation a subclass draws its scrolled content with. */
    protected final ScreenTransform screenTransform = new ScreenTransform();
    /**
     * Content the subclass places and draws itself, moved by the offsets when drawn rather than by
     * the pane; it counts for how far the pane scrolls. Null when the children are the content.
     */
    private Widget content;

    /** How far the content is moved up and left. */
    private final Vec2 scroll = new Vec2(0f, 0f);

    /** Where the pane last put each child; a child somewhere else was placed anew by its owner. */
    private final Map<Widget, Vec2> placed = new IdentityHashMap<>();

    /** Last touch position during a drag, in local coordinates. */
    private final Vec2 lastTouch = new Vec2(0f, 0f);

    private final boolean scrollsX;
    private final boolean scrollsY;

    /** A pane that scrolls in both directions. */
    public ScrollPane(Context context) {
        this(context, true, true);
    }

    protected ScrollPane(Context context, boolean scrollsX, boolean scrollsY) {
        super(context);
        this.scrollsX = scrollsX;
        this.scrollsY = scrollsY;
    }

    @Override
    public Vec2 getSize() {
        return minSize != null ? minSize : super.getSize();
    }

    /** The current offset, as a copy. */
    public Vec2 getScroll() {
        return new Vec2(scroll);
    }

    /**
     * Takes the widget as content that the subclass places and draws itself (see {@link #content});
     * content that draws itself scrolled is told the pane.
     */
    public void setContent(Widget content) {
        this.content = content;
        if (content instanceof Scrolled) {
            ((Scrolled) content).setPane(this);
        }
    }

    /** Moves the content so that it is offset by the given amounts (right and down; zero or less). */
    public void scrollTo(Vec2 offset) {
        setScroll(new Vec2(-offset.x, -offset.y));
    }

    /** The pane comes on screen: the offset is kept within the content, which may have changed. */
    public void onShow() {
        scrollBy(0f, 0f);
    }

    /** The pane goes off screen: a drag in progress ends. */
    public void onHide() {
        dragging = false;
        activePointer = -1;
    }

    /** Moves the content to the offset, kept within the content. */
    public void setScroll(Vec2 offset) {
        scrollBy(offset.x - scroll.x, offset.y - scroll.y);
    }

    public void setState(Vec2 state) {
        if (state != null) {
            setScroll(state);
        }
    }

    /** Scrolls as little as needed to show the child at the index whole, or its top when it is taller than the pane. */
    public void scrollTo(int index) {
        if (index < 0 || index >= children.size()) {
            return;
        }
        Widget child = children.get(index);
        float dx = 0f;
        float dy = 0f;
        if (scrollsY) {
            if (child.y < y || child.height > height) {
                dy = child.y - y;
            } else if (child.y + child.height > y + height) {
                dy = child.y + child.height - (y + height);
            }
        }
        if (scrollsX) {
            if (child.x < x || child.width > width) {
                dx = child.x - x;
            } else if (child.x + child.width > x + width) {
                dx = child.x + child.width - (x + width);
            }
        }
        scrollBy(dx, dy);
    }

    /** Takes all children out; they are not disposed, as their owner may add them again. */
    public void removeAllChildren() {
        for (Widget child : new ArrayList<>(children)) {
            removeChild(child);
        }
        placed.clear();
    }

    /** Takes all children out and goes back to the start of the content. */
    public void clear() {
        removeAllChildren();
        scroll.set(0f, 0f);
    }

    @Override
    public void removeChild(Widget child) {
        super.removeChild(child);
        placed.remove(child);
    }

    /**
     * The owner places the children; the pane only moves those placed anew by the current offset
     * and then keeps the offset within the content, which may have shrunk.
     */
    @Override
    public void layoutChildren() {
        for (Widget child : children) {
            Vec2 at = placed.get(child);
            if (at == null || at.x != child.x || at.y != child.y) {
                moveChild(child, -scroll.x, -scroll.y);
            }
        }
        scrollBy(0f, 0f);
    }

    /** Moves the content by the amounts, within the content, and moves every child with it. */
    protected final void scrollBy(float dx, float dy) {
        Vec2 content = contentSize();
        float maxX = Math.max(0f, content.x - width);
        float maxY = Math.max(0f, content.y - height);
        float nx = scrollsX ? Math.max(0f, Math.min(maxX, scroll.x + dx)) : 0f;
        float ny = scrollsY ? Math.max(0f, Math.min(maxY, scroll.y + dy)) : 0f;
        float mx = nx - scroll.x;
        float my = ny - scroll.y;
        scroll.set(nx, ny);
        offsetX = -nx;
        offsetY = -ny;
        for (Widget child : children) {
            moveChild(child, -mx, -my);
        }
    }

    /** Size of the content as placed by the owner, measured from the pane's origin before scrolling. */
    private Vec2 contentSize() {
        float right = 0f;
        float bottom = 0f;
        for (Widget child : children) {
            if (!child.isVisible()) {
                continue;
            }
            right = Math.max(right, child.x + scroll.x + child.width - x);
            bottom = Math.max(bottom, child.y + scroll.y + child.height - y);
        }
        if (content != null && content.isVisible()) {
            right = Math.max(right, content.x + content.width - x);
            bottom = Math.max(bottom, content.y + content.height - y);
        }
        return new Vec2(right, bottom);
    }

    private void moveChild(Widget child, float dx, float dy) {
        if (dx != 0f || dy != 0f) {
            child.setBounds(child.x + dx, child.y + dy, child.width, child.height);
        }
        placed.put(child, new Vec2(child.x, child.y));
    }

    /** Draws the children that reach into the bounds of the pane. */
    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (!visible) {
            return;
        }
        for (Widget child : children) {
            if (child.isVisible() && overlaps(child)) {
                child.draw(batch, parentAlpha);
            }
        }
    }

    private boolean overlaps(Widget child) {
        return child.x < x + width && child.x + child.width > x
                && child.y < y + height && child.y + child.height > y;
    }

    /**
     * Children outside the bounds take no touch; a touch no child takes scrolls the pane. With a
     * touch handler the handler takes the whole gesture.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (!contains(screenX, screenY)) {
            return false;
        }
        if (touchHandler != null) {
            touchHandler.touchDown(screenX, screenY, pointer);
            dragging = true;
            activePointer = pointer;
            return true;
        }
        return super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (touchHandler != null && dragging && pointer == activePointer) {
            touchHandler.touchDragged(screenX, screenY, pointer, 0);
            return true;
        }
        return super.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (touchHandler != null && dragging && pointer == activePointer) {
            dragging = false;
            activePointer = -1;
            touchHandler.touchReleased(screenX, screenY, pointer, button);
            return true;
        }
        return super.touchUp(screenX, screenY, pointer, button);
    }

    /** As a touch handler the pane scrolls by the drag, as it does for a drag no child takes. */
    @Override
    public void touchDown(int screenX, int screenY, int pointer) {
        lastTouch.set(screenX, screenY);
    }

    @Override
    public void touchDragged(int screenX, int screenY, int pointer, int button) {
        scrollBy(lastTouch.x - screenX, lastTouch.y - screenY);
        lastTouch.set(screenX, screenY);
    }

    @Override
    public void touchReleased(int screenX, int screenY, int pointer, int button) {
        touchDragged(screenX, screenY, pointer, button);
    }

    /**
     * Draws the scroll indicators: a thin bar along the bottom and the right edge showing which part
     * of the content is in view, for each direction the content is larger than the pane.
     */
    protected void drawDecorations(GroupBatch batch) {
        Vec2 size = contentSize();
        float thickness = Metrics.density * 3f;
        batch.setPackedColor(lorviDex.util2.ColorUtils.rgbToFloat(128, 128, 128));
        if (scrollsX && size.x > width && size.x > 0f) {
            float length = width * width / size.x;
            float start = x + scroll.x * width / size.x;
            batch.draw(shapes, start, y + height - thickness, length, thickness);
        }
        if (scrollsY && size.y > height && size.y > 0f) {
            float length = height * height / size.y;
            float start = y + scroll.y * height / size.y;
            batch.draw(shapes, x + width - thickness, start, thickness, length);
        }
    }

    @Override
    public boolean touchDown(float localX, float localY, int button) {
        lastTouch.set(localX, localY);
        return true;
    }

    @Override
    public void touchDragged(float localX, float localY) {
        scrollBy(lastTouch.x - localX, lastTouch.y - localY);
        lastTouch.set(localX, localY);
    }

    @Override
    public void touchUp(float localX, float localY, int button) {
        touchDragged(localX, localY);
    }

    /** The wheel scrolls by a row per step, unless a child takes it. */
    @Override
    public boolean scrolled(float amountX, float amountY) {
        if (super.scrolled(amountX, amountY)) {
            return true;
        }
        float step = Metrics.rowHeight * 0.5f;
        float before = scrollsY ? scroll.y : scroll.x;
        if (scrollsY) {
            scrollBy(amountX * step, amountY * step);
        } else {
            scrollBy((amountX + amountY) * step, 0f);
        }
        return (scrollsY ? scroll.y : scroll.x) != before;
    }

    /** The children in the order they were added. */
    public final List<Widget> getChildren() {
        return new ArrayList<>(children);
    }
}
