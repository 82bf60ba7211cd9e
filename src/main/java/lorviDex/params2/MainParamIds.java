/*
 * Fixed base, level and gain ids for the side info that StageBoxManager.createSideInfo returns.
 */
package lorviDex.params2;

import lorviDex.params.SimpleSender;

public final class MainParamIds extends SimpleSender {
    @Override
    public final int baseId() {
        return 0x1000;
    }

    @Override
    public final int levelId() {
        return 0x1008;
    }

    @Override
    public final int gainId() {
        return 0x1009;
    }
}
