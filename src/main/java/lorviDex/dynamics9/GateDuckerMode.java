/*
 * Container node that decides which GateControls set its owning channel uses. GateBuilder fills
 * gate and ducker, then calls setMode with the "Type" choice binding and registers this object as
 * its listener. Each change arrives in dataChanged, which hands the matching set to the owner
 * through setGate.
 */
package lorviDex.dynamics9;

import lorviDex.control.Controllable;
import lorviDex.choice.Choices;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.change.ChangeListener;
import lorviDex.channel5.Channel;
import lorviDex.modules.GateControls;
import lorviDex.datamodel.ContainerNode;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;

public final class GateDuckerMode extends ContainerNode implements DataListener, Controllable, ChangeListener
{
    static final String[] modes = { "GATE", "DUCKING" };
    Property<Integer> mode;
    GateControls gate, ducker;
    private final Channel owner;

    public GateDuckerMode(Channel section)
    {
        owner = section;
    }

    @Override
    public final Property<Integer> getMode()
    {
        return mode;
    }

    @Override
    public final void setMode(Property<Integer> mode)
    {
        // The interface's default setMode runs before the binding is stored in the field returned
        // by getMode.
        Controllable.super.setMode(mode);
        this.mode = mode;
    }

    @Override
    public final Choices getConverter()
    {
        // Each call builds a new converter that maps the labels "Gate" and "Ducker" to 0 and 1.
        return new AssistOption("Mode", new ChoiceItem[] {
            new ChoiceItem("Gate", 0, 0),
            new ChoiceItem("Ducker", 1, 1)
        });
    }

    @Override
    public final void dataChanged(Object newValue, Object origin)
    {
        // Only 0 selects the gate. Any other value, including 1 for DUCKING, selects the ducker.
        switch ((Integer)newValue)
        {
            case 0 -> owner.setGate(gate);
            default -> owner.setGate(ducker);
        }
    }
}
