package lorviDex.devices;

import lorviDex.datamodel.ContainerNode;
import lorviDex.effect.EffectNode;
import lorviDex.fx.EffectBase;
import lorviDex.model.Keys;
import lorviDex.modes.ProcessMode;

/**
 * Shared base for send-strip devices.
 */
public abstract class DeviceBase<T extends EffectBase> extends EffectNode<T> {

    /** The mode of the group added by {@link #addGroupWithMode}, or null when there is none. */
    public ProcessMode groupMode;

    public DeviceBase(T module) {
        super(module);
    }

    /**
     * Adds the group (a list of the effect's items, e.g. its voices) as the effect's controls and
     * keeps the mode it works in.
     */
    protected final void addGroupWithMode(ContainerNode group, ProcessMode mode) {
        groupMode = mode;
        group.getProperty().key = Keys.CONTROLS.key;
        addChild(group, false);
    }
}
