package lorviDex.fxlayout;

import lorviDex.app.Context;

/**
 * Panel of a reverb effect with the given number of controls. Nothing declares its own layout, so
 * it is the generic effect panel ({@link ParameterLayout}): one control for every parameter.
 */
public final class ReverbLayout extends ParameterLayout {
    /** The number of controls of the reverb. */
    public final int controlCount;

    /**
     * The controls shown still come from the bound effect, one per parameter.
     */
    public ReverbLayout(Context context, int controlCount) {
        super(context);
        this.controlCount = controlCount;
    }
}
