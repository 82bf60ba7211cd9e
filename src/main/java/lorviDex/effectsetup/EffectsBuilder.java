package lorviDex.effectsetup;

import lorviDex.choice.ChoiceOption;
import lorviDex.consoles.RoutingBase;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectNode;
import lorviDex.fxrack.EffectContext;
import lorviDex.fxrack.FxBankGroup;
import lorviDex.model2.FloatValue;

import java.util.ArrayList;
import java.util.List;

/**
 * The effect rack of the routing consoles: 16 slots in two banks of eight ("Premium" slots 0 to
 * 7, "Standard" slots 8 to 15), each slot an EffectContext made by the given factory, so a
 * console picks the slot kind (and with it the models offered) by the constructor reference it
 * passes.
 */
public final class EffectsBuilder extends EffectChain<EffectContext> {
    private static final int SLOT_COUNT = 16;
    /** Chain parameter values per slot; slot 15 starts at 90. */
    private static final int SLOT_STRIDE = 6;

    private final List<EffectNode<?>> firstBank;
    private final List<EffectNode<?>> secondBank;

    public EffectsBuilder(RoutingBase console, FxBankGroup.SlotFactory factory) {
        this.parameterArray = new FloatValue[SLOT_COUNT * SLOT_STRIDE];
        for (int i = 0; i < this.parameterArray.length; i++) {
            this.parameterArray[i] = new FloatValue();
        }
        // The module list must exist before the slots are built, because each slot installs its
        // first model into the chain.
        initModules(SLOT_COUNT);
        this.modules = new EffectContext[SLOT_COUNT];
        for (int j = 0; j < SLOT_COUNT; j++) {
            this.modules[j] = factory.create(this, j, console);
        }
        // Both banks are views of moduleList, so they follow model changes.
        this.firstBank = this.moduleList.subList(0, 8);
        this.secondBank = this.moduleList.subList(8, SLOT_COUNT);
    }

    @Override
    public List<ChoiceOption<String>> createItems() {
        List<ChoiceOption<String>> choices = new ArrayList<>();
        choices.add(ChoiceOption.of("Premium", 0));
        choices.add(ChoiceOption.of("Standard", 1));
        return choices;
    }

    /** Bank 1 is the standard bank; any other value gives the premium bank. */
    @Override
    public List<EffectNode<?>> getModuleList(int bank) {
        return bank == 1 ? secondBank : firstBank;
    }

    @Override
    public int getSlotCount() {
        return SLOT_COUNT;
    }

    @Override
    public int getSlotOffset(int slotIndex) {
        return slotIndex * SLOT_STRIDE;
    }
}
