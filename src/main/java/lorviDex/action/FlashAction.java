/*
 * Turns a group of target parameters into one blinking switch. While any enabled target is on,
 * this action subscribes to the shared blink scheduler and reports a pulsing on/off state;
 * otherwise it reports off. Target changes reach it through the listener hookup in SlotAction,
 * which calls updateFlash. setFlashing then attaches or detaches the blink callback, and onBlink
 * updates flashOn and notifies. Label, value text and templates come from the first target found,
 * and toggling passes straight through to every target. start must run before flashing can begin,
 * because setFlashing uses the scheduler that start stores.
 */
package lorviDex.action;

import lorviDex.actions2.ActionSet;
import lorviDex.host.AppContext;
import lorviDex.layer.Parameter2;
import lorviDex.mix2.MixContext;
import lorviDex.timing2.BlinkTimer;
import lorviDex.timing2.BooleanListener;

import java.util.Iterator;

public final class FlashAction extends SlotAction implements BooleanListener {
    /**
     * Shared blink scheduler, fetched in start and null until then.
     */
    private BlinkTimer flasher;
    /**
     * Whether this action is registered with the scheduler; setFlashing uses it to ignore repeated
     * requests for the same state.
     */
    private boolean flashing = false;
    /**
     * Current blink phase returned by isOn; it is forced back to false when flashing stops.
     */
    private boolean flashOn = false;

    public FlashAction(final MixContext mixContext) {
        super("flash", mixContext);
        final ActionSet actionSet = new ActionSet("main", "Action", 20, new int[]{1}, new int[]{3});
        actionSet.items.listener = this;
        this.slots.add(actionSet);
    }

    @Override
    public final String getLabel() {
        // Scans the slots in order and delegates to the first item of the first non-empty slot;
        // "Flash" is used only when every slot is empty.
        for (final ActionSet set : this.slots) {
            final Parameter2 first;
            if ((first = set.items.first()) != null) {
                return first.getLabel();
            }
        }
        return "Flash";
    }

    @Override
    public final float getNormalized() {
        return 0.0f;
    }

    @Override
    public final String getValueText() {
        for (final ActionSet set : this.slots) {
            final Parameter2 first;
            if ((first = set.items.first()) != null) {
                return first.getValueText();
            }
        }
        return "";
    }

    @Override
    public final String expandTemplate(final String fmt) {
        for (final ActionSet set : this.slots) {
            final Parameter2 first;
            if ((first = set.items.first()) != null) {
                return first.expandTemplate(fmt);
            }
        }
        return "";
    }

    @Override
    public final void start() {
        this.flasher = AppContext.scheduler;
        super.start();
    }

    @Override
    public final void stop() {
        super.stop();
        this.setFlashing(false);
    }

    @Override
    public final boolean isOn() {
        return this.flashOn;
    }

    @Override
    public final void toggle(final Object sender) {
        // Each target toggles itself, so targets that start in different states stay different
        // after the toggle.
        final Iterator<Parameter2> iterator = this.slots.get(0).items.iterator();

        while (iterator.hasNext()) {
            iterator.next().toggle(sender);
        }
    }

    @Override
    public final void step(final int direction) {
    }

    @Override
    public final void setNormalized(final float value, final Object sender) {
    }

    @Override
    public final boolean handleValue(final boolean on, final Object src) {
        // The requested state is ignored, so every incoming value event becomes a toggle of all
        // targets.
        this.toggle(src);
        return false;
    }

    @Override
    public final void onBlink(final boolean active) {
        this.flashOn = active;
        this.changeValue(true, false, this, 1);
    }

    @Override
    public final void onValueChanged(final Object source, final int position) {
        this.updateFlash();
    }

    @Override
    public final void onActiveChanged(final boolean active) {
        this.updateFlash();
    }

    // flashes while any enabled item is on
    private void updateFlash() {
        final Iterator<Parameter2> iterator = this.slots.get(0).items.iterator();

        Parameter2 item;
        // The continue jumps to the loop condition, which takes the next item. The loop moves past
        // items that are disabled or off and leaves at the first enabled item that is on. If the
        // items run out, nothing qualifies and flashing stops.
        do {
            if (iterator.hasNext()) {
                continue;
            }

            this.setFlashing(false);
            return;
        } while (!(item = iterator.next()).isEnabled() || !item.isOn());

        this.setFlashing(true);
    }

    @Override
    public final void onRepaint() {
    }

    private void setFlashing(final boolean flashing) {
        // Repeated calls with the same state do nothing, so the scheduler never receives this
        // listener twice.
        if (this.flashing == flashing) {
            return;
        }
        if (this.flashing = flashing) {
            this.flasher.addListener(this);
            this.changeValue(true, true, this, 1);
            return;
        }
        this.flasher.removeListener(this);
        // Clearing the phase makes isOn report false instead of whatever phase the last blink left
        // behind.
        this.flashOn = false;
        this.changeValue(true, true, this, 1);
    }
}
