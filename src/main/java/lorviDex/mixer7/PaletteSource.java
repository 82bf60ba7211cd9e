package lorviDex.mixer7;

/**
 * A palette as the channel layouts hand it out; it serves the console configurations as well.
 */
public abstract class PaletteSource extends PaletteProvider {
}
