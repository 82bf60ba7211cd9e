package lorviDex.type10panels;

import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.dynamics.ProcessorGroup;
import lorviDex.session.SendModel;

/**
 * The expander item of a channel's gate slot. Nothing declares a layout of its own, so it is the
 * generic gate item layout ({@link ProcessorGroup}).
 */
public final class ExpanderPanel extends ProcessorGroup {

    public ExpanderPanel(Context context, ChoiceOption<String> option) {
        // Adds nothing; the generic gate item layout does the work.
        super(context, option);
    }

    /**
     * The send panel of the expander. Nothing gives it controls of its own, so it is the plain send
     * panel ({@link SendModel}).
     */
    public static final class SendModel extends lorviDex.session.SendModel {

        /**
         * The parent is named in full above because inside this class the simple name SendModel
         * means this nested class, not the imported one.
         */
        public SendModel(Context context, boolean expanded) {
            super(context, expanded);
        }
    }
}
