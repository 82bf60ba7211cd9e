package lorviDex.tabs;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.widgets.Widget;

/**
 * Shows one content widget over its whole bounds; a subclass may swap the content. Drawing,
 * touches, keys and disposal go to the content.
 */
public class ContentBase<T extends Widget> extends Widget {

    /** The widget shown. */
    protected T content;

    /**
     * The content must not be null: layout, draw and disposal use it directly.
     */
    public ContentBase(Context context, T content) {
        super(context);
        this.content = content;
    }

    public final T getContent() {
        return content;
    }

    @Override
    protected void layout() {
        // The content always fills the whole bounds; a swapped content gets them at the next
        // layout.
        content.setBounds(x, y, width, height);
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (!visible || !content.isVisible()) {
            return;
        }
        content.draw(batch, parentAlpha);
    }

    /** Touches are passed on in the content's own coordinates. */
    @Override
    public boolean touchDown(float localX, float localY, int button) {
        // The point is moved into the content's frame by adding this widget's x and y and taking
        // away the content's. A hidden content takes no press, so the press goes elsewhere.
        return content.isVisible() && content.touchDown(x + localX - content.x, y + localY - content.y, button);
    }

    @Override
    public void touchDragged(float localX, float localY) {
        content.touchDragged(x + localX - content.x, y + localY - content.y);
    }

    @Override
    public void touchUp(float localX, float localY, int button) {
        content.touchUp(x + localX - content.x, y + localY - content.y, button);
    }

    @Override
    public boolean keyDown(int keyCode) {
        // A hidden content declines keys, so they can go to other widgets.
        return content.isVisible() && content.keyDown(keyCode);
    }

    @Override
    public boolean keyUp(int keyCode) {
        return content.isVisible() && content.keyUp(keyCode);
    }

    @Override
    public void dispose() {
        // The content is owned here and disposed together with this widget.
        content.dispose();
    }
}
