/*
 * Shows a message in a vertical scroll pane. The message label is given a practically unbounded
 * height, then its height is cut to the text height held in contentBounds. Screen-coordinate touch
 * events go to the pane; the local-coordinate ones are consumed here and do nothing.
 */
package lorviDex.label2;

import lorviDex.app.Context;
import lorviDex.all.GroupBatch;
import lorviDex.scroll.ScrollPane;
import lorviDex.scroll.VerticalScrollPane;
import lorviDex.widgets.Widget;
import lorviDex.alignment.Alignment;

public final class ScrollContainer extends Widget {
	private final ScrollPane scrollPane = new VerticalScrollPane(game);
	private final TextLabel label;

	public ScrollContainer(Context context, String message) {
		super(context);
		// fitMode 2 wraps at the label width. markDirty sets renderMode 1 so the text starts at
		// the label's y instead of being centred in its huge height.
		label = new TextLabel(context, "", Alignment.LEFT, 2);
		label.markDirty();

		label.setText(message);
		scrollPane.addChild(label);
	}

    @Override
    public final void layout() {
        label.setBounds(x, y, width, Integer.MAX_VALUE);
        // contentBounds holds the last completed text layout, which runs as a deferred action.
        label.height = label.contentBounds.height;
        scrollPane.setBounds(x, y, width, height);
    }

    @Override
    public final void dispose() {
        scrollPane.dispose();
    }

	@Override
	public final void draw(GroupBatch batch, float parentAlpha) {
		scrollPane.draw(batch, parentAlpha);
	}

	@Override
	public final boolean touchDragged(int screenX, int screenY, int pointer) {
		return scrollPane.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public final boolean touchDown(float x, float y, int pointer) {
		// Returns false, so local presses are not claimed; presses reach the pane through the
		// screen-coordinate overload.
		return false;
	}

	@Override
	public final boolean touchDown(int screenX, int screenY, int pointer,
			int button) {
		return scrollPane.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return scrollPane.touchUp(screenX, screenY, pointer, button);
	}

	@Override
	public final void touchDragged(float x, float y) {
	}

	@Override
	public final void touchUp(float x, float y, int pointer) {
	}
}
