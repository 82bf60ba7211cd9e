package lorviDex.effect;

import lorviDex.choice.ChoiceOption;
import lorviDex.util.Labeled;

/**
 * Menu option for one effect mode; the index is the mode id passed to getModule.
 */
public final class ParameterInfo extends ChoiceOption<String> implements Labeled {
    public final String category;
    /**
     * extra info about the parameter used to disambiguate the label
     */
    public String subtitle;
    /** The mode id, the index the option was made with. */
    public final int id;

    public ParameterInfo(String label, String category, int index) {
        this.label = label;
        this.category = category;
        this.index = index;
        this.id = index;
    }

    /**
     * Copies label, category and subtitle once, so later changes to the node are not reflected.
     */
    public ParameterInfo(EffectNode<?> item, int index) {
        label = item.getLabel();
        category = item.getCategory();
        subtitle = item.getSubtitle();
        this.index = index;
        this.id = index;
    }

    @Override
    public final String getLabel() {
        return label;
    }
}
