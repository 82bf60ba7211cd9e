package lorviDex.label2;

import lorviDex.alignment.Alignment;
import lorviDex.app.Context;

/**
 * A label that rebuilds its layout on every text change.
 */
public final class DynamicLabel extends TextLabel {
    /** Text measured in place of the shown text when fitting the font size. */
    public String measuredText = null;

    public DynamicLabel(Context context, String text) {
        super(context, text, Alignment.CENTER, 0);
    }

    @Override
    public final void setText(String text) {
        if (text == null)
            text = "";

        // Always rebuilds, even for unchanged text, and measures against measuredText.
        this.text = text;
        rebuildLayout(measuredText);
    }

    @Override
    public final void layout() {
        // Skips the pixel snapping done in the TextLabel layout.
        rebuildLayout(measuredText);
    }
}
