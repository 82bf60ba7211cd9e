/*
 * Room variant of the HD reverb that keeps the base parameter set and only changes the label.
 */
package lorviDex.effects11;

public final class ReverbHdRoom extends lorviDex.effects11.ReverbHdBase {
    public ReverbHdRoom(EffectUnit config, boolean hasLowRatio) {
        super(config, hasLowRatio);
    }

    @Override
    public final String getLabel() {
        return "RevHDRoom";
    }
}
