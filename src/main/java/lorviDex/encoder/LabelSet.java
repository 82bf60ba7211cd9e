package lorviDex.encoder;

/**
 * Four related labels of one node, such as the names of the four controls of a section, in a
 * fixed order.
 */
public interface LabelSet extends ModuleHandle {

    String primary();

    String secondary();

    String tertiary();

    String quaternary();

    /**
     * The label order fixes the mapping: primary is the slot, secondary the frequency, tertiary
     * the type choice, quaternary the on switch.
     */
    @Override
    default String getSlotName() {
        return primary();
    }

    @Override
    default String getFloatName() {
        return secondary();
    }

    @Override
    default String getChoiceName() {
        return tertiary();
    }

    @Override
    default String getToggleName() {
        return quaternary();
    }
}
