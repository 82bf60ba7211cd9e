package lorviDex.gates;

import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.dynamics.ProcessorGroup;

/**
 * The gate (or ducker) item of a channel's gate slot. Nothing declares a layout of its own, so it
 * is the generic gate item layout ({@link ProcessorGroup}).
 */
public final class GateWidget extends ProcessorGroup {

    /**
     * Passes context and option straight on; all layout is ProcessorGroup's.
     */
    public GateWidget(Context context, ChoiceOption<String> option) {
        super(context, option);
    }
}
