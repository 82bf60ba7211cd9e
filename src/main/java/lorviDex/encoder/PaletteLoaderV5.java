package lorviDex.encoder;

import lorviDex.preamp.PreampDevice;

/**
 * The palette loader of the V5 and later firmwares. Nothing in the program declares how their
 * messages differ from the earlier ones, so it decodes them as {@link PaletteLoader} does.
 */
public class PaletteLoaderV5 extends PaletteLoader {

    /**
     * Passes the console on unchanged; decoding is exactly that of PaletteLoader.
     */
    public PaletteLoaderV5(PreampDevice console) {
        super(console);
    }
}
