/*
 * Keeps the R3HallParams slots and optional low ratio, and changes only the label.
 */
package lorviDex.effects11;

public final class R3RoomParams extends R3HallParams {

    public R3RoomParams(EffectUnit effectUnit, boolean loRatioEnabled) {
        super(effectUnit, loRatioEnabled);
    }

    @Override
    public final String getLabel() {
        return "R3Room";
    }
}
