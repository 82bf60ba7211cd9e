package lorviDex.bypass;

import lorviDex.binding3.AbstractBinding;
import lorviDex.bindings.NullGuardBinding;
import lorviDex.channel6.InputRouting;
import lorviDex.data.DataAdapter;
import lorviDex.data.DelegatingAdapter;
import lorviDex.datamodel.Node2;
import lorviDex.layout5.ModuleBuilder;
import lorviDex.observe.Property;

/**
 * Input routing of a module channel, named by the channel builder (the bus name and number). Where
 * the channel has an input layout, it takes the input the channel's signal comes from, the
 * alternative input, the controls shown beside the name and the selection between the two inputs.
 */
public final class NamedInputRouting extends InputRouting {
    /** The builder of the channel this routing belongs to. */
    public final ModuleBuilder owner;
    /** The channel's alternative input; null unless its builder sets one. */
    public Property altInput;

    public NamedInputRouting(ModuleBuilder owner, String name) {
        this.owner = owner;
        // An empty text stands in while the fixed name reads null.
        setPropertyValue(new DelegatingAdapter<String>(new NullGuardBinding<String>(DataAdapter.named(name)), ""));
    }

    /** The input the channel takes its signal from, and its signal group (null for none). */
    @SuppressWarnings("unchecked")
    public void setInputs(Property input, Property group) {
        setSource(input, group);
    }

    /** Shows a control (such as the switch to the alternative input) in the config. */
    public void addControl(Node2 control, boolean render) {
        addChild(control, render);
    }

    /** The selection between the channel's inputs, as the binding gives it (0 the input, 1 the alternative). */
    @SuppressWarnings("unchecked")
    public void addBinding(AbstractBinding selection) {
        setSourceSelect(selection);
    }
}
