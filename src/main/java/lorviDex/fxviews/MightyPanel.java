package lorviDex.fxviews;

import lorviDex.app.Context;

/** Panel of the mighty compressor (ah_fx_mighty_sm) dynamics effect: its parameters in a row ({@link ParamRowPanel}). */
public final class MightyPanel extends ParamRowPanel {

    /**
     * Adds nothing to ParamRowPanel; the bound effect decides which controls appear.
     */
    public MightyPanel(Context context) {
        super(context);
    }
}
