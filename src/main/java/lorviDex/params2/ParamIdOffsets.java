/*
 * Default side-chain parameter ids, returned by StageBoxManager.createSideChain. Each indexed
 * method adds a fixed start to the index without a range check, so busId(3) is 0x104f.
 * AhfxParamIds overrides every method.
 */
package lorviDex.params2;

import lorviDex.info.SideChainInfo;

public class ParamIdOffsets extends SideChainInfo {
    @Override
    public int channelId(int index) {
        return index + 0x1021;
        }

    @Override
    public int busId(int index) {
        return index + 0x104c;
        }

    @Override
    public int sendId(int index) {
        return index + 0x1058;
        }

    @Override
    public int pairId(int index) {
        return index + 0x1064;
        }

    @Override
    public int fxId(int index) {
        return index + 0x1070;
        }

    @Override
    public int ringId(int index) {
        // Only 0 picks 0x103f; every other index gives 0x103e.
        return 0 == index ? 0x103f : 0x103e;
        }

    @Override
    public int matrixId(int index) {
        return index + 0x1088;
        }

    @Override
    public int baseId() {
        return 0x1002;
        }
}
