package lorviDex.ui;

import lorviDex.ui3.Metrics;

/**
 * Sizes of the menus and navigation bars, in pixels at the current screen density. SizeProfile
 * calls {@link #update(float)} each time it applies a profile, after it has set the metrics.
 */
public final class UiScale {

    /** One density-independent pixel. */
    public static float px = 1f;
    /** Gap between the items of a menu or bar. */
    public static float spacing = 7f;
    /** Size of a standard button; menus are measured in multiples of it. */
    public static float buttonSize = 90f;

    private UiScale() {
    }

    /** Takes the sizes for the given density from the metrics the profile has just written. */
    public static void update(float density) {
        // Reads Metrics, so it must run after the profile has written them; otherwise it copies
        // the old sizes.
        px = density;
        spacing = Metrics.spacing;
        buttonSize = Metrics.buttonHeight;
    }
}
