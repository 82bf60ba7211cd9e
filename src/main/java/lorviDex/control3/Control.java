/*
 * Base of MIDI controls that tie one incoming MIDI message to the parameters held in its action
 * slots, and that send the slots' value back to the device. Each subclass fills actionSlots in
 * createSlots during construction. It turns incoming values into slot changes in applyValue and
 * sends the slot state out in refresh. Incoming messages arrive through the hub's callbacks, must
 * pass matchesEvent and matchesFilter, and then processValue picks the data byte named by
 * valueSource; outgoing values go through sendMidi to the hub's encoder. activate and deactivate
 * register with the hub and start or invalidate slot items, while readProperties and save carry
 * the fields and slots through a DevsonObject.
 */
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
    /**
     * Only the value 0 is tested in the shown code: Fader then ignores slot changes it caused
     * itself instead of sending them back.
     */
    public int outputMode;
    /**
     * Type code written by save and read by ControlFactory: 0 for Fader, 1 for Rotary, 2 for
     * ButtonControl.
     */
    public int type;

    /**
     * A -1 in channel, paramA or paramB means unset: matchesFilter accepts any value there, and
     * sendMidi sends nothing while channel or the data1 it gets is -1.
     */
    public int channel;
    public int paramA;
    public int paramB;
    /**
     * Last raw value sent or received, -1 when there is none; Fader sends only when a new value
     * differs from it, so setting it to -1 forces the next refresh to send.
     */
    protected int lastValue;
    /**
     * Which data byte carries the value: 0 for data1, 1 for data2, 2 for both combined as one
     * 14-bit value.
     */
    public int valueSource;
    protected DeviceController hub;
    /**
     * Codes as listed by getEventTypeOptions, e.g. 2 for CC and 4 for Note On/Off.
     */
    protected int eventType;
    /**
     * When set, it receives every matched message instead of applyValue.
     */
    public ControlCallback mapper;
    protected final MixContext host;
    /**
     * Filled once by createSlots during construction; the item lists are changed under this
     * control's monitor.
     */
    protected final List<ActionSet> actionSlots;
    /**
     * Guarded by its own lock rather than by this control's monitor.
     */
    private final List<ControlListener> listeners;
    /**
     * Set by activate and cleared by deactivate; onItemAdded starts a new parameter only while it
     * is true.
     */
    private boolean active;
    /**
     * A new value for each control, later replaced by the saved value in loadActions or by
     * regenerateUuid.
     */
    private String uuid;

    /**
     * Sets the unset markers and the default valueSource 1 (data2) before createSlots runs, then
     * makes this control the listener of every slot's item list, so the lists can report additions
     * and removals through onItemAdded and onItemRemoved.
     */
    public Control(MixContext host, DeviceController hub) {
        this.eventType = 0;
        this.channel = -1;
        this.paramA = -1;
        this.paramB = -1;
        this.lastValue = -1;
        this.valueSource = 1;
        this.actionSlots = new ArrayList();
        this.listeners = new ArrayList();
        this.uuid = ByteStrings.newUuid();
        this.host = host;
        this.hub = hub;
        // Runs before the subclass constructor body, so a subclass's createSlots can use only
        // base-class state such as actionSlots.
        createSlots();
        Iterator<ActionSet> it = this.actionSlots.iterator();
        while (it.hasNext()) {
            it.next().items.listener = this;
        }
    }

    /**
     * Should add at least one slot, since addToFirst, the default loadSlots and both shown
     * subclasses index slot 0.
     */
    protected abstract void createSlots();

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public final int getEventType() {
        return this.eventType;
    }

    /**
     * Adds to slot 0 under this control's monitor, the same lock that sendToSlot, activate and
     * deactivate take for the slot lists.
     */
    public final void addToFirst(Parameter2 parameter) {
        synchronized (this) {
            this.actionSlots.get(0).items.addItem(parameter);
        }
    }

    /**
     * Adds the parameter to the first slot whose key equals {@code key}; if no slot has that key, the
     * parameter is silently dropped.
     */
    public final void sendToSlot(Parameter2 parameter, String key) {
        synchronized (this) {
            Iterator<ActionSet> it = this.actionSlots.iterator();
            while (it.hasNext()) {
                ActionSet slot = it.next();
                if (slot.key.equals(key)) {
                    slot.items.addItem(parameter);
                    return;
                }
            }
        }
    }

    /**
     * Subscribes this control to the new parameter's changes and reports the parameter to every
     * ControlListener through onBegin; the parameter is started at once only when the control is
     * active.
     */
    @Override
    public final void onItemAdded(Parameter2 parameter) {
        parameter.addListener(this);
        synchronized (this.listeners) {
            Iterator<ControlListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onBegin(this, parameter);
            }
        }
        if (this.active) {
            parameter.enqueueStart();
        }
    }

    /**
     * Marks the control active before the slot pass, so items added from then on are started
     * directly. It then subscribes to both the MIDI events and the device events of the hub and
     * calls collectResults on every slot's items.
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

    /**
     * Clears active first, so no item added from then on is started. It then invalidates every
     * slot's items and unsubscribes from the hub.
     */
    public void deactivate() {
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

    /**
     * Undoes the subscription made in onItemAdded and reports the removal through onEnd; unlike
     * adding, it does not depend on active.
     */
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
     * Replaces the identifier that save writes under uuid. Unlike loadActions, which also replaces
     * it, it then runs updateAll on every slot's items.
     */
    public final void regenerateUuid() {
        this.uuid = ByteStrings.newUuid();
        Iterator<ActionSet> it = this.actionSlots.iterator();
        while (it.hasNext()) {
            it.next().items.updateAll();
        }
    }

    /**
     * Uses the same key match as sendToSlot: when two slots share a key the first one wins, and
     * null comes back when no slot has the key.
     */
    @Override
    public final ActionSet getSlot(String key) {
        for (ActionSet slot : this.actionSlots) {
            if (slot.key.equals(key)) {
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

    /**
     * The listener list has its own lock, so listeners can be added or removed while slot work
     * holds this control's monitor.
     */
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
     * Pairs each display label with the eventType code this class switches on. The order is
     * display order, not code order, with Note On/Off (4) first.
     */
    public static ChoiceOption<String>[] getEventTypeOptions() {
        return new ChoiceOption[]{ChoiceOption.of("Note On/Off", 4), ChoiceOption.of("Note On", 0), ChoiceOption.of("Note Off", 1), ChoiceOption.of("CC", 2), ChoiceOption.of("Pitch", 3), ChoiceOption.of("Poly Aftertouch", 5)};
    }

    /**
     * Returns null by default, so save writes no uid key and ControlList's uid lookups never match
     * this control; an override that returns a value makes save write it.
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

    /**
     * A newly selected port has received nothing yet, so forgetting lastValue makes refresh send
     * the current state even when it is unchanged.
     */
    @Override
    public void onPortSelected() {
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

    /**
     * Each key falls back to the current field, so settings without that key keep the default set
     * by the constructor or subclass. eventType goes through setEventType so that an override such
     * as Fader's can rescale, and loadActions runs last.
     */
    public void readProperties(DevsonObject devsonObject) {
        this.name = devsonObject.getString("name", this.name);
        this.type = devsonObject.getInt("type", this.type);
        this.outputMode = devsonObject.getInt("outputMode", this.outputMode);
        setEventType(devsonObject.getInt("eventType", this.eventType));
        this.channel = devsonObject.getInt("channel", this.channel);
        this.paramA = devsonObject.getInt("paramA", this.paramA);
        this.paramB = devsonObject.getInt("paramB", this.paramB);
        this.valueSource = devsonObject.getInt("valueSource", this.valueSource);
        loadActions(devsonObject);
    }

    /**
     * Reads three layouts. An actions group is handed to loadSlots unless there are no slots, and
     * so is an object with neither actions nor actionSlots. Otherwise it reads the actionSlots
     * list that save writes: each group goes to the first slot with the same key, and groups
     * without a key or matching no slot are skipped.
     */
    public final void loadActions(DevsonObject devsonObject) {
        DevsonObject[] slotGroups;
        // Taking the saved uuid keeps the control's identity across reloads; without the key the
        // current uuid stays.
        this.uuid = devsonObject.getString("uuid", this.uuid);
        // The registry from the host is handed to each slot's loading code.
        LayerRegistry layerRegistry = this.host.attachSelf();
        DevsonObject actionsGroup = devsonObject.getGroup("actions");
        if (actionsGroup != null) {
            if (this.actionSlots.isEmpty()) {
                return;
            }
            loadSlots(devsonObject, layerRegistry);
        } else if ((slotGroups = devsonObject.getGroups("actionSlots")) == null) {
            loadSlots(devsonObject, layerRegistry);
        } else {
            for (DevsonObject slotGroup : slotGroups) {
                String key = slotGroup.getString("key", null);
                if (key != null) {
                    Iterator<ActionSet> it = this.actionSlots.iterator();
                    while (it.hasNext()) {
                        ActionSet actionSet = it.next();
                        if (actionSet.key.equals(key)) {
                            actionSet.deserialize(slotGroup, layerRegistry);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * By default it reads the whole settings object into slot 0's items; a subclass with several
     * slots can override it to spread the settings.
     */
    protected void loadSlots(DevsonObject devsonObject, LayerRegistry layerRegistry) {
        this.actionSlots.get(0).items.loadActions(devsonObject, layerRegistry);
    }

    /**
     * Writes uid only when getUid returns one, then the base fields, then each slot's serialize
     * group in slot order under actionSlots, the layout loadActions matches by key;
     * writeProperties adds the subclass keys last.
     */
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
        writeProperties(devsonObject);
        return devsonObject;
    }

    @Override
    public final void sendSysex(int input, byte[] sysex) {
    }

    @Override
    public final void noteOff(int input, int channel, int data1, int data2) {
        // PacketDecoder hands a note on (status 0x9) to this slot and a note off to noteOn.
        if (matchesEvent(0, channel, data1, data2)) {
            processValue(data1, data2);
        }
    }

    /**
     * Receives note offs (see noteOff), so it matches eventType 1 (Note Off) or 4 (Note On/Off).
     */
    @Override
    public final void noteOn(int input, int channel, int data1, int data2) {
        if (matchesEvent(1, channel, data1, data2)) {
            processValue(data1, data2);
        }
    }

    @Override
    public void pitchBend(int input, int channel, int data1, int data2) {
        // PacketDecoder hands control changes (status 0xB) to this slot, poly pressure (0xA) to
        // controlChange and pitch bend (0xE) to channelPressure, as MidiControl learns them.
        if (matchesEvent(2, channel, data1, data2)) {
            processValue(data1, data2);
        }
    }

    /**
     * Receives poly pressure and matches it against eventType 5 (Poly Aftertouch).
     */
    @Override
    public void controlChange(int input, int channel, int data1, int data2) {
        if (matchesEvent(5, channel, data1, data2)) {
            processValue(data1, data2);
        }
    }

    @Override
    public final void keyPressure(int input, int channel, int value) {
    }

    @Override
    public final void programChange(int input, int channel, int value) {
    }

    /**
     * Receives pitch bend as one combined value and matches it against eventType 3. The value
     * travels as data1 with data2 set to -1, so valueSource 0 applies it, and matchesFilter's
     * paramB test passes only when paramB is -1 or valueSource is 1.
     */
    @Override
    public final void channelPressure(int input, int channel, int value) {
        if (matchesEvent(3, channel, value, -1)) {
            processValue(value, -1);
        }
    }

    @Override
    public void systemReset(int input) {
    }

    /**
     * Takes item 0 each time instead of iterating, because removeItem changes the list being
     * walked.
     */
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
    public final void onActiveChanged(boolean active) {
    }

    /**
     * Sends the control's current state to the device through sendMidi.
     */
    public abstract void refresh();

    /**
     * Adds the subclass's own keys; save calls it after all base fields and slots are written.
     */
    protected abstract void writeProperties(DevsonObject devsonObject);

    /**
     * Receives the value processValue picked by valueSource, in the event type's raw range, e.g. 0
     * to 127 for CC.
     */
    protected abstract void applyValue(int value);

    /**
     * A mapper takes over every matched event, and valueSource is then not consulted. Otherwise
     * the chosen value goes to applyValue, and a valueSource outside 0 to 2 throws.
     */
    private void processValue(int data1, int data2) {
        if (this.mapper != null) {
            this.mapper.onUpdate(this);
            return;
        }
        switch (this.valueSource) {
            case 0:
                applyValue(data1);
                return;
            case 1:
                applyValue(data2);
                return;
            // Example: data1 16 and data2 64 give 16 | 8192 = 8208.
            case 2:
                // 14-bit value from two 7-bit data bytes
                applyValue(data1 | (data2 << 7));
                return;
            default:
                throw new RuntimeException("Invalid source for controller: " + this.name + " -> " + this.valueSource);
        }
    }

    /**
     * Sends nothing without a hub or while channel or data1 is -1, the unset marker. Note and CC
     * types also need data2, while pitch bend sends data1 alone as its full value.
     */
    public void sendMidi(int eventType, int channel, int data1, int data2) {
        if (this.hub != null) {
            CommandEncoder encoder = this.hub.encoder;
            if (channel != -1 && data1 != -1) {
                switch (eventType) {
                    case 0:
                    // Note On/Off (4) sends note ons here; only the separate Note Off type (1)
                    // sends note offs.
                    case 4:
                        if (data2 != -1) {
                            encoder.sendNoteOn(channel, data1, data2);
                            return;
                        }
                        return;
                    case 1:
                        if (data2 != -1) {
                            encoder.sendNoteOff(channel, data1, data2);
                            return;
                        }
                        return;
                    case 2:
                        if (data2 != -1) {
                            encoder.sendControlChange(channel, data1, data2);
                            return;
                        }
                        return;
                    case 3:
                        encoder.sendPitchBend(channel, data1);
                        return;
                    case 5:
                        // Unlike the other note and CC types, poly pressure is sent even when data2
                        // is -1.
                        encoder.sendPolyPressure(channel, data1, data2);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Top of the raw range for the control's eventType; Fader multiplies its normalized value by
     * it, and toNormalized divides by it.
     */
    protected int getMaxValue() {
        switch (this.eventType) {
            case 0:
            case 1:
            case 4:
                return 127;
            case 2:
            case 5:
                return 127;
            case 3:
                // Pitch uses the 14-bit range (2^14 - 1); an unknown type gives 0, which makes
                // toNormalized divide by zero.
                return 16383;
            default:
                return 0;
        }
    }

    /**
     * For 7-bit types the centre value 64 maps to exactly 0.5 rather than 64/127 ≈ 0.504. Other
     * values are divided by getMaxValue, so 127 gives 1.0; pitch always divides, so 8192 gives
     * about 0.50003.
     */
    final float toNormalized(int value) {
        if (this.eventType == 3 || value != 64) {
            return (float) value / getMaxValue();
        }
        return 0.5f;
    }

    /**
     * Note On/Off (4) accepts both received note types, 0 and 1; every other eventType must equal
     * the received type exactly before the filter is checked.
     */
    private boolean matchesEvent(int receivedType, int channel, int data1, int data2) {
        if (this.eventType == 4 && (receivedType == 0 || receivedType == 1)) {
            return matchesFilter(channel, data1, data2);
        }
        if (this.eventType == receivedType) {
            return matchesFilter(channel, data1, data2);
        }
        return false;
    }

    /**
     * The data byte that carries the value is not compared: paramA is ignored when valueSource is
     * 0 and paramB when it is 1, while valueSource 2 compares both. Example: channel 0, paramA 7
     * and valueSource 1 accept a message on channel 0 with data1 7 and any data2.
     */
    protected boolean matchesFilter(int channel, int data1, int data2) {
        return (this.channel == -1 || this.channel == channel) && (this.paramA == -1 || this.paramA == data1 || this.valueSource == 0) && (this.paramB == -1 || this.paramB == data2 || this.valueSource == 1);
    }

    /**
     * Retained only in source, so nothing can read it at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Tag {
    }
}
