/*
 * Binds one controller to an input slot, an output encoder and one active surface mode, and passes
 * every received MIDI event to that mode. Input arrives through a ForwardingSink whose next field
 * points here, and output goes through the encoder. During a mode switch the encoder is parked in
 * pendingEncoder until the new mode's transition has finished. Mode switches and encoder hand-offs
 * run on the settings queue's main thread or on the background executor; state drops to 0 while
 * they run and returns to 1 when they finish, and DeviceListeners hear of each change.
 * loadSettings needs settings to be set first; it switches mode, rebuilds controls, then registers
 * with the owner.
 */
package lorviDex.driver;

import lorviDex.util3.Promise;
import lorviDex.channelbank.QuadChannelStrip;
import lorviDex.channelbank.QuintChannelStrip;
import lorviDex.channelstrip3.ModeD;
import lorviDex.channelstrip3.ModeE;
import lorviDex.control3.Control;
import lorviDex.control3.ControlFactory;
import lorviDex.control4.Refreshable;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.host.AppContext;
import lorviDex.listener2.MidiEventListener;
import lorviDex.surface4.DeviceSurface;
import lorviDex.surface4.FaderBankSurface;
import lorviDex.surface4.FaderBankSurface2;
import lorviDex.surface4.MidiClockSurface;
import lorviDex.track.LayerSelector;
import lorviDex.surfacemode.ModeH;
import lorviDex.driverutil.EntryList;
import lorviDex.devices.ControlGroup;
import lorviDex.midi.ControllerListener;
import lorviDex.devices.DeviceHost;
import lorviDex.devices.DeviceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class DeviceController implements MidiEventListener, Refreshable, DeviceHost {

    /**
     * Placeholders meaning no port: device and encoder start at these and fall back to them, so
     * neither field is ever null, and the code tests them by identity.
     */
    public static final ForwardingSink NULL_DEVICE;
    public static final CommandEncoder<?> NULL_ENCODER = new ByteCommandEncoder();

    static {
        NULL_DEVICE = new ForwardingSink();
        NULL_DEVICE.label = "[Disconnected]";
        NULL_ENCODER.label = "[Disconnected]";
    }

    public final DeviceManager owner;
    public ControlGroup settings;
    public String inputPort = "", outputPort = "";
    public String id, name = "";
    public ForwardingSink device = NULL_DEVICE;
    public CommandEncoder<?> encoder = NULL_ENCODER;
    public DeviceSurface activeMode;

    /**
     * 0 while a mode switch or encoder hand-off is running (and before the first one), 1 once a
     * mode is settled.
     */
    public int state = 0;
    /**
     * Holds the previous encoder while a mode switch runs so it can be handed back afterwards;
     * NULL_ENCODER at all other times.
     */
    private CommandEncoder<?> pendingEncoder = NULL_ENCODER;
    private final List<DeviceListener> listeners = new ArrayList<>();

    public DeviceController(DeviceManager owner, String id) {
        this.owner = owner;
        this.id = id;
    }

    public final LayerSelector getSubsystem() {
        return settings.context.handler;
    }

    /**
     * This and every delegating method below dereference activeMode, which stays null until a mode
     * switch has run.
     */
    @Override
    public final boolean isActive() {
        return activeMode.isActive();
    }

    @Override
    public final void flush() {
        activeMode.flush();
    }

    public final void addListener(DeviceListener sink) {
        synchronized (listeners) {
            listeners.add(sink);
        }
    }

    public final void detachSink(DeviceListener sink) {
        synchronized (listeners) {
            listeners.remove(sink);
        }
    }

    /**
     * MIDI listeners live on the active mode, not here; switchModeInternal copies them into each
     * new mode so they survive a switch.
     */
    public final void addListener(MidiEventListener sink) {
        activeMode.addListener(sink);
    }

    public final void removeListener(MidiEventListener sink) {
        activeMode.removeListener(sink);
    }

    public final Promise<Void> switchMode(int ref) {
        return switchModeInternal(ref, true);
    }

    /**
     * modeSwitched is passed on to populate: switchMode passes true, loadSettings passes false.
     */
    private Promise<Void> switchModeInternal(int ref, boolean modeSwitched) {
        final var executor = settings.context.getQueue();

        return executor.chainOnMain(() -> {
            final DeviceSurface oldMode = activeMode;

            if (oldMode != null) {
                // A current mode whose channelCount equals ref is kept, and the promise resolves
                // at once without a detach; with no current mode a surface is always built.
                if (oldMode.channelCount() == ref) return Promise.of(null);
                oldMode.onDetach();
            }

            setState(0);

            final DeviceSurface newMode;
            // Refs 1 to 7 pick a surface; any other value, including the 0 that loadSettings
            // defaults to, gives MidiClockSurface.
            switch (ref) {
                case 1 -> newMode = new FaderBankSurface(this);
                case 2 -> newMode = new ModeD(this);
                case 3 -> newMode = new ModeE(this);
                case 4 -> newMode = new QuadChannelStrip(this);
                case 5 -> newMode = new QuintChannelStrip(this);
                case 6 -> newMode = new ModeH(this);
                case 7 -> newMode = new FaderBankSurface2(this);
                default -> newMode = new MidiClockSurface(this);
            }

            if (oldMode != null) {
                synchronized (newMode.listeners) {
                    newMode.listeners.addAll(oldMode.listeners);
                }
            }

            this.activeMode = newMode;

            // From here until the enqueued step runs, encoder reads NULL_ENCODER; the old one
            // waits in pendingEncoder, where clearEncoder can still stop it.
            final CommandEncoder<?> oldEnc = encoder;
            pendingEncoder = oldEnc;
            encoder = NULL_ENCODER;
            newMode.onAttach();

            // transitionTo resolves at once if the old encoder has no driver, otherwise when the
            // new mode's requestValue completes.
            return transitionTo(activeMode, oldEnc).then((x) -> executor.enqueue(() -> {
                // If setEncoder stored a new encoder during the switch (state is 0 then), that one
                // is kept and the parked one is not restored.
                if (encoder == NULL_ENCODER) encoder = pendingEncoder;
                pendingEncoder = NULL_ENCODER;
                newMode.populate(oldMode, settings, modeSwitched);
                if (owner != null) owner.notifyReady();
                setState(1);
            }));
        });
    }

    public final void loadSettings(final DevsonObject source) throws DevsonException {
        this.id = source.getString("id", this.id);
        this.name = source.getString("name", this.name);

        // await blocks until the new mode is populated, so activeMode below is the mode named by
        // driverId.
        switchModeInternal(source.getInt("driverId", 0), false).await();

        final DevsonObject group = source.getGroup("cm");
        final ControlGroup mix = settings;
        final DeviceSurface mode = activeMode;

        mix.reset();
        final LayerSelector eng = mix.context.handler;
        int sofConfig = group.getInt("SoFConfig", -3);
        // -2 is stored as -3, the same value used when the key is missing.
        if (sofConfig == -2) sofConfig = -3;
        eng.setChannel(sofConfig);

        // falls back to the older "layerOffset" key
        final int offset = group.getInt("chOffset", group.getInt("layerOffset", 0));
        eng.offsetValue.setOffset(offset);

        final int layer = group.getInt("lSg", -1);
        eng.select(layer);

        try {
            final ControlFactory factory = new ControlFactory(mix.context, mix.hub);
            for (DevsonObject b : group.getGroups("controllers")) {
                // An entry the factory cannot build is matched to an existing control by uid,
                // after the uid is mapped through the mode's label.
                Control control = factory.create(b);

                if (control == null) {
                    final String uid = mode.label(b.getString("uid", null));

                    // break finder leaves only this block when a match is found, falling through
                    // to loadActions; a loop that ends without a match reaches continue, so that
                    // entry is skipped.
                    finder:
                    {
                        for (Control a : mix.controls) {
                            final String id = a.getUid();
                            if (id != null && id.equals(uid)) {
                                control = a;
                                break finder;
                            }
                        }
                        continue;
                    }

                    control.loadActions(b);
                    for (ControllerListener l : mix.listeners)
                        l.onControllerAdded(control);
                } else {
                    // A built control is added through the Runnable that restore returns, which is
                    // run at once.
                    mix.restore(control).run();
                }
            }
        } catch (NullPointerException error) {
            error.printStackTrace();
            throw new DevsonException("Could not load settings: " + error.getMessage());
        }

        mix.commit();
        inputPort = source.getString("inputPortSerialNr", inputPort);
        outputPort = source.getString("outputPortSerialNr", outputPort);
        // A null read from the source becomes an empty string, the same as in the setters below.
        if (inputPort == null) inputPort = "";
        if (outputPort == null) outputPort = "";

        owner.register(this);
    }

    /**
     * start and stop are a pair: attach and commit, then detach and reset.
     */
    public final void start() {
        activeMode.onAttach();
        settings.commit();
    }

    public final void stop() {
        activeMode.onDetach();
        settings.reset();
    }

    public final void setInputPort(String serialNr) {
        if (serialNr == null) serialNr = "";
        // Changing the port drops the current device if its statusMessage no longer matches;
        // NULL_DEVICE is never cleared, and a matching sink is picked up later through setDevice.
        if (!device.statusMessage.equals(serialNr) && device != NULL_DEVICE)
            clearDevice(device);
        this.inputPort = serialNr;
    }

    public final void setOutputPort(String serialNr) {
        if (serialNr == null) serialNr = "";
        if (!encoder.statusMessage.equals(serialNr) && encoder != NULL_ENCODER)
            clearEncoder(encoder);
        this.outputPort = serialNr;
    }

    /**
     * Every entry is offered, and the setters keep only those whose statusMessage matches the
     * stored port; with two matching input sinks, the second clears the first, so the last one
     * wins.
     */
    public final void setAllEntries(EntryList in, EntryList out) {
        settings.context.getQueue().runOnMain(() -> {
            for (ForwardingSink driver : (Collection<ForwardingSink>) in)
                setDevice(driver);
            for (CommandEncoder<?> d : (Collection<CommandEncoder<?>>) out)
                setEncoder(d);
        });
    }

    @Override
    public final void setEncoder(CommandEncoder<?> driver) {
        if (this.encoder == driver) return;

        // An encoder is taken only if its statusMessage equals outputPort, e.g. an outputPort of
        // "" accepts only encoders whose status is "".
        if (!driver.matchesStatus(outputPort)) {
            return;
        }

        if (this.encoder != NULL_ENCODER) clearEncoder(this.encoder);

        // the driver is started on the background executor
        AppContext.Executors.executor().submit(() -> {
            driver.runDriver(true);
            // While the controller is idle the encoder is stored directly; a running mode switch
            // keeps it.
            if (this.state == 0) {
                encoder = driver;
                return;
            }

            setState(0);
            final var executor = settings.context.getQueue();

            // With a settled mode, the new encoder is stored on the main thread only after the
            // mode's transition completes; only this path fires onPortSelected.
            transitionTo(activeMode, driver).then((p) -> {
                executor.runOnMain(() -> {
                    encoder = driver;
                    setState(1);

                    synchronized (listeners) {
                        for (DeviceListener l : listeners)
                            l.onPortSelected();
                    }
                });
            });
        });
    }

    @Override
    public final void setDevice(ForwardingSink driver) {
        if (this.device == driver) return;

        if (!driver.matchesStatus(inputPort)) return;
        if (this.device != NULL_DEVICE) clearDevice(this.device);

        // Linking next makes the sink forward its events to this controller and from there to
        // activeMode; listeners hear of it before the driver starts in the background.
        this.device = driver;
        driver.next = this;

        synchronized (listeners) {
            for (DeviceListener l : listeners)
                l.onDeviceSelected();
        }

        AppContext.Executors.executor().submit(() -> {
            driver.runDriver(true);
        });
    }

    @Override
    public final void clearDevice(ForwardingSink driver) {
        // Sinks other than the current one are ignored; the driver is stopped before next is
        // unlinked, which ends forwarding.
        if (this.device != driver) return;
        driver.runDriver(false);
        driver.next = null;
        this.device = NULL_DEVICE;
        synchronized (listeners) {
            for (DeviceListener l : listeners)
                l.onDeviceCleared();
        }
    }

    @Override
    public final void clearEncoder(CommandEncoder<?> driver) {
        // An encoder parked by a running mode switch is stopped and unparked, so the switch cannot
        // hand it back.
        if (driver != NULL_ENCODER && driver == pendingEncoder) {
            pendingEncoder = NULL_ENCODER;
            driver.runDriver(false);
        }
        if (this.encoder != driver) return;
        driver.runDriver(false);
        synchronized (listeners) {
            // The reset and the onPortCleared calls run under one lock, the same one setState and
            // setEncoder notify under.
            this.encoder = NULL_ENCODER;
            for (DeviceListener l : listeners)
                l.onPortCleared();
        }
    }

    /** A port that appears is taken when its serial matches the stored input port. */
    @Override
    public final void onSinkAdded(ForwardingSink sink) {
        setDevice(sink);
    }

    @Override
    public final void onSinkRemoved(ForwardingSink sink) {
        clearDevice(sink);
    }

    /**
     * Subject to the same outputPort match as setEncoder; removal below acts only on the current
     * or parked encoder.
     */
    @Override
    public final void onEncoderAdded(CommandEncoder<?> encoder) {
        setEncoder(encoder);
    }

    @Override
    public final void onEncoderRemoved(CommandEncoder<?> encoder) {
        clearEncoder(encoder);
    }

    /**
     * A slot without a driver gives an already resolved promise; otherwise the mode's requestValue
     * promise is returned.
     */
    private static Promise<Void> transitionTo(DeviceSurface mode, CommandEncoder<?> sink) {
        if (!sink.hasDriver()) return Promise.of(null);
        return mode.requestValue(sink);
    }

    /**
     * Every call notifies onRunChanged, even when the value is unchanged.
     */
    private void setState(int state) {
        this.state = state;
        synchronized (listeners) {
            for (DeviceListener l : listeners)
                l.onRunChanged();
        }
    }

    /**
     * Events forwarded by the linked ForwardingSink land here and are passed unchanged to
     * activeMode.
     */
    @Override
    public final void sendSysex(int port, byte[] data) {
        activeMode.sendSysex(port, data);
    }

    @Override
    public final void noteOn(int port, int ch, int nr, int value) {
        activeMode.noteOn(port, ch, nr, value);
    }

    @Override
    public final void noteOff(int port, int ch, int nr, int value) {
        activeMode.noteOff(port, ch, nr, value);
    }

    @Override
    public final void controlChange(int port, int ch, int nr, int value) {
        activeMode.controlChange(port, ch, nr, value);
    }

    @Override
    public final void pitchBend(int port, int ch, int a, int b) {
        activeMode.pitchBend(port, ch, a, b);
    }

    @Override
    public final void keyPressure(int port, int ch, int index) {
        activeMode.keyPressure(port, ch, index);
    }

    @Override
    public final void programChange(int port, int ch, int nr) {
        activeMode.programChange(port, ch, nr);
    }

    @Override
    public final void channelPressure(int port, int ch, int value) {
        activeMode.channelPressure(port, ch, value);
    }

    @Override
    public final void systemReset(int bpm) {
        activeMode.systemReset(bpm);
    }

}
