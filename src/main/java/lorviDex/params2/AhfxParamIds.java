/*
 * Fixed parameter ids for the AHFX side chain. Each indexed id is the index plus a start, and
 * every value is 0x1D below the matching one in ParamIdOffsets; baseId is the exception at only
 * one lower (0x1001 against 0x1002).
 */
package lorviDex.params2;

public final class AhfxParamIds extends ParamIdOffsets {
    @Override
    public final int channelId(int index) {
        return index + 0x1004;
        }

    @Override
    public final int busId(int index) {
        return index + 0x102f;
        }

    @Override
    public final int sendId(int index) {
        return index + 0x103b;
        }

    @Override
    public final int pairId(int index) {
        return index + 0x1047;
        }

    @Override
    public final int fxId(int index) {
        return index + 0x1053;
        }

    @Override
    public final int ringId(int numberOfX) {
        // Only 0 gives 0x1022; any other count, negative included, gives 0x1021.
        return 0 == numberOfX ? 0x1022 : 0x1021;
        }

    @Override
    public final int matrixId(int index) {
        return index + 0x106b;
        }

    @Override
    public final int baseId() {
        return 0x1001;
        }
}
