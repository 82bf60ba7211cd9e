package lorviDex.paramsets;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;

/**
 * A named choice list of a bus device's value types. Nothing gives the entries of the family's
 * list, so the default list is the plainest one: "Off" (0) and "On" (1).
 */
public final class NamedChoice extends AssistOption {
    /** The default entries: "Off" (0) and "On" (1). */
    public static final ChoiceItem[] defaultChoice = {
            new ChoiceItem("Off", 0, 0),
            new ChoiceItem("On", 1, 1)
    };

    /**
     * Every instance is named "Choice"; only the entries passed in differ.
     */
    public NamedChoice(ChoiceItem[] items) {
        super("Choice", items);
    }
}
