package lorviDex.effects3;

import lorviDex.deesser2.DeEsserModule;
import lorviDex.effects2.DbShiftCurve;
import lorviDex.equalizer2.PresetModule;

public final class BucketBrigadeDefaults extends DeEsserModule {

    public BucketBrigadeDefaults(PresetModule blob) {
        super(blob);
    }

    @Override
    public final void reset() {
        // Curves for parameters 0 and 2 are replaced before super.reset(), so the controls
        // the base class builds already use the dB-shift curve.
        module.getParameter(0).range = new DbShiftCurve();
        module.getParameter(2).range = new DbShiftCurve();
        super.reset();
    }
}
