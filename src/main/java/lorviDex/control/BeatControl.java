/*
 * Extends the float control so that binding a property also binds a private automation slot to the
 * same source. Toggling, and applying any boolean, releases the slot's binding when bit 1 of the
 * range flags is set, and does nothing while no range is bound.
 */
package lorviDex.control;

import lorviDex.automation.AutomationSlot;
import lorviDex.controls.EffectChannel;
import lorviDex.observe.Property;

/**
 * Float control that also binds an automation slot.
 */
public class BeatControl extends FloatControl {

    private final AutomationSlot automation;

    public BeatControl(EffectChannel item) {
        super(item);
        this.automation = new AutomationSlot();
    }

    // -------------------------------------------------------------------------
    // Compose: overrides
    // -------------------------------------------------------------------------

    @Override
    public void bind(Property<Float> source) {
        super.bind(source);
        automation.bind(source);
    }

    /**
     * Replaces the step-and-wrap toggle inherited from NumericControl, so the stored value is left
     * unchanged here.
     */
    @Override
    public final void toggle(Object sender) {
        if (range == null) return;

        if ((range.getFlags() & 1) != 0) {
            automation.binding.release();
        }
    }

    @Override
    public final boolean apply(boolean value, Object sender) {
        toggle(sender);
        return false;
    }
}
