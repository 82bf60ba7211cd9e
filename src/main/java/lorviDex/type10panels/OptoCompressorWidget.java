package lorviDex.type10panels;

import lorviDex.app.Context;
import lorviDex.effectpanels.ParameterPanel;

/**
 * Panel of one dynamics model of this console. Nothing declares its own controls, so it is the
 * generic panel ({@link ParameterPanel}): one knob for each main control of the section.
 */
public final class OptoCompressorWidget extends ParameterPanel {

    public OptoCompressorWidget(Context context) {
        // Adds nothing; the generic panel builds itself from the context.
        super(context);
    }
}
