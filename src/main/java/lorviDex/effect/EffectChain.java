package lorviDex.effect;

import lorviDex.annotation.Child;
import lorviDex.choice.ChoiceOption;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.TypedListNode;
import lorviDex.model.Keys;
import lorviDex.views.ModuleView;
import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * an effect chain with module slots of type EffectModule.
 */
public abstract class EffectChain<T extends EffectModule> extends ContainerNode {
    @Child
    public T[] modules;
    /** The slots of a chain that keeps its slot modules apart from its modules; null unless the chain sets them. */
    public T[] slots;
    public List<EffectNode<?>> moduleList;
    public FloatValue[] parameterArray;

    public Property<Float> mixParameter;

    /**
     * The level meters of the chain's effects, as the console reports them (console2.StateUpdater
     * writes one level per meter); none unless a console family gives its chain meters.
     */
    public lorviDex.console2.Meters.LevelMeter[] meters = new lorviDex.console2.Meters.LevelMeter[0];

    public List<ChoiceOption<String>> createItems() {
        return new ArrayList<>(0);
    }

    /**
     * Get the list of modules for a slot.
     *
     * @param slotIndex Index of the slot that will use the list.
     */
    public List<EffectNode<?>> getModuleList(int slotIndex) {
        return moduleList;
    }

    /**
     * Fills every slot with an empty ModuleSlot so that setModule can always replace by position.
     */
    protected final void initModules(int capacity) {
        @SuppressWarnings("unchecked")
        TypedListNode<EffectNode<?>> items = new TypedListNode<>((Class<EffectNode<?>>) (Class<?>) EffectNode.class);
        List<EffectNode<?>> moduleList = new ArrayList<>(capacity);
        for (int i = 0; i < capacity; i++) {
            ModuleSlot item = new ModuleSlot(i);
            item.getProperty().key = String.valueOf(i);
            items.addChild(item, false);
            moduleList.add(item);
        }
        this.moduleList = moduleList;
        bindTo(items, Keys.MODULES);
    }

    /**
     * Keeps moduleList and the bound child list in step; both must hold capacity entries.
     */
    public final void setModule(int slotIndex, EffectNode<?> item) {
        moduleList.set(slotIndex, item);
        TypedListNode modules = getChildOf(Keys.MODULES);
        item.getProperty().key = String.valueOf(slotIndex);
        modules.replace(modules.getGroup(item.getKey()), item);
    }

    /**
     * Reads two input and two output ports, so each module needs at least two of each.
     */
    public ModuleView createView(int slotIndex, int ringBufferRate) {
        ModuleView view = new ModuleView(
                slotIndex, this);
        T module = modules[slotIndex];
        view.mode = module.getIndex();
        view.input1 = module.inputPorts[0];
        view.input2 = module.inputPorts[1];
        view.output1 = module.outputPorts[0];
        view.output2 = module.outputPorts[1];
        return view;
    }

    public ParameterInfo[] getPorts() {
        return modules[0].getPorts();
    }

    public EffectNode<?> getModuleAt(int moduleIndex, int slot) {
        return modules[moduleIndex].getModule(slot);
    }

    /**
     * Base chain has one slot and offset 0; subclasses with several slots override both.
     */
    public int getSlotCount() {
        return 1;
    }

    @Deprecated
    public int getModuleCount() {
        return moduleList.size();
    }

    public int getSlotOffset(int slotIndex) {
        return 0;
    }
}
