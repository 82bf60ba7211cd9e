/*
 * Defines option group 31 with one "Source" assist choice between Left (0) and Right (1). The
 * choice is wrapped by DataAdapter.ofNumber with 0 as its first argument.
 */
package lorviDex.source4;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.options.OptionGroup;
import lorviDex.data.DataAdapter;

public final class ChannelSourceOption extends OptionGroup {
    public ChannelSourceOption() {
        super(31);

        addOption(DataAdapter.ofNumber(0, new AssistOption("Source",
                new ChoiceItem[] {new ChoiceItem("Left", 0, 0),
                        new ChoiceItem("Right", 1, 1) })));
    }
}
