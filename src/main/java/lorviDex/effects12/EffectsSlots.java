/*
 * Builds the console's 112 effect modules in one array: 16 leading modules, 32 EQ rack modules,
 * then 64 rack slots split into four groups of 16. getModuleList hands out views of the module
 * list by type number, and createItems offers six of those types as menu entries.
 */
package lorviDex.effects12;

import lorviDex.premium.RackSlot;
import lorviDex.patch.LeadingModule;
import lorviDex.choice.ChoiceOption;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectNode;
import lorviDex.effects11.EffectUnit;
import lorviDex.eq3.EqModule;
import lorviDex.mixer24.MixerDevice;
import lorviDex.paths3.RackPaths;

import java.util.ArrayList;
import java.util.List;

/**
 * Effect chain container for DM7: 112 effect slots.
 *
 * <p>Module lists by type:</p>
 * <ul>
 *   <li>Type 0 (default): the first 16 modules (0x0000-0x000F)</li>
 *   <li>Type 1: the 32 EQ rack modules (0x0010-0x002F)</li>
 *   <li>Type 2: the 64 rack modules from 0x0030</li>
 *   <li>Types 3-6: one group of 16 of those rack modules each</li>
 * </ul>
 */
public final class EffectsSlots extends EffectChain<EffectUnit> {

    private final List<EffectNode<?>> leadingSlots;
    private final List<EffectNode<?>> midSlots;
    private final List<EffectNode<?>> tailSlots;
    private final int slotsPerGroup;

    public EffectsSlots(MixerDevice targetHost, RackPaths cfgTable) {
        // 64 / 4 = 16 rack slots per group, used both to number slots and to cut the group views.
        this.slotsPerGroup = 64 / 4;
        initModules(112);
        this.modules = new EffectUnit[112];

        for (int i = 0; i < 16; i++) {
            modules[i] = new LeadingModule(this, i, i, targetHost);
        }

        // GEQ/PEQ rack slots 0x0010-0x002F
        for (int j = 0; j < 32; j++) {
            int nodeIdx = j + 16;
            // Each EQ module gets a node index from 16 to 47 and its own rack index from 0 to 31,
            // which names its properties.
            modules[nodeIdx] = new EqModule(this, nodeIdx, j, targetHost, cfgTable);
        }

        // Rack slots 0x0030-0x006F in four groups of 16
        for (int k = 0; k < 64; k++) {
            int nodeIdx = k + 48;
            // Example: k = 37 gives node 85, group 37 / 16 = 2, position 37 - 32 = 5.
            int rackGroup = k / slotsPerGroup;
            int positionIdx = k - (rackGroup * slotsPerGroup);
            modules[nodeIdx] = new RackSlot(this, nodeIdx, rackGroup, positionIdx, targetHost);
        }

        List<EffectNode<?>> allNodes = this.moduleList;
        // subList views stay backed by moduleList, so these three ranges share its elements rather
        // than copying them.
        this.leadingSlots = allNodes.subList(0, 16);
        this.midSlots = allNodes.subList(16, 48);
        this.tailSlots = allNodes.subList(48, 112);
    }

    @Override
    public final List<EffectNode<?>> getModuleList(int i) {
        if (i == 1) return midSlots;
        if (i == 2) return tailSlots;
        if (i == 3) return tailSlots.subList(0, slotsPerGroup);
        // Type 4 gives tail positions 16 to 31, the modules at nodes 64 to 79; any type outside 1
        // to 6, 0 included, falls through to the leading slots.
        if (i == 4) return tailSlots.subList(slotsPerGroup, slotsPerGroup << 1);
        if (i == 5) return tailSlots.subList(slotsPerGroup << 1, slotsPerGroup * 3);
        if (i == 6) return tailSlots.subList(slotsPerGroup * 3, slotsPerGroup << 2);
        return leadingSlots;
    }

    @Override
    public final List<ChoiceOption<String>> createItems() {
        // Six entries are added; type 2, the whole rack, has no menu entry.
        List<ChoiceOption<String>> tree = new ArrayList<>(3);
        tree.add(ChoiceOption.of("FX", 0));
        tree.add(ChoiceOption.of("Premium A", 3));
        tree.add(ChoiceOption.of("Premium B", 4));
        tree.add(ChoiceOption.of("Premium C", 5));
        tree.add(ChoiceOption.of("Premium D", 6));
        tree.add(ChoiceOption.of("EQ", 1));
        return tree;
    }
}
