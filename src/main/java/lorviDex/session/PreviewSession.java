package lorviDex.session;

import lorviDex.app.Context;

/**
 * A receive panel that previews the dynamics block it is bound to; marked read-only, it takes no
 * touches, so the block is shown but not changed.
 */
public class PreviewSession extends SessionModel {
    /** Whether the preview takes no touches. */
    public boolean readOnly;

    public PreviewSession(Context context, boolean expanded) {
        super(context, expanded);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // While readOnly, the touch is refused before the panel sees it, and false tells the
        // caller it was not taken.
        return !readOnly && super.touchDown(screenX, screenY, pointer, button);
    }
}
