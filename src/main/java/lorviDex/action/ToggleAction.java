/*
 * Flips a group of target parameters and reports whether all of them currently equal a configured
 * "true" value. toggle and handleValue pass a toggle to every target in the first slot. Target
 * changes arrive through onValueChanged, which recomputes isOn and notifies listeners only when
 * the result changes. The true value is saved by onItemRemoved, read by readProperties and offered
 * for editing by createBuffer.
 */
package lorviDex.action;

import lorviDex.action2.ActionNode;
import lorviDex.choice.Choices;
import lorviDex.devson.DevsonObject;
import lorviDex.geometry.GeoMath;
import lorviDex.actions2.ActionSet;
import lorviDex.actions2.ItemList;
import lorviDex.layer.Parameter2;
import lorviDex.mix2.MixContext;

import java.util.Iterator;

public final class ToggleAction extends SlotAction {
    /**
     * Last isOn result, kept so that listeners are notified only when it actually changes.
     */
    private boolean lastOnState;
    /**
     * The value a target must hold to count as on; it defaults to 1.
     */
    private int onValue = 1;

    public ToggleAction(final MixContext mixContext) {
        this(mixContext, "toggleValue", 2);
    }

    public ToggleAction(final MixContext mixContext, final String s, final int priority) {
        super(s, mixContext);
        final ActionSet actionSet = new ActionSet("main", "Action", 20, new int[]{4}, new int[]{priority});
        actionSet.items.listener = this;
        this.slots.add(actionSet);
    }

    @Override
    public final String getLabel() {
        return "Toggle";
    }

    @Override
    public final float getNormalized() {
        return 0.0f;
    }

    @Override
    public final String getValueText() {
        return "";
    }

    @Override
    public final lorviDex.settings4.ItemList<ActionNode> createBuffer() {
        final lorviDex.settings4.ItemList<ActionNode> buffer = super.createBuffer();
        buffer.add(ActionNode.createKeyed("True-Status", "onValue").withLabel("Defines which value should return \"true\" for this action"));
        return buffer;
    }

    @Override
    public final void onItemRemoved(final DevsonObject devsonObject) {
        // Writes onValue first; super then adds the slot contents.
        devsonObject.putString("onValue", String.valueOf(this.onValue));
        super.onItemRemoved(devsonObject);
    }

    @Override
    public final void readProperties(final DevsonObject devsonObject) {
        this.onValue = parseOnValue(devsonObject.getString("onValue", ""));
        super.readProperties(devsonObject);
    }

    @Override
    public final boolean isOn() {
        final ItemList<Parameter2> items;
        // An empty slot counts as off. Otherwise every target must match, so with onValue 1,
        // targets at 1 and 0 give false.
        if ((items = this.slots.get(0).items).isEmpty()) {
            return false;
        }
        for (final Parameter2 parameter2 : items) {
            final float value = parameter2.getValue();
            final Choices range;
            if ((range = parameter2.getRange()) == null) {
                if (!GeoMath.approxEqual(value, this.onValue)) {
                    return false;
                }
                continue;
            } else {
                // Ranged targets are compared after a round trip through their normalized
                // position, so the value is checked the way the range maps it back.
                if (!GeoMath.approxEqual(range.fromNormalized(range.toNormalized(value)), this.onValue)) {
                    return false;
                }
                continue;
            }
        }
        return true;
    }

    @Override
    public final void toggle(final Object o) {
        // Each target toggles itself, so targets that start in different states stay different.
        final Iterator<Parameter2> iterator = this.slots.get(0).items.iterator();

        while (iterator.hasNext()) {
            iterator.next().toggle(o);
        }
    }

    @Override
    public final void step(final int n) {
    }

    @Override
    public final void setNormalized(final float n, final Object o) {
    }

    @Override
    public final boolean handleValue(final boolean b, final Object o) {
        // The requested state is ignored, so every value event becomes a toggle.
        this.toggle(o);
        return false;
    }

    @Override
    public final void onValueChanged(final Object o, final int n) {
        final boolean active2;
        // Notifies only on a real change of the all-targets-match result, not on every target
        // update.
        if ((active2 = this.isOn()) != this.lastOnState) {
            this.lastOnState = active2;
            this.changeValue(true, true, o, 1);
        }
    }

    @Override
    public final void onActiveChanged(final boolean b) {
    }

    @Override
    public final void onRepaint() {
    }

    private static int parseOnValue(final String s) {
        // Null, empty or non-integer text such as "1.0" falls back to 1.
        if (s == null || s.isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(s);
        } catch (final NumberFormatException ex) {
            return 1;
        }
    }
}
