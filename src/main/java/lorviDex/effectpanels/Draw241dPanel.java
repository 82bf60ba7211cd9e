package lorviDex.effectpanels;

import lorviDex.app.Context;

/**
 * Panel of one dynamics model. Nothing declares the model's own controls, so it is the generic
 * panel ({@link ParameterPanel}): one knob for each main control of the section.
 */
public final class Draw241dPanel extends ParameterPanel {

    /**
     * Adds nothing to the generic panel; its knobs come from whatever node is bound.
     */
    public Draw241dPanel(Context context) {
        super(context);
    }
}
