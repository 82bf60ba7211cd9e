package lorviDex.strip;

import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.dynamics.ProcessorGroup;

/**
 * The gate panel of a console's first gate slot: the standard gate layout, bound to the channel's
 * gate, under the type chosen for the slot.
 */
public final class StripPanel extends ProcessorGroup {

    public StripPanel(Context context, ChoiceOption<String> type) {
        // The type is passed on unchanged; the layout and its binding to the gate come from the
        // base group.
        super(context, type);
    }
}
