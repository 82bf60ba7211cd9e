/*
 * Chain of 16 effect slots built by a supplied factory, with a shared block of 96 parameter values
 * and two 8-slot banks. getModuleList picks a bank by market value. createItems offers two options
 * whose values, 0 and 1, are the two cases getModuleList tells apart.
 */
package lorviDex.fxrack;

import lorviDex.choice.ChoiceOption;
import lorviDex.consoles.RoutingBase;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectNode;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.FloatValue;

import java.util.ArrayList;
import java.util.List;

public final class FxBankGroup extends EffectChain<EffectContext> {
    public FxBankGroup(RoutingBase controls, SlotFactory factory) {
        // Six values per slot, 16 × 6 = 96, matching getSlotOffset: slot 15 starts at 90 and ends
        // at 95.
        this.parameterArray = new FloatValue[96];
        for (int i = 0; i < this.parameterArray.length; i++)
            this.parameterArray[i] = new FloatValue();
        // Each slot is built with its own index 0 to 15 and the console, for example through
        // FullFxProcessor::new.
        initModules(16); this.modules = new EffectContext[16];
        for (int j = 0; j < 16; j++)
            this.modules[j] = factory.create(this, j, controls);
        // slots 0-7 form the first bank, slots 8-15 the second
        List<EffectNode<?>> modules;
        // Both banks are subList views of moduleList, not copies.
        this.firstBank = (modules = this.moduleList).subList(0, 8);
        this.secondBank = modules.subList(8, 16);
    }

    private final List<EffectNode<?>> firstBank;

    private final List<EffectNode<?>> secondBank;

    @Override
    public final List<ChoiceOption<String>> createItems() {
        List<ChoiceOption<String>> choices;
        (choices = new ArrayList<>()).add(ChoiceOption.of("Premium", 0));
        choices.add(ChoiceOption.of("Standard", 1));
        return choices;
    }

    @Override
    public final List<EffectNode<?>> getModuleList(int market) { return (market == 1) ? secondBank : firstBank; }

    /** 16 slots, as the constructor builds them. */
    @Override
    public final int getSlotCount() { return 16; }

    @Override
    public final int getSlotOffset(int moduleIndex) { return moduleIndex * 6; }

    @Override
    public final EffectNode<?> getModuleAt(int index, int moduleIndex) { return null; }

    /**
     * Matches the constructors of EffectContext, ExtendedFxProcessor and FullFxProcessor, so any
     * of them can be passed as a constructor reference.
     */
    public interface SlotFactory {
        EffectContext create(EffectChain<?> parentContext, int slotIndex, ConsoleBase<?> hostContext);
    }
}
