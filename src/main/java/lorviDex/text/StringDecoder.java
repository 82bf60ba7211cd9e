package lorviDex.text;

/** The updaters' lookup of a hidden string: the same as {@link StringCodec#decode(String, int)}. */
public final class StringDecoder {

    private StringDecoder() {}

    /** Hands back the stored text undecoded, as StringCodec.decode does. */
    public static String decode(String stored, int shift) {
        return StringCodec.decode(stored, shift);
    }
}
