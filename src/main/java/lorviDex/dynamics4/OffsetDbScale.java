/*
 * Choice scale that shifts its integer results by a fixed dB offset when converting through the
 * AssistOption mapping.
 */
package lorviDex.dynamics4;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.math.MathUtil;

public final class OffsetDbScale extends AssistOption {
    private final int offset;

    public OffsetDbScale(String label, ChoiceItem[] items, int dbOffset) {
        super(label, items);
        offset = dbOffset;
    }

    @Override
    public final float fromIndex(float value) {
        // The base result is rounded before the offset is added; with offset 10, 3.4 becomes 13.
        return MathUtil.toIndex(Math.round(super.fromIndex(value)) + offset);
    }

    @Override
    public final float toIndex(float value) {
        // The value is rounded and clamped before the offset is removed.
        return super.toIndex(MathUtil.clamp(Math.round(value)) - offset);
    }
}
