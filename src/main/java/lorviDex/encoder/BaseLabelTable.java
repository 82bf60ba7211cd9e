package lorviDex.encoder;

import lorviDex.effects5.Effect;
import lorviDex.reader.TextFormatter;

/**
 * Default path and label table; most extra labels return null and are meant to be overridden where
 * supported.
 */
public class BaseLabelTable extends TextFormatter implements PathResolver {
    @Override
    public final String getBasePath() {
        return formatPair(1051, 0);
    }

    @Override
    public String getRootPath() {
        return formatTriple(530, 0, 0);
    }

    @Override
    public String getAltPath() {
        return formatTriple(531, 0, 0);
    }

    @Override
    public final String getLeftPath(Effect effect, int index) {
        return formatQuad(1037, index, effect.getType(), effect.getId());
    }

    @Override
    public final String getRightPath(Effect effect, int index) {
        return formatQuad(1036, index, effect.getType(), effect.getId());
    }

    @Override
    public final String getLeftPathByte(Effect effect, byte value) {
        return formatQuad(1034, value, effect.getType(), effect.getId());
    }

    @Override
    public final String getRightPathByte(Effect effect, byte value) {
        return formatQuad(1033, value, effect.getType(), effect.getId());
    }

    @Override
    public final String getSizedPath(Effect effect, int index) {
        // The index is cast to a byte, so values above 127 wrap to negative.
        return formatQuad(1048, (byte) index, 1, effect.getId());
    }

    @Override
    public final String getTypePath(Effect effect) {
        return formatQuad(1050, 0, 1, effect.getId());
    }

    @Override
    public String getFallbackPath(int index) {
        return formatQuad(521, 0, 0, index);
    }

    @Override
    public String getIndexedPath(int index) {
        return formatQuad(525, 0, 0, index);
    }

    @Override
    public String getIndexedAltPath(int index) {
        return formatQuad(526, 0, 0, index);
    }

    @Override
    public final String getDefaultPath() {
        return formatPair(529, 0);
    }

    public String getHeaderLabel() {
        return formatPair(13065, 0);
    }

    public String getFooterLabel() {
        return formatPair(13071, 0);
    }

    public String getNullLabel() {
        return null;
    }

    public String getSpecialLabel() {
        return formatTriple(13066, 0, 0);
    }

    public String getAltLabel() {
        return formatPair(13065, 1);
    }

    public String getEmptyLabel() {
        return null;
    }

    public String getIndexedName(int slot) {
        return null;
    }

    public String getIndexedNameB(int slot) {
        return null;
    }

    public String getIndexedNameC(int slot) {
        return null;
    }

    public String getIndexedNameD(int slot) {
        return null;
    }

    public String getFlaggedLabel(int slot, boolean flag) {
        return null;
    }

    public String getIndexedNameE(int slot) {
        return null;
    }

    public String getIndexedNameF(int slot) {
        return null;
    }

    public String getIndexedNameG(int slot) {
        return null;
    }

    // The USB recorder commands, under the names the recorder handlers call them by; each is one
    // of the table's indexed labels above.

    /** Mode command of the recorder device (the first indexed label). */
    public final String deviceMode(int mode) {
        return getIndexedName(mode);
    }

    /** Selects an item of the recorder device with its value as a flag (the flagged label). */
    public final String itemValue(int item, int value) {
        return getFlaggedLabel(item, value != 0);
    }

    /** Position command of the recorder device (label F, which carries a full int). */
    public final String deviceAction(int position) {
        return getIndexedNameF(position);
    }

    /** Mode command of the reduced recorder (label B). */
    public final String reducedMode(int mode) {
        return getIndexedNameB(mode);
    }

    /** Transport mode command of the multitrack recorder (label D). */
    public final String transportMode(int mode) {
        return getIndexedNameD(mode);
    }

    /** Playback mode command of the multitrack recorder (label C). */
    public final String playbackMode(int mode) {
        return getIndexedNameC(mode);
    }

    /** Selects an item of the multitrack recorder (label E). */
    public final String selectItem(int item) {
        return getIndexedNameE(item);
    }

    /** Position command of the multitrack recorder (label G, which carries a full int). */
    public final String itemAction(int position) {
        return getIndexedNameG(position);
    }

    /** Address of the USB state (the empty label). */
    public final String usbStatusAddress() {
        return getEmptyLabel();
    }

    /** Address "id/0" of a value that has no index. */
    public final String key(int id) {
        return formatPair(id, 0);
    }
}
