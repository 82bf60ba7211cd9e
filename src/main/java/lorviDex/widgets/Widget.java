package lorviDex.widgets;

import lorviDex.annotations.Validates;
import lorviDex.app.Context;
import lorviDex.all.GroupBatch;
import lorviDex.app2.InputProcessor;
import lorviDex.effects.EffectSet;
import lorviDex.geom.FloatBox;
import lorviDex.geom.Vec2;
import com.badlogic.gdx.graphics.Color;
import lorviDex.task.Task;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * Base widget: stores its bounds in x, y, width and height, while size requests go to a separate
 * offset vector, so setSize does not move or resize the drawn bounds.
 */
public abstract class Widget implements InputProcessor, LayoutItem {
    public float x;
    public float y;
    public float width;
    public float height;
    public boolean visible = true;
    /**
     * Shared by every widget and reassigned by each constructor, so it holds the white pixel of
     * whichever context built the latest widget.
     */
    public static TextureRegion shapes;
    protected final Vec2 offset = new Vec2(Metrics.defaultWidth, Metrics.defaultHeight);
    protected int activePointer;
    protected boolean dragging = false;
    public static final EffectSet sharedEffects = new EffectSet();
    /** The shared theme under the name the channel strips read it by; the same set as sharedEffects. */
    public final Context game;
    /**
     * Shared across instances, so any use of it is not safe across threads.
     */
    private static final float[] scratchVertices = new float[20];
    private final List<Task> listeners = new ArrayList<>();

    public Widget(Context game) {
        this.game = game;
        shapes = game.graphics.atlas().whitePixel;
    }

    public final void addListener(Task listener) {
        listeners.add(listener);
    }

    /**
     * Returns the first listener whose class is the given type or a subtype, in the order they
     * were added, or null if none matches.
     */
    public final <T extends Task> T findListener(Class<T> type) {
        for (Task task : listeners) {
            if (type.isAssignableFrom(task.getClass()) == false) continue;
            try {
                return type.cast(task);
            } catch (ClassCastException ignored) {}
        }
        return null;
    }

    /**
     * Whether the widget stands for a selected choice; a plain widget holds no selection. Buttons
     * bound to a value report that value.
     */
    public boolean isSelected() {
        return false;
    }

    /**
     * The size of the screen the widget shows on, width and height swapped while the screen is
     * turned (rotation 2 of its page context's screen state).
     */
    public final lorviDex.ctx.ScreenSize getDisplay() {
        lorviDex.ctx.ScreenSize size = game.app.getSize();
        if (game.pageContext.screenState.rotation() == 2) {
            return new lorviDex.ctx.ScreenSize(size.height, size.width);
        }
        return size;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Whether the widget is shown now: visible, unless a subclass also asks for bound content. */
    public boolean isShown() {
        return isVisible();
    }

    @Override
    public FloatBox getBounds() {
        return new FloatBox(x, y, width, height);
    }

    public void setZOrder(int z) {
    }

    /**
     * The direction a containing menu lays the widget out in: 1 in a column, 2 in a row (as
     * {@link lorviDex.layout8.LayoutBuilder} takes it); 0 until a menu sets it.
     */
    protected int menuOrientation;

    /** Sets the direction a containing menu lays the widget out in. */
    public void setOrientation(int orientation) {
        this.menuOrientation = orientation;
    }

    @Override
    public void setSize(float w, float h) {
        this.offset.set(w, h);
    }

    @Validates
    @Override
    public void setWidth(float w) {
        this.offset.x = w;
    }

    @Validates
    @Override
    public void setHeight(float h) {
        this.offset.y = h;
    }

    @Override
    public Vec2 getSize() {
        return this.offset;
    }

    /**
     * Edges are inclusive, so a point exactly on x + width or y + height counts as inside.
     */
    public boolean contains(float x, float y) {
        return (x >= this.x && y >= this.y) && x <= this.x + this.width && y <= this.y + this.height;
    }

    /**
     * Takes coordinates relative to this widget's origin.
     */
    public boolean containsLocal(float x, float y) {
        return this.contains(this.x + x, this.y + y);
    }

    /**
     * Inclusive square test: each axis may differ by at most epsilon, so it is not a circular
     * distance check.
     */
    protected static boolean nearPoint(float targetX, float targetY, float centerX, float centerY, float epsilon) {
        return (targetX <= centerX + epsilon && targetX >= centerX - epsilon) && targetY <= centerY + epsilon && targetY >= centerY - epsilon;
    }

    public void notifyListeners() {
        for (Task task : listeners) {
            task.execute();
        }
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        // Layout runs after all four fields are set, so it sees the new bounds together.
        this.layout();
    }

    /**
     * Drops the state the widget keeps between events, such as a press in progress, so that it
     * starts afresh; widgets bound to data let go of that data too. Called before a widget is
     * swapped out or bound again.
     */
    public void resetState() {
        this.dragging = false;
        this.activePointer = -1;
    }

    protected abstract void layout();

    public abstract void draw(GroupBatch batch, float parentAlpha);

    public abstract boolean touchDown(float localX, float localY, int button);

    public abstract void touchDragged(float localX, float localY);

    public abstract void touchUp(float localX, float localY, int button);

    public boolean isTouchable() {
        return true;
    }

    /** False while the widget is shown as disabled; a disabled widget takes no presses. */
    protected boolean stateEnabled = true;

    public void setEnabledState(boolean enabled) {
        stateEnabled = enabled;
    }

    public final boolean isEnabledState() {
        return stateEnabled;
    }

    @Override
    public boolean keyDown(int keyCode) {
        return false;
    }

    @Override
    public boolean keyUp(int keyCode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return dispatchTouchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return dispatchTouchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return dispatchTouchUp(screenX, screenY, pointer, button);
    }

    /**
     * A press is claimed only inside visible bounds of an enabled widget; if the subclass accepts it, later drag and up
     * events are taken only from the same pointer.
     */
    public boolean dispatchTouchDown(int screenX, int screenY, int pointer, int button) {
        if (!this.contains(screenX, screenY) || !this.visible || !this.stateEnabled) return false;
        if (this.touchDown(screenX - this.x, screenY - this.y, button)) {
            this.activePointer = pointer;
            this.dragging = true;
            return true;
        }
        return false;
    }

    /**
     * Drags from other pointers, or with no press in progress, pass through unhandled.
     */
    public boolean dispatchTouchDragged(int screenX, int screenY, int pointer) {
        if (!this.dragging || pointer != this.activePointer) return false;
        this.touchDragged(screenX - this.x, screenY - this.y);
        return true;
    }

    public boolean dispatchTouchUp(int screenX, int screenY, int pointer, int button) {
        if (!this.dragging || pointer != this.activePointer) return false;
        this.touchUp(screenX - this.x, screenY - this.y, button);
        this.dragging = false;
        // -1 matches no real pointer index, so stray events are ignored until the next accepted
        // press.
        this.activePointer = -1;
        return true;
    }

    public void setFocused(boolean focused) {
    }

    public boolean isHovered() {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * Four strips of the given thickness along the inside edges, so the frame stays within the
     * box; the corners are drawn twice.
     */
    public static void drawBorder(GroupBatch batch, float x, float y, float width, float height, float stroke) {
        batch.draw(shapes, x, y, width, stroke);
        batch.draw(shapes, x, y, stroke, height);
        batch.draw(shapes, x, y + height - stroke, width, stroke);
        batch.draw(shapes, x + width - stroke, y, stroke, height);
    }

    public final void drawFrame(GroupBatch batch) {
        batch.setColor(Color.WHITE);
        Widget.drawBorder(batch, this.x, this.y, this.width, this.height, 1.0f);
    }
}
