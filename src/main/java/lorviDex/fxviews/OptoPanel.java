package lorviDex.fxviews;

import lorviDex.app.Context;

/** Panel of the opto compressor (ah_fx_opto_sm) dynamics effect: its parameters in a row ({@link ParamRowPanel}). */
public final class OptoPanel extends ParamRowPanel {

    /**
     * Adds nothing to ParamRowPanel; the bound effect decides which controls appear.
     */
    public OptoPanel(Context context) {
        super(context);
    }
}
