/*
 * An empty effect labeled None in category Misc, whose reset does nothing. When built from a slot
 * number, it has no module and reports that number as both its start and end index.
 */
package lorviDex.effect;

public class ModuleSlot extends EffectNode<EffectModule> {
    private int fallbackIndex;

    public ModuleSlot(int parentIndex) {
        super(null);
        fallbackIndex = parentIndex;
    }

    public ModuleSlot(EffectModule module) {
        super(module);
    }

    @Override
    public final void reset() {
    }

    @Override
    public String getLabel() {
        return "None";
    }

    @Override
    public final String getCategory() {
        return "Misc";
    }

    /**
     * Uses the stored number only when no module is set.
     */
    @Override
    public final int getStartIndex() {
        if (module != null) {
            return super.getStartIndex();
        } else {
            return fallbackIndex;
        }
    }

    @Override
    public final int getEndIndex() {
        if (module != null) {
            return super.getEndIndex();
        } else {
            return fallbackIndex;
        }
    }
}
