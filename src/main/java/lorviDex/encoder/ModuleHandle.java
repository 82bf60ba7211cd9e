package lorviDex.encoder;

/**
 * The addresses of a module's four controls, as a sidechain panel builds them: its slot, its
 * frequency, its type choice and its on switch. Every {@link LabelSet} is one, in its label order.
 */
public interface ModuleHandle {

    /**
     * The four controls' addresses, in the order slot, frequency, type choice, on switch.
     */
    String getSlotName();

    String getFloatName();

    String getChoiceName();

    String getToggleName();
}
