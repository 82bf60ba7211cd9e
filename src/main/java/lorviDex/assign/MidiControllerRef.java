/*
 * Binds a control item to the value holder of the first MIDI control whose name equals the chosen
 * controller name, using MidiDevice2 in exact-name mode. The helper reports matching controls
 * through onControllerAdded and onControllerRemoved. The first one reported is kept in
 * boundMapping, and only its removal releases the binding.
 */
package lorviDex.assign;

import lorviDex.action2.ActionNode;
import lorviDex.control3.Control;
import lorviDex.controls.ControlItem;
import lorviDex.devson.DevsonObject;
import lorviDex.midi.ControllerListener;
import lorviDex.mix2.MixContext;
import lorviDex.settings4.ItemList;

public final class MidiControllerRef extends ControlItem implements ControllerListener {
    private final MidiDevice2 mapping;
    private Control boundMapping;

    public MidiControllerRef(MixContext context) {
        super("midiCtrlRef", context);
        mapping = new MidiDevice2(context, this, false);
    }

    @Override
    public void start() {
        mapping.enqueueStart();

        super.start();
    }

    @Override
    public void stop() {
        // Cleared so that a start after this stop can bind again to the first control reported.
        boundMapping = null;
        mapping.enqueueStop();

        super.stop();
    }

    @Override
    public String getLabel() {
        return mapping.getLabel();
    }

    @Override
    public final ItemList<ActionNode> createBuffer() {
        var buffer = mapping.createBuffer();
        buffer.items.get(0).withLabel("Select the midi controller that should be send/receive a value");
        return buffer;
    }

    @Override
    public void onItemRemoved(DevsonObject c) {
        mapping.onItemRemoved(c);
    }

    @Override
    public void readProperties(DevsonObject c) {
        mapping.readProperties(c);
    }

    @Override
    public void onControllerAdded(Control d) {
        // Later matches are ignored while a control is bound.
        if (boundMapping != null) {
            return;
        }
        boundMapping = d;

        var property = d.getValueHolder();
        // With no value holder or no matching control the item is marked inactive, but
        // boundMapping stays set, so other matches are still ignored until this control is
        // removed.
        if (property == null) {
            setActive(false);
            return;
        }
        var control = findControl(property);
        if (control == null) {
            setActive(false);
            return;
        }

        boundControl = control;
        control.bind(property);
        setActive(true);
    }


    @Override
    public void onControllerRemoved(Control d) {
        // Only removal of the bound controller releases the control; boundMapping is reset so a
        // later match can bind again.
        if (d != boundMapping) {
            return;
        }
        boundMapping = null;
        if (boundControl != null) {
            boundControl.release();
            boundControl = null;
        }
    }
}
