/*
 * Moves each FxOffsetMap position up by 256, and the raw offset by 2048. A route's strings sit in
 * four blocks 2048 apart, starting from a base that baseOffset picks by route type.
 * WideLookupOffsets adds to baseOffset, which shifts all four string getters at once.
 */
package lorviDex.layouts2;

import lorviDex.mixer14.ChannelLayout;
import java.util.HashMap;

public class LookupOffsets extends lorviDex.offsetmap.FxOffsetMap {
    public LookupOffsets(ChannelLayout channelLayout, int fxSlot) {
        super(channelLayout, fxSlot);
    }

    @Override
    public int getBaseOffset() {
        return super.getBaseOffset() + 256;
    }

    @Override
    public int getAltOffset() {
        return super.getAltOffset() + 256;
    }

    @Override
    public int getThirdOffset() {
        return super.getThirdOffset() + 256;
    }

    @Override
    public int getIndexOffset(int channelIndex) {
        return super.getIndexOffset(channelIndex) + 256;
    }

    @Override
    public int getIndexSlot(int channelIndex) {
        return super.getIndexSlot(channelIndex) + 256;
    }

    @Override
    public int baseOffset(int channelIndex) {
        // With distinct route types, a send route's name is at 7104 and its hint at 7104 + 6144 =
        // 13248. Equal insert and send types leave only the send entry.
        HashMap remap = new HashMap<>();
        remap.put(null, 9152);
        remap.put(layout.insertRoute.type, 18656);
        remap.put(layout.sendRoute.type, 7104);
        return resolveOffset(channelIndex, remap);
    }

    @Override
    public String getName(int channelIndex) {
        return stringAt(baseOffset(channelIndex));
    }

    @Override
    public String getTitle(int channelIndex) {
        return stringAt(baseOffset(channelIndex) + 2048);
    }

    @Override
    public String getDescription(int channelIndex) {
        return stringAt(baseOffset(channelIndex) + 4096);
    }

    @Override
    public String getHint(int channelIndex) {
        return stringAt(baseOffset(channelIndex) + 6144);
    }

    @Override
    public int getRawOffset(int channelIndex) {
        return super.getRawOffset(channelIndex) + 2048;
    }
}
