package lorviDex.clock;

import lorviDex.actions2.ActionSet;
import lorviDex.choice.Choices;
import lorviDex.control3.Control;
import lorviDex.data.DataAdapter;
import lorviDex.devson.DevsonObject;
import lorviDex.driver.DeviceController;
import lorviDex.layer.Parameter2;
import lorviDex.mix2.MixContext;
import lorviDex.observe.Property;

/**
 * Follows the MIDI clock of the device: the tempo the device's clock ticks give (reported
 * through systemReset, in beats per minute) is held here and handed to the action of the main
 * slot, scaled to that action's range.
 */
public final class MidiClockControl extends Control {
    private final String uid;
    /** The tempo last received, in beats per minute. */
    private final Property<Integer> tempo = DataAdapter.ofValue(0);

    public MidiClockControl(MixContext context, DeviceController controller, String uid) {
        super(context, controller);
        this.uid = uid;
        this.name = uid;
    }

    @Override
    protected final void createSlots() {
        // The single slot; systemReset reads it as actionSlots.get(0), so it must stay first.
        this.actionSlots.add(new ActionSet("main", "Main", 500, new int[]{0}, new int[]{1}));
    }

    @Override
    public final Property<?> getValueHolder() {
        return tempo;
    }

    @Override
    public final String getUid() {
        return uid;
    }

    /** A new tempo from the device's clock. */
    @Override
    public final void systemReset(int bpm) {
        // Stored first, so the tempo is held even when no action is selected.
        tempo.setValue(bpm, this);
        Parameter2 item = this.actionSlots.get(0).items.getSelected();
        if (item == null) {
            return;
        }
        Choices range = item.getRange();
        // Without a range the bpm itself goes through, e.g. 120, not a 0..1 position.
        this.actionSlots.get(0).items.setNormalized(range != null ? range.toNormalized(bpm) : bpm, this);
    }

    /** The clock only comes in; nothing is sent back to the device. */
    @Override
    public final void refresh() {
        // Only re-announces the held tempo to local listeners.
        tempo.notifyListeners(this);
    }

    @Override
    protected final void writeProperties(DevsonObject settings) {
        // Only the name is saved. The tempo is not, since it comes from the device.
        settings.putString("name", this.name);
    }

    /** Values come from the clock (systemReset), not from note or controller messages. */
    @Override
    protected final void applyValue(int value) {
        // Any value that arrives here is taken as a tempo in beats per minute.
        systemReset(value);
    }

    @Override
    public final void onValueChanged(Object source, int index) {
        // A change of a slot only re-announces the tempo. The index is not used.
        refresh();
    }
}
