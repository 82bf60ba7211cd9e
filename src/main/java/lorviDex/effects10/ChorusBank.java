/*
 * Builds an effect rack whose slots are ChorusSlot instances, changing which effect types each
 * slot offers. The rack constructor calls setModule once per slot, and each slot constructor calls
 * getPorts, so both overrides run before the subclass constructors finish.
 */
package lorviDex.effects10;

import lorviDex.effect.ParameterInfo;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.engine2.BaseMixerEngine;

public final class ChorusBank extends EffectRack {
    public ChorusBank(BaseMixerEngine mixer) {
        super(mixer);
    }

    @Override
    final EffectSlot setModule(int i, BaseMixerEngine mixer) {
        return new ChorusSlot(this, i, mixer);
    }

    public static final class ChorusSlot extends EffectSlot {
        public ChorusSlot(ChorusBank bank, int index, ConsoleBase mixer) {
            super(bank, index, mixer);
        }

        @Override
        public final ParameterInfo[] getPorts() {
            // Slot 1 offers effects 0 and 1, slot 2 offers 1 and 2, slot 3 offers 3 and 1, and any
            // other index offers only 0. The first entry sets the slot's starting type.
            switch (slotIndex) {
                case 1:
                    return new ParameterInfo[]{new ParameterInfo(getModule(0), 0), new ParameterInfo(getModule(1), 1)};
                case 2:
                    return new ParameterInfo[]{new ParameterInfo(getModule(1), 1), new ParameterInfo(getModule(2), 2)};
                case 3:
                    return new ParameterInfo[]{new ParameterInfo(getModule(3), 3), new ParameterInfo(getModule(1), 1)};
                default:
                    return new ParameterInfo[]{new ParameterInfo(getModule(0), 0)};
            }
        }
    }
}
