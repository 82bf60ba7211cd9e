package lorviDex.panels;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.tabs.TabItem;
import lorviDex.tabs.TabStrip;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.Widget;

/**
 * A page panel: a filled background, an optional strip of tabs along its left side, and the
 * content area beside it, which subclasses fill by overriding one of the placement hooks.
 */
public class ControlPanel extends BaseWidget {

    /** Drawn behind everything else in the panel. */
    protected final Background background;

    /** The page tabs, or null for a panel without tabs. */
    protected final TabStrip tabBar;

    /** The values the panel was loaded with; empty until a subclass loads them. */
    protected final PanelSettings settings = new PanelSettings();

    public ControlPanel(Context context) {
        this(context, null);
    }

    public ControlPanel(Context context, TabItem[] tabs) {
        super(context);
        background = new Background(context);
        tabBar = tabs == null ? null : new TabStrip(context, tabs);
    }

    @Override
    public void layoutChildren() {
        background.setBounds(x, y, width, height);
        float cx = x;
        float cy = y;
        float cw = width;
        float ch = height;
        if (tabBar != null && tabBar.isVisible()) {
            // TabStrip lays its tabs side by side (a row along the top) when vertical is set.
            if (tabBar.vertical) {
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
        draw(cx, cy, Math.max(0f, cw), Math.max(0f, ch));
    }

    /**
     * Places the content in the given area; by default through onLayout.
     */
    public void draw(float x, float y, float width, float height) {
        onLayout(x, y, width, height);
    }

    /**
     * Places the content in the given area; by default through layoutContent.
     */
    public void onLayout(float x, float y, float width, float height) {
        layoutContent(x, y, width, height);
    }

    /**
     * Places the content in the given area; by default the children fill it, one below the
     * other in equal parts.
     */
    public void layoutContent(float x, float y, float width, float height) {
        int count = 0;
        for (Widget child : children) {
            if (child.isVisible()) {
                count++;
            }
        }
        if (count == 0) {
            return;
        }
        float h = height / count;
        float cy = y;
        for (Widget child : children) {
            if (child.isVisible()) {
                child.setBounds(x, cy, width, h);
                cy += h;
            }
        }
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (!visible) {
            return;
        }
        background.draw(batch, parentAlpha);
        if (tabBar != null && tabBar.isVisible()) {
            tabBar.draw(batch, parentAlpha);
        }
        super.draw(batch, parentAlpha);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (visible && tabBar != null && tabBar.isVisible() && tabBar.touchDown(screenX, screenY, pointer, button)) {
            tabPointer = pointer;
            return true;
        }
        return super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (pointer == tabPointer) {
            return tabBar.touchDragged(screenX, screenY, pointer);
        }
        return super.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (pointer == tabPointer) {
            tabPointer = -1;
            return tabBar.touchUp(screenX, screenY, pointer, button);
        }
        return super.touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public void dispose() {
        if (tabBar != null) {
            tabBar.dispose();
        }
        super.dispose();
    }

    /** The pointer pressed on the tab strip, or -1. */
    private int tabPointer = -1;

    /**
     * A rectangle filled with one color.
     */
    public static final class Background extends Widget {

        /** Packed color; the default is a dark grey. */
        private float color = com.badlogic.gdx.graphics.Color.toFloatBits(0.12f, 0.12f, 0.12f, 1f);

        public Background(Context context) {
            super(context);
        }

        public void setColor(float packedColor) {
            this.color = packedColor;
        }

        @Override
        protected void layout() {
            // A plain fill has nothing to place.
        }

        @Override
        public void draw(GroupBatch batch, float parentAlpha) {
            if (!visible) {
                return;
            }
            batch.setPackedColor(color);
            batch.draw(shapes, x, y, width, height);
            batch.setColor(1f, 1f, 1f, 1f);
        }

        @Override
        public void dispose() {
            // A fill holds no resources of its own.
        }

        @Override
        public boolean touchDown(float localX, float localY, int button) {
            return false;
        }

        @Override
        public void touchDragged(float localX, float localY) {
            // Never pressed, since touchDown takes no press.
        }

        @Override
        public void touchUp(float localX, float localY, int button) {
            // Never pressed, since touchDown takes no press.
        }

    }

    /**
     * A panel showing one content widget in its content area.
     */
    public static class ControlPanelSlot<T extends Widget> extends ControlPanel {

        protected final T content;

        public ControlPanelSlot(Context context, T content, TabItem[] tabs) {
            super(context, tabs);
            this.content = content;
            addChild(content);
        }

        @Override
        public void layoutContent(float x, float y, float width, float height) {
            content.setBounds(x, y, width, height);
        }

    }

}
