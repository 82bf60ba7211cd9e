package lorviDex.compressor3;

/**
 * The modes of the opto compressor, in the order the mode index uses: compress, then limit. The
 * list is the one the compressor and gain reduction modules bind their mode controls to, so the
 * index means the same everywhere.
 */
public final class CompressorModes {

    private CompressorModes() {
    }

    /** Mode names as the console stores them: "COMP" and "LIM". */
    public static final String[] values = GainReductionModule.modes;

    /** Index of a mode name; -1 when the name is not a mode. */
    public static int indexOf(String mode) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(mode)) {
                return i;
            }
        }
        return -1;
    }
}
