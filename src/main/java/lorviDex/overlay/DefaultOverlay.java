package lorviDex.overlay;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.widgets.Widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Overlay that draws its tracked widgets in the order they were tracked and hands a press to the
 * last tracked widget under it that takes it; drags and the release of that pointer follow it.
 */
public class DefaultOverlay extends Overlay {
    private final List<Widget> tracked = new ArrayList<>();
    /** The widget that took the press of each pointer. */
    private final Map<Integer, Widget> pressed = new HashMap<>();

    public DefaultOverlay(Context context) {
        super(context);
    }

    @Override
    public void track(Widget widget) {
        if (!tracked.contains(widget)) {
            tracked.add(widget);
        }
    }

    /** The tracked widgets are placed by the panel that holds them, not by the overlay. */
    @Override
    protected void layout() {
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (!visible) {
            return;
        }
        for (Widget widget : tracked) {
            if (widget.isVisible()) {
                widget.draw(batch, parentAlpha);
            }
        }
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (!visible || !contains(screenX, screenY)) {
            return false;
        }
        // The last tracked widget is drawn on top, so it is asked first.
        for (int i = tracked.size() - 1; i >= 0; i--) {
            Widget widget = tracked.get(i);
            if (widget.isVisible() && widget.isTouchable() && widget.touchDown(screenX, screenY, pointer, button)) {
                pressed.put(pointer, widget);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        Widget widget = pressed.get(pointer);
        return widget != null && widget.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        Widget widget = pressed.remove(pointer);
        return widget != null && widget.touchUp(screenX, screenY, pointer, button);
    }

    /** The overlay itself takes no press; the tracked widgets do. */
    @Override
    public boolean touchDown(float localX, float localY, int button) {
        return false;
    }

    /** Never called, because the overlay takes no press itself. */
    @Override
    public void touchDragged(float localX, float localY) {
    }

    /** Never called, because the overlay takes no press itself. */
    @Override
    public void touchUp(float localX, float localY, int button) {
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        for (int i = tracked.size() - 1; i >= 0; i--) {
            Widget widget = tracked.get(i);
            if (widget.isVisible() && widget.mouseMoved(screenX, screenY)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void dispose() {
        pressed.clear();
        tracked.clear();
    }
}
