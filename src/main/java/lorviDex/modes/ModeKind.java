package lorviDex.modes;

import lorviDex.datamodel.TypedKey;

/**
 * Which input source of a channel a setting belongs to. Only the kinds its callers name are given:
 * DEFAULT, the channel's own source, and SECONDARY, the alternative source that the channel's alt
 * source switch ({@link #altSource}, under the preamp) selects.
 */
public enum ModeKind {
    /** The channel's own (main) input source. */
    DEFAULT,
    /**
     * Settings of this kind belong to the source the preamp's altSrc switch selects, not the
     * channel's own.
     */
    SECONDARY;

    /** Key of the preamp's switch to the alternative source. */
    public static final TypedKey<Boolean> altSource = TypedKey.ofBoolean("altSrc");
}
