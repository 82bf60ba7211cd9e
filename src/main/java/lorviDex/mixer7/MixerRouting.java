package lorviDex.mixer7;

/**
 * A palette as the mixer models hand it out; the most specific of the palette kinds, so a
 * palette of this kind serves every model, layout and configuration.
 */
public abstract class MixerRouting extends PaletteSource {
}
