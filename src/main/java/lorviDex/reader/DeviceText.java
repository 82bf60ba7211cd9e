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
