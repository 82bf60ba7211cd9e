package lorviDex.metrics;

/**
 * Widths of the items of a channel strip, in pixels at the current screen density. Strip item
 * factories divide them by scale to store the width in density-independent units.
 */
public final class Dimensions {

    /** Pixels per density-independent unit. */
    public static float scale = 1f;

    /**
     * These start values hold for density 1 and are overwritten by update().
     */
    public static float buttonWidth = 90f;
    public static float labelWidth = 95f;
    public static float itemsWidth = 95f;
    /** A selector is 1.3 times this wide, so about as wide as a label. */
    public static float selectorWidth = 73f;
    public static float sourceWidth = 95f;

    private Dimensions() {
    }

    /**
     * Sets the widths for the given screen density; called whenever the size profile is applied.
     */
    public static void update(float density) {
        // Example: density 2 makes buttonWidth 180 and labelWidth 190.
        scale = density;
        buttonWidth = 90f * density;
        labelWidth = 95f * density;
        itemsWidth = 95f * density;
        // 73 × 1.3 ≈ 95, the label width, at any density.
        selectorWidth = 73f * density;
        sourceWidth = 95f * density;
    }

}
