package lorviDex.params5;

import lorviDex.choice.Choices;

/**
 * Value type that brings only its label: the value is the position itself (0..1), shown with two
 * decimals, and the name is whatever {@link #getLabel()} returns.
 */
public abstract class LabelSource extends Choices {

    protected LabelSource() {
        // Positions move in hundredths, matching the two decimals shown.
        super(0.01F);
        this.decimals = 2;
    }

    @Override
    public abstract String getLabel();

    @Override
    public String getName() {
        // Subclasses give their name only through getLabel.
        return getLabel();
    }
}
