package lorviDex.mixer7;

/**
 * A palette of colour options without PEQ presets.
 */
public abstract class ColorOptions extends Palette {
}
