package lorviDex.options;

import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;

/**
 * Value type of a list of options, each standing for its position. By itself the list holds one
 * option showing its name (an empty name gives one empty option); a subclass gives its own options
 * through {@link #getChoices()}.
 */
public class OptionList extends Choices {

    public OptionList(String name) {
        super(1.0F);
        this.name = name;
    }

    /** The options, in list order. */
    public ChoiceItem[] getChoices() {
        return new ChoiceItem[] {new ChoiceItem(name, 0, 0)};
    }

    @Override
    public ChoiceItem[] getItems() {
        return getChoices();
    }

    /** Option number to its 0..1 position. */
    @Override
    public float toNormalized(float value) {
        // One choice still divides by 1, so there is no division by zero. With three choices,
        // option 2 gives 2 / 2 = 1.0.
        return clamp(value / Math.max(1, getChoices().length - 1));
    }

    @Override
    public float fromNormalized(float normalized) {
        // Rounds to the nearest option. With three choices, 0.4 gives round(0.8) = 1.
        return Math.round(clamp(normalized) * Math.max(1, getChoices().length - 1));
    }

    @Override
    public int indexOf(float value) {
        return Math.max(0, Math.min(getChoices().length - 1, Math.round(value)));
    }

    @Override
    public String formatValue(float normalized) {
        ChoiceItem[] choices = getChoices();
        if (choices.length == 0) {
            return "";
        }
        // With a single choice, fromNormalized(1.0) gives 1, because the divisor is held at 1. The
        // min keeps that at index 0.
        return choices[Math.min(choices.length - 1, Math.round(fromNormalized(normalized)))].label;
    }

    @Override
    public String formatWithUnit(float normalized) {
        return formatValue(normalized);
    }
}
