package lorviDex.convert;

import lorviDex.choice.Choices;

/**
 * Value type of a parameter that converts between its 0..1 position and the value it stands for.
 */
public abstract class ValueConverter extends Choices {

    protected ValueConverter(float step) {
        // The step goes to Choices unchanged.
        super(step);
    }
}
