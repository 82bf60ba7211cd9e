/*
 * Lays out the opto mode: the shared threshold, the ratio through an AssistSelector with
 * RatioParam, miGain as gain, and typed keys for the burn, transient, recovery and attack
 * settings.
 */
package lorviDex.dynamics11;

import lorviDex.bindings.Binding;
import lorviDex.datamodel.TypedKey;
import lorviDex.effects2.RatioParam;

public final class OptoSection extends SectionBase {
    public static final TypedKey<Integer> recoveryMode = TypedKey.ofInteger("recoveryMode");
    public static final TypedKey<Integer> attackMode = TypedKey.ofInteger("attackMode");
    public static final TypedKey<Boolean> burn = TypedKey.ofBoolean("burn");
    public static final TypedKey<Boolean> transient_ = TypedKey.ofBoolean("transient");

    public OptoSection(DynamicsParams params) {
        super(params);
        this.setThreshold(params.getThreshold());
        this.setRatio(new Binding.AssistSelector(params.getRatio(), new RatioParam()));
        this.setGain(params.getMiGain());
        addTypedProperty(burn, params.getOverBurn());
        addTypedProperty(transient_, params.getOverTransient());
        addTypedProperty(recoveryMode, params.getOverRecovery());
        addTypedProperty(attackMode, params.getOverAttack());
    }

    /**
     * Returns 4, so getSlot reports 4, and setSlot(4) switches the model to mode 5.
     */
    @Override
    public final int typeId() {
        return 4;
    }
}
