/*
 * Plate variant of the HD reverb with its own label.
 */
package lorviDex.effects11;

public final class ReverbHdPlate extends lorviDex.effects11.ReverbHdBase {
    public ReverbHdPlate(EffectUnit config, boolean hasLowRatio) {
        super(config, hasLowRatio);
    }

    @Override
    public final void reset() {
        super.reset();
        // Runs after super.reset(), so this Plate Type entry on slot 1 is added after the base
        // room size entry on that same slot.
        addNamedProperty("roomSize", module.params[1].createIntParam("Plate Type", 0f, 2f, 0, 2, false, "", 0, 0f));
    }

    @Override
    public final String getLabel() {
        return "RevHDPlate";
    }
}
