package lorviDex.theme;

import com.badlogic.gdx.graphics.Color;

/**
 * Text colours, font sizes and text styles of the theme. Colours are packed as libgdx float
 * bits; font sizes are in points before density scaling; text styles name stylesheet classes.
 */
public final class Color2 {
    private Color2() {
    }

    // Colours
    public static final float DEFAULT = Color.toFloatBits(1f, 1f, 1f, 1f);
    public static final float TEXT = DEFAULT;
    public static final float PRIMARY = DEFAULT;
    public static final float TITLE = Color.toFloatBits(1f, 1f, 1f, 1f);
    public static final float SECONDARY = Color.toFloatBits(0.75f, 0.75f, 0.75f, 1f);
    public static final float DIM = Color.toFloatBits(0.55f, 0.55f, 0.55f, 1f);
    public static final float highlight = Color.toFloatBits(1f, 0.6f, 0f, 1f);

    // Font sizes
    public static final int FONT_SIZE = 13;
    public static final int TITLE_SIZE = 18;
    public static final int SMALL = 10;
    public static final int caption = 11;
    public static final int charSize = 10;
    public static final int tickFontSize = 9;
    public static final int faint = 9;
    /** Spacing unit between text runs. */
    public static final float gridUnit = 4f;

    // Text styles
    public static final String HEADING = "heading";
    public static final String LABEL = "label";
    public static final String MENU_ICON = "menu-icon";
}
