package lorviDex.effect;

import lorviDex.annotation.Child;
import lorviDex.datamodel.ContainerNode;
import lorviDex.model2.FloatValue;
import lorviDex.model2.PeakValue;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.params.Param;
import lorviDex.util.KeyedGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A module slot of an effect chain, whose mode selects the effect
 */
public abstract class EffectModule extends ContainerNode implements lorviDex.property.PropertyListener {
    @Child(flags = 1, id = "mdl")
    public Property<Integer> modeParameter;
    public PeakValue[] inputPorts = new PeakValue[0];
    public PeakValue[] outputPorts = new PeakValue[0];

    /**
     * the chain that contains this module
     */
    protected final EffectChain<?> chain;
    /**
     * the slot of the module in the chain
     */
    protected final int slotIndex;

    public EffectModule(EffectChain<?> chain, int index) {
        this.chain = chain;
        this.slotIndex = index;
    }

    /**
     * Adds the model choice as this module's "mdl" entry, the id its field is declared under.
     */
    protected final Param addParameter(Property<Integer> parameter) {
        return addNamedProperty("mdl", parameter);
    }

    /**
     * the slot in the chain.
     */
    public final int getSlotIndex() {
        return slotIndex;
    }

    /**
     * returns the slot index unless overridden
     */
    public int getIndex() {
        return slotIndex;
    }

    /**
     * The chain offset plus the local index selects the flat parameter; e.g. offset 8 and index 3
     * read entry 11.
     */
    public FloatValue getParameter(int index) {
        return chain.parameterArray[chain.getSlotOffset(slotIndex) +
                index];
    }

    /**
     * replace the effect module.
     *
     * @param mode new effect mode id
     */
    public final void replaceModule(Integer mode) {
        EffectNode<?> module = getModule(mode.intValue());
        if (module == null) {
            return;
        }
        module.reset();
        chain.setModule(slotIndex, module);
    }

    /**
     * @param effectId the ordinal of the module
     */
    public abstract EffectNode<?> getModule(int effectId);

    /**
     * Get the menu entries of the module
     */
    public abstract ParameterInfo[] getPorts();

    /**
     * Get the menu entries of the module in groups by category
     */
    public final List<KeyedGroup<ParameterInfo>> getGroupedPorts() {
        // Insertion order fixes the menu group order; ports whose category is not listed here are
        // dropped.
        LinkedHashMap<String, KeyedGroup<ParameterInfo>> groups = new LinkedHashMap<>();
        groups.put("Reverb", new KeyedGroup<>("Reverb"));
        groups.put("Delay", new KeyedGroup<>("Delay"));
        groups.put("Distortion",
                new KeyedGroup<>("Distortion"));
        groups.put("Dynamics", new KeyedGroup<>("Dynamics"));
        groups.put("EQ", new KeyedGroup<>("EQ"));
        groups.put("Modulation", new KeyedGroup<>("Modulation"));
        groups.put("Pitch", new KeyedGroup<>("Pitch"));
        groups.put("Spatial", new KeyedGroup<>("Spatial"));
        groups.put("Filter", new KeyedGroup<>("Filter"));
        groups.put("Guitar", new KeyedGroup<>("Guitar"));
        groups.put("Misc", new KeyedGroup<>("Misc"));
        for (ParameterInfo param : getPorts()) {
            KeyedGroup<ParameterInfo> options = groups.get(param.category);
            if (options != null) {
                options.add(param);
            }
        }
        List<KeyedGroup<ParameterInfo>> result = new ArrayList<>();
        // Empty groups are left out, so the result holds only categories with at least one port.
        for (KeyedGroup<ParameterInfo> options : groups.values()) {
            if (!options.items.isEmpty()) {
                result.add(options);
            }
        }
        return result;
    }

    public boolean isAvailable() {
        return true;
    }

    /**
     * Each mode becomes one port; a mode for which getModule returns null would fail when the
     * label is read.
     */
    protected final ParameterInfo[] toPorts(int[] modes) {
        List<ParameterInfo> result = new ArrayList<>();
        for (int mode : modes) {
            EffectNode<?> port = getModule(mode);
            result.add(new ParameterInfo(port, mode));
        }
        return result.toArray(new ParameterInfo[0]);
    }

    @Override
    public void dataChanged(Object value, Object source) {
        Integer mode = (Integer) value;
        replaceModule(mode);
    }
}
