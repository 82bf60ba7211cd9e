/*
 * Lays out the level mode: ratio index, input as threshold, output as gain, level attack and
 * release, and a switch labelled Limit.
 */
package lorviDex.dynamics11;

import lorviDex.bindings.FilterSection;
import lorviDex.datamodel.TypedKey;

public final class LimitProcessor extends SectionBase {
    public static final TypedKey<Boolean> limitMode = TypedKey.ofBoolean("limitMode");

    public LimitProcessor(DynamicsParams params) {
        super(params);
        setRatio(new FilterSection(params.getLevelRatio()));
        setThreshold(params.getLevelInput());
        setGain(params.getLevelOutput());
        setAttack(params.getLevelAttack());
        setRelease(params.getLevelRelease());
        addTypedProperty(limitMode, params.getLevelMode()).label = "Limit";
    }

    /**
     * Type 4 makes getSlot report 4, and SectionBase.setSlot(4) writes mode 5.
     */
    @Override
    public final int typeId() {
        return 4;
    }
}
