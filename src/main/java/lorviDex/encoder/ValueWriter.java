/*
 * Turns property changes into messages sent to the processor. Float-valued properties passed to
 * find are held in the timer map keyed by name, other values are written at once, and handle
 * always writes at once. Names beginning with '#' become channel name or colour commands, while
 * other names are slash-separated numbers parsed into a reused signal record. setHandler must run
 * before any write, since it supplies the processor state that every send goes through.
 */
package lorviDex.encoder;

import lorviDex.message.Message;
import lorviDex.message.SignalMessage;
import lorviDex.param.ChannelColorParam;
import lorviDex.param.ChannelNameParam;
import lorviDex.param.ParamMessage;
import lorviDex.processor.ProcessorState;
import lorviDex.util.ByteStrings;
import lorviDex.error.ConversionException;
import lorviDex.protocol.ValueConverter;
import lorviDex.client.BaseClient;
import lorviDex.dispatch2.TimeoutDispatcher;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.protocol.CodecFactory;

public final class ValueWriter extends TimeoutDispatcher {
    /**
     * One instance, refilled before every plain write and sent each time.
     */
    private final SignalMessage record;
    private ConsoleBase<?> owner;
    private ProcessorState channel;

    public ValueWriter() {
        super(80);
        this.record = new SignalMessage();
    }

    @Override
    public final void setHandler(BaseClient<?, ?> client, ConsoleBase<?> owner) {
        super.setHandler(client, owner);
        this.owner = owner;
        // Requires the client to be a DeviceController; its settings give the processor state used
        // for all sends.
        this.channel = (ProcessorState) ((DeviceController<?, ?>) client).getSettings();
    }

    public static SignalMessage createRecord(int code) {
        return new SignalMessage(code);
    }

    @Override
    public final <T> void find(Property<T> property) {
        if (property.getValue() instanceof Float) {
            this.timer.put(property.getName(), property);
        } else {
            writeValue(property.getName(), property.getValue());
        }
    }

    @Override
    public final void handle(Property<?> property) {
        writeValue(property.getName(), property.getValue());
    }

    private <T> void writeValue(String name, T value) {
        // names starting with '#' carry channel name or colour commands
        if (name.charAt(0) == '#') {
            CodecFactory codecs = this.channel.codecs;
            if (name.startsWith("#chName")) {
                // Skips the seven prefix characters plus one separator, so "#chName/3/1" yields
                // channel 3, index 1; a name starting with '#' that matches neither prefix sends
                // nothing, and an empty name fails at charAt.
                int[] indices = ByteStrings.splitInts(name.substring(8), '/');
                String title = (String) value;
                ParamMessage message = (ParamMessage) codecs.createCommand(3);
                ChannelNameParam payload = (ChannelNameParam) codecs.registry.create(0);
                message.payload = payload;
                payload.channel = (byte) indices[0];
                payload.index = indices[1];
                payload.text = title;
                this.channel.send((Message) message);
            } else if (name.startsWith("#chCol")) {
                // This prefix is six characters, so "#chCol/2/0" yields channel 2, index 0.
                int[] indices = ByteStrings.splitInts(name.substring(7), '/');
                ParamMessage message = (ParamMessage) codecs.createCommand(3);
                ChannelColorParam payload = (ChannelColorParam) codecs.registry.create(2);
                message.payload = payload;
                payload.channel = (byte) indices[0];
                payload.index = indices[1];
                payload.value = (Integer) value;
                this.channel.send((Message) message);
            }
        } else {
            fillRecord(name, value, this.record);
            this.channel.send((Message) this.record);
        }
    }

    private static void fillRecord(String numberSequence, Object value, SignalMessage parameter) {
        // Needs at least two numbers: "12/3" sets kind 12, channel 3, slot 0 and converts the
        // property value, while "12/3/4/7" sets slot 4 and value 7 and ignores the property value.
        int[] indices = ByteStrings.splitInts(numberSequence, '/');
        parameter.kind = indices[0];
        parameter.channel = (byte) indices[1];
        parameter.slot = 0;
        if (indices.length > 2) {
            parameter.slot = (byte) indices[2];
        }
        if (indices.length > 3) {
            parameter.value = indices[3];
            return;
        }
        try {
            parameter.value = ValueConverter.toInt(value);
        } catch (ConversionException ignored) {
        }
    }

    public final void sendRecord(Message message) {
        this.channel.send(message);
    }
}
