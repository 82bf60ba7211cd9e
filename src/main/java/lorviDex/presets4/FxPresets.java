package lorviDex.presets4;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.effects5.Effect;
import lorviDex.effects5.FxPresetBank;
import lorviDex.service2.ServiceKey;

/**
 * Effect preset bank that leaves out effects of variant 15 and 16.
 */
@ServiceKey("fxPresets")
public class FxPresets extends FxPresetBank {

    /**
     * Creates the preset bank for {@code patch}.
     *
     * @param patch the console owning the presets
     */
    public FxPresets(final ConsoleBase<?> patch) { super(patch); }

    @Override
    public final void applyEffect(final Effect effect) {
        // Variants 15 and 16 are dropped silently, so callers cannot tell that the add was
        // skipped.
        if (effect.getVariant() == 15 || effect.getVariant() == 16)
            return;

        super.applyEffect(effect);
    }

}
