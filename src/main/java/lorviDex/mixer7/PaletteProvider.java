package lorviDex.mixer7;

/**
 * A palette as the console configurations hand it out.
 */
public abstract class PaletteProvider extends Palette {
}
