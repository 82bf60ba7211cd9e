package lorviDex.channel20;

import lorviDex.call.CallCodec;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.format.Formatter2;
import lorviDex.mixer19.AbstractMixerApp;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.service2.ServiceKey;
import lorviDex.timing.CallbackWaiter;

import java.util.concurrent.TimeoutException;

/**
 * Holds 100 slots each for channel, output and effects libraries and sends load, save and delete
 * commands.
 */
@ServiceKey(value="LibInf")
public class LibraryBank {

    // Banks for input, output, effect libraries
    private static final String LIBS_PATH = "/-libs/";
    private static final String CH_PREFIX = "ch/";
    private static final String R_PREFIX = "r/";
    private static final String FX_PREFIX = "fx/";

    // Library item counts
    private static final int INPUT_ITEMS = 100;
    /**
     * Paths use padThree, so counts above 999 would give longer path segments.
     */
    private static final int OUTPUT_ITEMS = 100;
    private static final int CARDS_ITEMS = 100;

    // Object bank arrays
    public final InputStrip[] inputs;
    public final OutputStrip[] outputs;
    public final TypedStrip[] effects;

    // App layer
    private final ConsoleBase<?> host;

    // Save response setting
    private final Property<Integer> saveSetting;

    /**
     * Flags pass to every strip, so one value decides whether all 300 slots register parsers.
     */
    @SuppressWarnings("unchecked")
    public LibraryBank(AbstractMixerApp app, int flags) {
        host = app;

        // Cache dispatcher
        Dispatcher dispatcher = app.getConnection();
        // Initialise arrays of objects
        inputs = new InputStrip[INPUT_ITEMS];
        outputs = new OutputStrip[OUTPUT_ITEMS];
        effects = new TypedStrip[CARDS_ITEMS];

        // Common save setting
        saveSetting = app.metering.createInt("/save", 0);
        dispatcher.onChanged(saveSetting, 1);

        // Initialise library channel strips
        for (int index = 0; index < inputs.length; index++) {
            // Paths are one-based, e.g. index 0 gives "/-libs/ch/001" and index 99 gives
            // "/-libs/ch/100".
            inputs[index] = new InputStrip(index, LIBS_PATH + CH_PREFIX + Formatter2.padThree(index + 1), app, dispatcher, flags);
        }

        // Initialise library output strips
        for (int index = 0; index < outputs.length; index++) {
            outputs[index] = new OutputStrip(index, LIBS_PATH + R_PREFIX + Formatter2.padThree(index + 1), app, dispatcher, flags);
        }

        // Initialise library effects strips
        for (int index = 0; index < effects.length; index++) {
            effects[index] = new TypedStrip(index, LIBS_PATH + FX_PREFIX + Formatter2.padThree(index + 1), app, dispatcher, flags);
        }
    }

    /**
     * Load channel preset to channel
     * @param channel       target channel
     * @param sections      section mask
     * @param inputMixers   input mixer mask
     */
    public final void loadChannel(Strip channel, int sections, int inputMixers) {
        // The command is built on the caller's thread; only sending runs on the engine.
        final byte[] command = CallCodec.encodeStringStringIntIntInt("/load", "libch",
            channel.index, sections, inputMixers);
        host.runOnEngine(engine -> {
            engine.sendPacket(command);
        });
    }

    /**
     * Load effects preset to channel
     * @param channel   target channel
     * @param sections  sections mask
     */
    public final void loadEffects(Strip channel, int sections) {
        // Uses the effects library, but targets the slot by the given strip's index.
        final byte[] command = CallCodec.encodeStringStringIntInt("/load", "libfx", channel.index, sections);
        host.runOnEngine(engine -> {
            engine.sendPacket(command);
        });
    }

    /**
     * Save effects setup to library
     * @param channel   channel index
     * @param name      preset name
     * @param sections  section mask
     */
    public final void saveEffects(Strip channel, String name, int sections) {
        final byte[] command = CallCodec.encodeStringStringIntStringInt("/save", "libfx", channel.index, name, sections);
        host.runOnEngine(engine -> {
            engine.sendPacket(command);
        });
    }

    /**
     * Saves channel preset to library
     * @param channel       channel index
     * @param name          preset name
     * @param sections      section mask
     */
    public final void saveChannel(Strip channel, String name, int sections) {
        final byte[] command = CallCodec.encodeStringStringIntStringInt("/save", "libch", channel.index, name, sections);
        host.runOnEngine(engine -> {
            engine.sendPacket(command);
        });
    }

    /**
     * Save with confirmation that response was received (blocking)
     * @param channel       channel index
     * @param name          preset name
     * @param sections      section mask
     * @throws TimeoutException
     */
    public final void saveChannelChecked(InputStrip channel, String name, int sections) throws TimeoutException {
        // Waits for the next change of the save setting, so an unrelated save reply could end the
        // wait early.
        CallbackWaiter waiter = new CallbackWaiter<>(saveSetting);
        try {
            // The save is started by the waiter so the listener exists before any reply arrives.
            waiter.runUntilCallback(() -> saveChannel(channel, name, sections));
        }
        catch (TimeoutException e) {
            // The original exception is replaced, so its cause and stack are not kept.
            throw new TimeoutException("Console did not respond in time (chlibsave)");
        }
    }

    /**
     * Delete named channel preset
     * @param channel   channel index
     */
    public final void deleteChannel(Strip channel) {
        // Removes the library entry at the strip's zero-based index.
        final byte[] command = CallCodec.encodeStringStringInt("/delete", "libch", channel.index);
        host.runOnEngine(engine -> {
            engine.sendPacket(command);
        });
    }

    /**
     * Delete named effects preset
     * @param channel   channel index
     */
    public final void deleteEffects(Strip channel) {
        final byte[] command = CallCodec.encodeStringStringInt("/delete", "libfx", channel.index);
        host.runOnEngine(engine -> {
            engine.sendPacket(command);
        });;
    }
}
