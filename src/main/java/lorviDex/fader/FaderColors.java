/*
 * Holds the fader's packed float colours, read from named keys of a stylesheet declaration, for
 * Fader.draw to pass to setPackedColor.
 */
package lorviDex.fader;

import lorviDex.css.Stylesheet.Declaration;
import lorviDex.util2.ColorUtils;

/**
 * Color scheme for the fader widget.
 */
public final class FaderColors {
    public float tickDarkColor;
    public float tickBrightColor;
    public float slotColor;
    public float touchOverlayColor, knobColor;
    public float knobLineColor, minMaxBarColor;

    /** Applies colors from the given style declaration. */
    public final void applyColors(final Declaration decl) {
        // Each call overwrites all seven colours; Fader.setStyle calls this only when the
        // declaration object changes.
        tickDarkColor = ColorUtils.parseColor(decl.get("tick-dark-color"));
        tickBrightColor = ColorUtils.parseColor(decl.get("tick-bright-color"));

        touchOverlayColor = ColorUtils.parseColor(decl.get("touch-overlay-color"));
        knobColor = ColorUtils.parseColor(decl.get("knob-color"));
        knobLineColor = ColorUtils.parseColor(decl.get("knob-line-color"));

        slotColor = ColorUtils.parseColor(decl.get("slot-color"));
        minMaxBarColor = ColorUtils.parseColor(decl.get("min-max-bar-color"));
    }
}
