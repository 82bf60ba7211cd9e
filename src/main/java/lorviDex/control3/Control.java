package lorviDex.control3;

import lorviDex.util.ByteStrings;
import lorviDex.actions2.ActionSet;
import lorviDex.actions2.ItemListener;
import lorviDex.binding.SlotOwner;
import lorviDex.layers.LayerRegistry;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonValue;
import lorviDex.driver.CommandEncoder;
import lorviDex.driver.DeviceController;
import lorviDex.driver.DeviceListener;
import lorviDex.layer.Parameter2;
import lorviDex.layer.ParameterListener;
import lorviDex.listener2.MidiEventListener;
import lorviDex.mix2.MixContext;
import lorviDex.observe.Property;
import lorviDex.choice.ChoiceOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base class for MIDI controllers (knobs, faders, buttons).
 */
public abstract class Control implements ParameterListener, SlotOwner, ItemListener, MidiEventListener, DeviceListener {

    public String name = "";
    public int outputMode;
    public int type;

    public int channel;
    public int paramA;
    public int paramB;
    protected int lastValue;
    public int valueSource;
    protected DeviceController hub;
    protected int eventType;
    public ControlCallback mapper;
    protected final MixContext host;
    protected final List<ActionSet> actionSlots;
    private final List<ControlListener> listeners;
    private boolean active;
    private String uuid;

    public Control(MixContext host, DeviceController hub) {
        this.eventType = 0;
        // The value -1 in channel, paramA and paramB means "match any" in matchesFilter and "do
        // not send" in sendMidi.
        this.channel = -1;
        this.paramA = -1;
        this.paramB = -1;
        // A lastValue of -1 never equals a computed output value, so the first refresh always
        // sends MIDI.
        this.lastValue = -1;
        // The default source is the second data byte, which is the value byte for note and CC
        // messages.
        this.valueSource = 1;
        // Slot order matters: index 0 is treated as the main slot by addToFirst, loadSlots and the
        // subclasses, so createSlots must add at least one slot.
        this.actionSlots = new ArrayList();
        this.listeners = new ArrayList();
        this.uuid = ByteStrings.newUuid();
        this.host = host;
        this.hub = hub;
        // Subclasses fill actionSlots here, before the loop below hooks every slot's item list
        // back to this control, so slots created after construction receive no add or remove
        // callbacks.
        createSlots();
        Iterator<ActionSet> it = this.actionSlots.iterator();
        while (it.hasNext()) {
            it.next().items.listener = this;
        }
    }

    protected abstract void createSlots();

    public void setEventType(int i) {
        this.eventType = i;
    }

    public final int getEventType() {
        return this.eventType;
    }

    public final void addToFirst(Parameter2 parameter) {
        synchronized (this) {
            this.actionSlots.get(0).items.addItem(parameter);
        }
    }

    /**
     * Adds the parameter to the first slot whose key equals str; if no slot has that key, the
     * parameter is silently dropped.
     */
    public final void sendToSlot(Parameter2 parameter, String str) {
        synchronized (this) {
            Iterator<ActionSet> it = this.actionSlots.iterator();
            while (it.hasNext()) {
                ActionSet slot = it.next();
                if (slot.key.equals(str)) {
                    slot.items.addItem(parameter);
                    return;
                }
            }
        }
    }

    @Override
    public final void onItemAdded(Parameter2 parameter) {
        // The parameter is told first, then listeners, and only then is it started, so listeners
        // see it before it produces values.
        parameter.addListener(this);
        synchronized (this.listeners) {
            Iterator<ControlListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onBegin(this, parameter);
            }
        }
        // Items added while inactive are not started here; activate later starts every slot
        // through collectResults.
        if (this.active) {
            parameter.enqueueStart();
        }
    }

    /**
     * The flag is set before listeners are registered, so items added concurrently during
     * activation are started immediately.
     */
    public void activate() {
        this.active = true;
        this.hub.addListener((MidiEventListener) this);
        this.hub.addListener((DeviceListener) this);
        synchronized (this) {
            Iterator<ActionSet> it = this.actionSlots.iterator();
            while (it.hasNext()) {
                it.next().items.collectResults();
            }
        }
    }

    public void deactivate() {
        // The flag is cleared first, so an item added while slots are being invalidated is not
        // started again.
        this.active = false;
        synchronized (this) {
            Iterator<ActionSet> it = this.actionSlots.iterator();
            while (it.hasNext()) {
                it.next().items.invalidateAll();
            }
        }
        this.hub.removeListener((MidiEventListener) this);
        this.hub.detachSink((DeviceListener) this);
    }

    @Override
    public final void onItemRemoved(Parameter2 parameter) {
        parameter.removeListener(this);
        synchronized (this.listeners) {
            Iterator<ControlListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onEnd(this, parameter);
            }
        }
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String getUuid() {
        return this.uuid;
    }

    @Override
    public final List<ActionSet> getActionSlots() {
        return this.actionSlots;
    }

    /**
     * Every item is updated after the change, so the items see the new uuid.
     */
    public final void regenerateUuid() {
        this.uuid = ByteStrings.newUuid();
        Iterator<ActionSet> it = this.actionSlots.iterator();
        while (it.hasNext()) {
            it.next().items.updateAll();
        }
    }

    @Override
    public final ActionSet getSlot(String str) {
        for (ActionSet slot : this.actionSlots) {
            if (slot.key.equals(str)) {
                return slot;
            }
        }
        return null;
    }

    @Override
    public final MixContext getHost() {
        return this.host;
    }

    /**
     * The control's position in its controller's list, by which the controller pages address it;
     * -1 once it is no longer in the list.
     */
    public final Integer getId() {
        return this.hub.settings.controls.indexOf(this);
    }

    public abstract Property<?> getValueHolder();

    public final void addListener(ControlListener controlListener) {
        synchronized (this.listeners) {
            this.listeners.add(controlListener);
        }
    }

    public final void removeListener(ControlListener controlListener) {
        synchronized (this.listeners) {
            this.listeners.remove(controlListener);
        }
    }

    /**
     * The option values are the eventType codes used throughout: 0 note on, 1 note off, 2 CC, 3
     * pitch, 4 note on or off, 5 poly aftertouch.
     */
    public static ChoiceOption<String>[] getEventTypeOptions() {
        return new ChoiceOption[]{ChoiceOption.of("Note On/Off", 4), ChoiceOption.of("Note On", 0), ChoiceOption.of("Note Off", 1), ChoiceOption.of("CC", 2), ChoiceOption.of("Pitch", 3), ChoiceOption.of("Poly Aftertouch", 5)};
    }

    /**
     * The base control has no uid; ControlList lookups never match it, and save omits the field.
     */
    public String getUid() {
        return null;
    }

    public boolean isEnabled() {
        return true;
    }

    public final DeviceController getHub() {
        return this.hub;
    }

    @Override
    public final void onDeviceSelected() {
    }

    @Override
    public void onPortSelected() {
        // Forgetting the last sent value forces refresh to resend the current state to the newly
        // selected port.
        this.lastValue = -1;
        refresh();
    }

    /**
     * Sends the current state again, even when it equals the value sent last: as on a port
     * change, the last sent value is forgotten before the refresh.
     */
    public final void resendAll() {
        this.lastValue = -1;
        refresh();
    }

    @Override
    public final void onDeviceCleared() {
    }

    @Override
    public void onPortCleared() {
    }

    @Override
    public final void onRunChanged() {
    }

    /**
     * Loads the saved settings of a control that a surface builds in code; by default the same as
     * {@link #readProperties(DevsonObject)}. Fixed surface controls override it to keep their
     * own defaults for keys the settings lack.
     */
    public void readSettings(DevsonObject settings) {
        readProperties(settings);
    }

    public void readProperties(DevsonObject devsonObject) {
        this.name = devsonObject.getString("name", this.name);
        this.type = devsonObject.getInt("type", this.type);
        this.outputMode = devsonObject.getInt("outputMode", this.outputMode);
        // This goes through the setter so that Fader can rescale to the new event type's range.
        setEventType(devsonObject.getInt("eventType", this.eventType));
        this.channel = devsonObject.getInt("channel", this.channel);
        this.paramA = devsonObject.getInt("paramA", this.paramA);
        this.paramB = devsonObject.getInt("paramB", this.paramB);
        this.valueSource = devsonObject.getInt("valueSource", this.valueSource);
        loadActions(devsonObject);
    }

    public final void loadActions(DevsonObject devsonObject) {
        DevsonObject[] group;
        // The saved uuid replaces the generated one before any action is deserialized.
        this.uuid = devsonObject.getString("uuid", this.uuid);
        LayerRegistry attachToHost = this.host.attachSelf();
        // Three saved layouts are accepted: an "actions" group or no "actionSlots" entry goes to
        // loadSlots on the main slot, and otherwise each saved group is matched to a slot by its
        // key.
        DevsonObject group2 = devsonObject.getGroup("actions");
        if (group2 != null) {
            // A control without slots ignores the "actions" data instead of failing in loadSlots.
            if (this.actionSlots.isEmpty()) {
                return;
            }
            loadSlots(devsonObject, attachToHost);
        } else if ((group = devsonObject.getGroups("actionSlots")) == null) {
            loadSlots(devsonObject, attachToHost);
        } else {
            for (DevsonObject devsonObject2 : group) {
                String string = devsonObject2.getString("key", null);
                // Groups without a key, or with a key no current slot has, are skipped.
                if (string != null) {
                    Iterator<ActionSet> it = this.actionSlots.iterator();
                    while (it.hasNext()) {
                        ActionSet actionSet = it.next();
                        if (actionSet.key.equals(string)) {
                            actionSet.deserialize(devsonObject2, attachToHost);
                            break;
                        }
                    }
                }
            }
        }
    }

    protected void loadSlots(DevsonObject devsonObject, LayerRegistry layerRegistry) {
        this.actionSlots.get(0).items.loadActions(devsonObject, layerRegistry);
    }

    public final DevsonObject save() {
        DevsonObject devsonObject = new DevsonObject();
        String uid = getUid();
        if (uid != null) {
            devsonObject.putString("uid", uid);
        }
        devsonObject.putString("name", this.name);
        devsonObject.putInt("type", this.type);
        devsonObject.putString("uuid", this.uuid);
        devsonObject.putInt("outputMode", this.outputMode);
        devsonObject.putInt("eventType", this.eventType);
        devsonObject.putInt("channel", this.channel);
        devsonObject.putInt("paramA", this.paramA);
        devsonObject.putInt("paramB", this.paramB);
        devsonObject.putInt("valueSource", this.valueSource);
        DevsonValue devsonValue = new DevsonValue();
        Iterator<ActionSet> it = this.actionSlots.iterator();
        while (it.hasNext()) {
            devsonValue.addGroup(it.next().serialize());
        }
        devsonObject.putValue("actionSlots", devsonValue);
        // Subclass fields are written after the base fields, and readProperties restores them in
        // the same order.
        writeProperties(devsonObject);
        return devsonObject;
    }

    @Override
    public final void sendSysex(int i, byte[] bArr) {
    }

    @Override
    public final void noteOff(int i, int i2, int i3, int i4) {
        // PacketDecoder hands a note on (status 0x9) to this slot and a note off to noteOn.
        if (matchesEvent(0, i2, i3, i4)) {
            processValue(i3, i4);
        }
    }

    @Override
    public final void noteOn(int i, int i2, int i3, int i4) {
        if (matchesEvent(1, i2, i3, i4)) {
            processValue(i3, i4);
        }
    }

    @Override
    public void pitchBend(int i, int i2, int i3, int i4) {
        // PacketDecoder hands control changes (status 0xB) to this slot, poly pressure (0xA) to
        // controlChange and pitch bend (0xE) to channelPressure, as MidiControl learns them.
        if (matchesEvent(2, i2, i3, i4)) {
            processValue(i3, i4);
        }
    }

    @Override
    public void controlChange(int i, int i2, int i3, int i4) {
        if (matchesEvent(5, i2, i3, i4)) {
            processValue(i3, i4);
        }
    }

    @Override
    public final void keyPressure(int i, int i2, int i3) {
    }

    @Override
    public final void programChange(int i, int i2, int i3) {
    }

    @Override
    public final void channelPressure(int i, int i2, int i3) {
        // Pitch bend carries a single value, so -1 stands in for the missing second byte, and the
        // paramB check in matchesFilter then requires paramB to be -1 or valueSource to be 1.
        if (matchesEvent(3, i2, i3, -1)) {
            processValue(i3, -1);
        }
    }

    @Override
    public void systemReset(int i) {
    }

    public final void clearActions() {
        for (ActionSet actionSet : this.actionSlots) {
            while (!actionSet.items.isEmpty()) {
                actionSet.items.removeItem(actionSet.items.get(0));
            }
        }
    }

    @Override
    public void onRepaint() {
    }

    @Override
    public final void onActiveChanged(boolean z) {
    }

    public abstract void refresh();

    protected abstract void writeProperties(DevsonObject devsonObject);

    protected abstract void applyValue(int i);

    private void processValue(int i, int i2) {
        // When a mapper is set it receives the control and the raw value is not applied.
        if (this.mapper != null) {
            this.mapper.onUpdate(this);
            return;
        }
        switch (this.valueSource) {
            case 0:
                applyValue(i);
                return;
            case 1:
                applyValue(i2);
                return;
            case 2:
                // 14-bit value from two 7-bit data bytes
                applyValue(i | (i2 << 7));
                return;
            default:
                throw new RuntimeException("Invalid source for controller: " + this.name + " -> " + this.valueSource);
        }
    }

    public void sendMidi(int i, int i2, int i3, int i4) {
        if (this.hub != null) {
            CommandEncoder encoder = this.hub.encoder;
            // Nothing is sent unless both channel and the first data value are known.
            if (i2 != -1 && i3 != -1) {
                switch (i) {
                    case 0:
                    case 4:
                        if (i4 != -1) {
                            encoder.sendNoteOn(i2, i3, i4);
                            return;
                        }
                        return;
                    case 1:
                        if (i4 != -1) {
                            encoder.sendNoteOff(i2, i3, i4);
                            return;
                        }
                        return;
                    case 2:
                        if (i4 != -1) {
                            encoder.sendControlChange(i2, i3, i4);
                            return;
                        }
                        return;
                    case 3:
                        encoder.sendPitchBend(i2, i3);
                        return;
                    case 5:
                        // Unlike the other note and CC types, poly pressure is sent even when i4
                        // is -1.
                        encoder.sendPolyPressure(i2, i3, i4);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    protected int getMaxValue() {
        switch (this.eventType) {
            case 0:
            case 1:
            case 4:
                return 127;
            case 2:
                return 127;
            case 3:
            case 5:
                // Pitch and poly aftertouch use the 14-bit range (2^14 - 1); an unknown type gives
                // 0, which makes toNormalized divide by zero.
                return 16383;
            default:
                return 0;
        }
    }

    final float toNormalized(int i) {
        // A raw 64 maps to exactly 0.5 rather than 64/127, so a centred 7-bit controller is
        // centred; pitch is excluded because it uses the 14-bit range.
        if (this.eventType == 3 || i != 64) {
            return (float) i / getMaxValue();
        }
        return 0.5f;
    }

    private boolean matchesEvent(int i, int i2, int i3, int i4) {
        // Type 4 accepts both note on and note off events.
        if (this.eventType == 4 && (i == 0 || i == 1)) {
            return matchesFilter(i2, i3, i4);
        }
        if (this.eventType == i) {
            return matchesFilter(i2, i3, i4);
        }
        return false;
    }

    protected boolean matchesFilter(int i, int i2, int i3) {
        // The data byte that carries the value is not filtered: paramA is ignored when valueSource
        // is 0, and paramB when it is 1.
        return (this.channel == -1 || this.channel == i) && (this.paramA == -1 || this.paramA == i2 || this.valueSource == 0) && (this.paramB == -1 || this.paramB == i3 || this.valueSource == 1);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Tag {
    }
}
