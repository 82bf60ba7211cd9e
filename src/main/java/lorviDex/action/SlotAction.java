/*
 * Base for actions that work on lists of target parameters held in ActionSets. Subclasses add
 * their sets in the constructor. start, stop, saving and loading use only the first set, so one
 * must exist before those calls; ArrayList.get(0) on an empty list throws
 * IndexOutOfBoundsException. While the action is started it listens to every target in that set,
 * and items added while it is active are hooked up at once.
 */
package lorviDex.action;

import lorviDex.devson.DevsonObject;
import lorviDex.actions2.ActionSet;
import lorviDex.actions2.ItemListener;
import lorviDex.layer.Parameter2;
import lorviDex.layer.ParameterListener;
import lorviDex.mix2.MixContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SlotAction extends Parameter2 implements ParameterListener, ItemListener {
    protected final List<ActionSet> slots;

    protected SlotAction(final String key, final MixContext context) {
        super(key, context);
        this.slots = new ArrayList<ActionSet>();
    }

    @Override
    public final List<ActionSet> getActions() {
        // Returns the list held in the field, so callers see and can change the action's own
        // slots.
        return this.slots;
    }

    @Override
    public final void resetUuid() {
        super.resetUuid();
        Iterator<ActionSet> iterator = this.slots.iterator();

        while (iterator.hasNext()) {
            // After the base uuid reset, every set refreshes all of its items.
            iterator.next().items.updateAll();
        }

    }

    @Override
    public final void reset() {
        Iterator<ActionSet> iterator = this.slots.iterator();

        while (iterator.hasNext()) {
            iterator.next().items.reset();
        }

    }

    @Override
    public void onItemRemoved(final DevsonObject settings) {
        settings.putGroup("slot", this.slots.get(0).serialize());
    }

    @Override
    public void readProperties(final DevsonObject settings) {
        DevsonObject slotGroup;
        // Without a saved "slot" group the current targets are kept; otherwise they are cleared
        // and replaced by the saved ones.
        if ((slotGroup = settings.getGroup("slot")) == null) {
            return;
        }
        ActionSet slot = this.slots.get(0);
        slot.items.clear();
        slot.deserialize(slotGroup, this.context.attachSelf());
    }

    @Override
    public void start() {
        Iterator<Parameter2> iterator = this.slots.get(0).items.iterator();

        Parameter2 item;
        while (iterator.hasNext()) {
            (item = iterator.next()).addListener(this);
            item.enqueueStart();
        }

        super.start();
    }

    @Override
    public void stop() {
        Iterator<Parameter2> iterator = this.slots.get(0).items.iterator();

        Parameter2 item;
        while (iterator.hasNext()) {
            (item = iterator.next()).removeListener(this);
            item.enqueueStop();
        }

        super.stop();
    }

    @Override
    public final void onItemAdded(final Parameter2 parameter) {
        // Items added while inactive are only stored; the next start subscribes to them and starts
        // them.
        if (!this.isActive()) {
            return;
        }
        parameter.addListener((ParameterListener) this);
        parameter.enqueueStart();
    }

    @Override
    public final void onItemRemoved(final Parameter2 parameter) {
        // This only detaches the listener; the removed item is not stopped here.
        parameter.removeListener((ParameterListener) this);
    }
}
