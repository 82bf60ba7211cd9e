package lorviDex.params;

import lorviDex.choice.Choices;

/**
 * Unitless value type under a name: the value is its 0..1 position itself, without steps.
 */
public class ScalarParam extends Choices {

    public ScalarParam(String name) {
        // Step 0 means no steps, so the value moves freely over 0..1.
        super(0.0F);
        this.name = name;
    }
}
