package lorviDex.reader;

import lorviDex.effects5.Effect;
import lorviDex.encoder.PathResolver;

/**
 * Path resolver that builds slash-separated keys for effects, the device and LEDs.
 */
public final class DeviceText extends TextFormatter implements PathResolver {

    @Override
    public final String getBasePath() {
        return this.formatPair(1055, 0);
    }

    /**
     * The root path ({@link #getRootPath()}) for callers without an instance; the mapping is the
     * identity here.
     */
    public static String rootId() {
        return formatWithZero(533);
    }

    public static String key10770() {
        return "10770";
    }

    @Override
    public final String getLeftPath(Effect effect, int idx) {
        // The int form of the left path always returns null; only the byte form builds one.
        return null;
    }

    @Override
    public final String getRightPath(Effect effect, int idx) {
        return this.formatQuad(1039, idx, 1, effect.getId());
    }

    @Override
    public final String getLeftPathByte(Effect effect, byte idx) {
        // The byte index widens to int, so negative bytes give negative fields.
        return this.formatQuad(1037, idx, effect.getType(), effect.getId());
    }

    @Override
    public final String getRightPathByte(Effect effect, byte idx) {
        return this.formatQuad(1036, idx, effect.getType(), effect.getId());
    }

    @Override
    public final String getSizedPath(Effect effect, int idx) {
        return this.formatQuad(1052, idx, 1, effect.getId());
    }

    @Override
    public final String getTypePath(Effect effect) {
        return this.formatQuad(1054, 0, 1, effect.getId());
    }

    @Override
    public final String getDefaultPath() {
        return this.formatPair(532, 0);
    }

    @Override
    public final String getIndexedPath(int idx) {
        return this.formatQuad(528, 0, 0, idx);
    }

    @Override
    public final String getIndexedAltPath(int idx) {
        return this.formatQuad(529, 0, 1, idx);
    }

    @Override
    public final String getFallbackPath(int idx) {
        return this.formatQuad(524, 0, 0, idx);
    }

    @Override
    public final String getRootPath() {
        return this.formatPair(533, 0);
    }

    @Override
    public final String getAltPath() {
        return this.formatPair(534, 0);
    }

    public final String ledColor(int x) {
        // All four LED keys put 255 in the third field and 0 in the last, and differ only in the
        // first code.
        return this.formatQuad(4366, x, 0xFF, 0);
    }

    public final String ledBrightness(int x) {
        return this.formatQuad(4367, x, 0xFF, 0);
    }

    public final String ledOn(int x) {
        return this.formatQuad(4369, x, 0xFF, 0);
    }

    public final String ledBlink(int x) {
        return this.formatQuad(4368, x, 0xFF, 0);
    }

    public static String channelNameLabel(int channelId) {
        // Uses table 2 of #chName; ChannelText uses tables 0 and 1.
        return "#chName/2/" + channelId;
    }

    /*
     * Nothing gives the ids of the phones count messages or the keys of the DCA names:
     * the two counts take the ids of the order the console lists its groups in (channel group 0,
     * bus group 1), and a DCA name is keyed like the channel names, under "#dcaName".
     */

    /** Id of the message that carries the phones count of the channel group. */
    public static int channelKeys() {
        return 0;
    }

    /** Id of the message that carries the phones count of the bus group. */
    public static int busKeys() {
        return 1;
    }

    /** Key of the name of the DCA (mute group) at the index. */
    public static String dcaNameKey(int index) {
        return "#dcaName/" + index;
    }

    public static String key4645() {
        return "4645";
    }

    public static String key4621() {
        return "4621";
    }

    public static String key4372() {
        return "4372";
    }

    public static String key4630() {
        return "4630";
    }

    public static String key9742() {
        return "9742";
    }

    /*
     * Hidden keys of the recorder parameters (page select, SD lists, media status): each is
     * handed back undecoded, as the name that stands for it (README, "Hidden strings").
     */
    public static String constantCodeF() {
        return "constantCodeF";
    }

    public static String constantCodeG() {
        return "constantCodeG";
    }

    public static String constantCodeH() {
        return "constantCodeH";
    }

    public static String constantCodeI() {
        return "constantCodeI";
    }

    public static String constantCodeJ() {
        return "constantCodeJ";
    }

    /**
     * Hidden id of the routing host, which prefixes its keys and names its handler. Nothing in the
     * tree gives its value, so it is 0; sender and handler use the same value.
     */
    public static int constantK() {
        return 0;
    }

    public static int code2317() {
        return 2317;
    }

    public static int code269() {
        return 269;
    }

    public static int code270() {
        return 270;
    }
}
