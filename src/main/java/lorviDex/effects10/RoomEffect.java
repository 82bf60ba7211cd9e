/*
 * Reuses every reverb control and the Reverb category, replacing only the time scale and labelling
 * itself Room.
 */
package lorviDex.effects10;

import lorviDex.choice.Choices;
import lorviDex.fxparams.LogScaleInfo;

public final class RoomEffect extends ReverbEffect { // [Reverb] Room
    public RoomEffect(EffectRack.EffectSlot module) {
        super(module);
    }

    @Override
    protected final Choices createTimeParam() {
        return new LogScaleInfo(0.01f, 100f, 10f, "Time", " ms", 0, 0.5f);
    }

    @Override
    public final String getLabel() {
        return "Room";
    }
}
