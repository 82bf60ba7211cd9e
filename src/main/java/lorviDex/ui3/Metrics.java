package lorviDex.ui3;

/**
 * Shared layout sizes in pixels, read by every widget. SizeProfile writes the sizes that depend on
 * the screen class; the starting values are those of the large layout at density 1, so a widget
 * built before any profile is applied still gets usable sizes.
 */
public final class Metrics {
    /**
     * Holds only static sizes; never instantiated.
     */
    private Metrics() {
    }

    // Screen, as reported by the platform.
    public static int SCREEN_WIDTH = 1280;
    public static int SCREEN_HEIGHT = 800;
    public static float SCREEN_INCHES = 13f;
    /** Raw scaling reported by the platform, before it is turned into a density. */
    public static float e = 1f;
    /** Screen density, 1 at 160 dpi. */
    public static float f = 1f;

    // Written by SizeProfile.
    public static int layoutMode = 0;
    public static float layoutUnits = 5f;
    public static int kind;
    public static int variant;
    /**
     * Written by the profile; f above is the platform's value.
     */
    public static float density = 1f;
    public static float strokeWidth = 1f;
    public static float lineWidth = 3f;
    public static float spacing = 7f;
    public static float rowHeight = 90f;
    public static float buttonHeight = 90f;
    public static float smallButtonHeight = 60f;
    public static float tallButtonHeight = 97.5f;
    public static float iconSize = 47f;
    public static float headerHeight = 57f;
    public static float smallSpacing = 30f;
    public static float labelHeight = 40f;
    public static float panelWidth = 95f;
    public static float margin = 13f;
    public static float textSize = 30f;
    public static float smallTextSize = 15f;
    public static float cornerRadius = 10f;
    public static int compactRowHeight = 60;
    /**
     * Half of compactRowHeight (60 gives 30); change the two together.
     */
    public static float halfCompactRowHeight = 30f;
    public static float outlineWidth = 3f;
    public static float knobSize = 42f;
    public static float smallKnobSize = 30f;

    // One density-independent pixel, and the scale of saved sizes.
    public static float dp = 1f;
    /**
     * Factor applied to saved sizes; 1 leaves them as stored.
     */
    public static float scale = 1f;

    // Basic grid unit and the gaps between widgets.
    public static float unit = 10f;
    /**
     * These are computed once from unit when the class loads (10 × 4 = 40). A later write to unit
     * leaves them unchanged, so they must be written too.
     */
    public static float h = unit * 4f;
    public static float unitSize = unit * 4f;
    public static float unitWidth = unit * 6f;
    public static float unitHeight = unit * 4f;
    /**
     * 10 × 0.5 = 5.
     */
    public static float smallUnit = unit * 0.5f;
    /**
     * 10 × 2 = 20.
     */
    public static float largeUnit = unit * 2f;
    public static float minUnit = unit * 4f;
    public static float gap = 4f;
    /**
     * GAP and DEFAULT copy gap only at class load; a later write to gap does not reach them.
     */
    public static float GAP = gap;
    public static float DEFAULT = gap;
    public static float smallGap = 2f;
    public static float sectionGap = 12f;
    public static float stripGap = 2f;
    public static float cellGap = 2f;
    public static float meterGap = 2f;
    public static float padding = 8f;
    public static float inset = 4f;
    public static float edgeMargin = 8f;
    /**
     * Zero as a size, used as a marker rather than a real size.
     */
    public static float fullSize = 0f;

    // Widget sizes.
    public static float defaultWidth = 100f;
    public static float defaultHeight = 50f;
    public static float cellWidth = 80f;
    public static float cellHeight = 60f;
    public static float cellSize = 60f;
    public static float colWidth = 80f;
    public static float columnWidth = 80f;
    public static float size = 80f;
    public static float tile = 60f;
    public static float small = 1f;
    public static float medium = 100f;
    public static float large = 1.5f;
    public static float smallSize = 10f;
    public static float minSize = 20f;
    public static float itemWidth = 200f;
    public static float itemHeight = 60f;
    public static float lineHeight = 30f;
    public static float fontSize = 30f;
    public static float titleHeight = 57f;
    public static float controlSize = 90f;
    public static float controlWidth = 90f;
    public static float controlHeight = 60f;
    public static float buttonWidth = 120f;
    public static float buttonSize = 90f;
    public static float smallButtonSize = 60f;
    public static float buttonOffsetX = 0f;
    public static float buttonOffsetY = 0f;
    public static float baseWidth = 80f;
    public static float baseHeight = 60f;
    public static float labelWidth = 120f;
    public static float markerSize = 6f;
    public static float markWidth = 2f;
    public static float thumbSize = 40f;
    public static float touchSize = 60f;
    public static float gaugeSize = 60f;
    public static float sliderSize = 300f;
    public static float probeHeight = 60f;
    public static float panelHeight = 200f;
    public static float sidePanelWidth = 250f;
    public static float wideWidth = 200f;
    public static float inlineWidth = 80f;
    public static float inlineHeight = 40f;
    public static float meterWidth = 20f;
    public static float meterHeight = 120f;
    public static float stripWidth = 95f;
    public static float tabWidth = 120f;
    public static float tabHeight = 57f;
    public static float topOffset = 0f;
    public static float sectionHeight = 200f;
    public static float rowHeightLimit = 20f;
    public static float gridSize = 1f;
    public static float edge = 8f;
    public static float section = 12f;
    public static float captionHeight = 40f;
}
