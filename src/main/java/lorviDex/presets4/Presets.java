/*
 * Preset manager for quick channels and effects that keeps a "Convert Quick-Channel" entry with id
 * -1, added again on every reset. With the engine stopped, sending a preset only sets the target
 * channel's qc state; otherwise the id -1 preset sends a command carrying a channel reference
 * instead of a preset. add skips a disabled type-13 preset whose label is already present.
 */
package lorviDex.presets4;

import lorviDex.choice.ChoiceOption;
import lorviDex.param.ParamMessage;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.effects5.Effect;
import lorviDex.effects5.PresetManager;
import lorviDex.message.Message;
import lorviDex.processor.ProcessorState;
import lorviDex.protocol.CodecFactory;
import lorviDex.channel8.QuickChannelState;
import lorviDex.requests.ChannelRef;
import lorviDex.service2.ServiceKey;

/**
 * Global quick channel/effect presets. Contains a pre-defined slot for converting a quick channel.
 */
@ServiceKey("presets")
public class Presets extends PresetManager {

    /**
     * Type byte -1 marks both the convert preset and the "Convert" option in createParams.
     */
    private static final byte CONVERT_TYPE = -1;

    /**
     * Creates the preset manager for {@code patch}.
     *
     * @param patch the console owning the presets
     */
    public Presets(final ConsoleBase<?> patch) {
        super(patch);

        // Only with the engine stopped is the list reset and a test quick channel preset added,
        // giving the convert entry plus the test entry.
        if (patch.isEngineStopped()) {
            reset();
            add(new Preset(0, false, (byte) 13, (byte) 0, "Quick Channel test"));
        }
    }

    @Override
    public final void reset() {
        super.reset();

        add(new Preset(-1, false, CONVERT_TYPE, (byte) -1, "Convert Quick-Channel"));
    }

    @Override
    public final void add(final Effect effect) {
        // Example: adding a disabled type-13 "Quick Channel test" a second time keeps one copy;
        // enabled presets and other types are always added.
        if (effect.getType() == 13 && !effect.isEnabled())
            for (final Effect e : getPresets())
                if (e.getType() == effect.getType() && e.getLabel().equals(effect.getLabel()))
                    return;

        super.add(effect);
    }

    @Override
    public final void sendPresetSlot(final Effect preset, final byte slot) {
        if (host.isEngineStopped()) {
            // Without a "qc" property on channels[slot] the call does nothing; otherwise the
            // convert preset sets type 0 and any other preset type 7, both with mode 0.
            final QuickChannelState qc = (QuickChannelState) host.channels[slot].properties.find("qc");
            if (qc != null)
                qc.setTypeAndMode(preset.getId() == -1 ? 0 : 7, 0);
            return;
        }

        if (preset.getId() == -1) {
            final ProcessorState module = (ProcessorState) host.getEngine().getSettings();
            final CodecFactory codecs = module.codecs;
            // Command 3 carries a registry entry 114 channel reference whose channel is the target
            // slot.
            final ParamMessage msg = (ParamMessage) codecs.createCommand(3);
            final ChannelRef ref = (ChannelRef) codecs.registry.create(114);
            ref.channel = slot;
            msg.payload = ref;
            module.send((Message) msg);
            return;
        }

        super.sendPresetSlot(preset, slot);
    }

    @Override
    public final int getSlotCount() {
        return 10;
    }

    @Override
    public final ChoiceOption<String>[] createParams() {
        // The last option is labelled from type 7 but carries value 8; describeEffect maps type 8
        // to type 7's description, so a lookup by value 8 gives the same label.
        return new ChoiceOption[]{ ChoiceOption.of(describeEffect(0x01, 0x00), 0x01),
                                   ChoiceOption.of(describeEffect(0x0D, 0x00), 0x0D),
                                   ChoiceOption.of("Convert", CONVERT_TYPE),
                                   ChoiceOption.of(describeEffect(0x04, 0x00), 0x04),
                                   ChoiceOption.of(describeEffect(0x05, 0x00), 0x05),
                                   ChoiceOption.of(describeEffect(0x06, 0x00), 0x06),
                                   ChoiceOption.of(describeEffect(0x07, 0x00), 0x08) };
    }

    @Override
    public final String describeEffect(final int type, final int variant) {
        if (type == 8)
            return super.describeEffect(7, variant);

        return super.describeEffect(type, variant);
    }
}
