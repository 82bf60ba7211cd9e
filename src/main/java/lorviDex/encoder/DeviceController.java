/*
 * Connects a console session to the host-side state. onPacket(console) stores the console and
 * clears any earlier writer. onPacket(options) then builds a DeviceWriter from that console,
 * attaches the console to the DeviceHost, and registers this object on the shared ProcessorState
 * as both device and client handler. Incoming traffic takes three routes: parameter messages go to
 * handlePacket, event messages go to the host, and raw data frames go to the writer. Signal, color
 * and name messages are resolved through the dispatcher by name, using one reused Message object.
 * The two onPacket calls must come in that order, because the writer is created from the console
 * the first one stores.
 */
package lorviDex.encoder;

import lorviDex.event.Action;
import lorviDex.client.ConnectionOptions;
import lorviDex.net2.Channel;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.effects5.FxPresetBank;
import lorviDex.effects5.PresetManager;
import lorviDex.ping.HostTarget;
import lorviDex.message.EventMessage;
import lorviDex.message.DataMessage;
import lorviDex.message.SignalMessage;
import lorviDex.packet.ColorMessage;
import lorviDex.packet.ControlMessage;
import lorviDex.packet.EffectSlotMessage;
import lorviDex.packet.ItemsMessage;
import lorviDex.packet.ListUpdate;
import lorviDex.packet.NameMessage;
import lorviDex.param.ParamMessage;
import lorviDex.packet.ParamPairMessage;
import lorviDex.packet.RecordMessage;
import lorviDex.packet.SlotLabelMessage;
import lorviDex.processor.ProcessorState;
import lorviDex.protocol.IntRecord;
import lorviDex.sendqueue.SendQueue;
import lorviDex.timeline.SceneEntry;
import lorviDex.message3.Message;

public abstract class DeviceController<T extends Dispatcher, C extends lorviDex.mixer7.ConsoleBase<?>> extends lorviDex.client.BaseClient implements lorviDex.handler.ClientHandler {

    protected C device;
    protected DeviceWriter deviceWriter;
    protected final DeviceHost<C> controller;
    /**
     * Shared by every dispatcher lookup in this class. Name, value and args are overwritten before
     * each find call, and whatever one lookup sets stays until the next one replaces it.
     */
    protected final Message message = new Message();
    protected final lorviDex.protocol.CodecFactory gateway;

    public DeviceController(T protocol, DeviceHost<C> host, ProcessorState settings) {
        super(settings);
        this.protocol = protocol;
        this.controller = host;
        gateway = settings.codecs;
    }

    @Override
    public void onPacket(lorviDex.mixer7.ConsoleBase console) {
        super.onPacket(console);
        // Any writer from an earlier connection is emptied here. A new writer is made only when
        // onPacket(options) runs.
        device = (C) console;
        if (deviceWriter != null) {
            deviceWriter.dispose();
        }
    }

    @Override
    public void onPacket(ConnectionOptions options) {
        // Requires that onPacket(console) has already set device; otherwise there is no console to
        // build the writer from.
        deviceWriter = (DeviceWriter) device.createRuntime();
        deviceWriter.initialize();
        controller.attach(device);
        ((ProcessorState) settings).deviceHandler = this;
        ((ProcessorState) settings).clientHandler = this;
        // The base class runs only after the writer exists and the host holds the console.
        super.onPacket(options);
    }

    @Override
    public final void shutdown() {
        if (deviceWriter != null) {
            deviceWriter.dispose();
        }
        super.shutdown();
    }

    @Override
    public final lorviDex.state2.ObservableState createDriver() {
        // The host given at construction also serves as the driver, so one object receives the
        // updates from handlePacket and acts as the observable state.
        return controller;
    }

    @Override
    public final void sendPacket(byte[] data) {
        ((ProcessorState) settings).transport.send(data);
    }

    @Override
    public final SendQueue createSender() {
        return null;
    }

    @Override
    public final HostTarget createReceiver() {
        return new HostTarget(((ProcessorState) settings).transport.getRemoteAddress());
    }

    @Override
    public final void onPacket(SignalMessage message) {
        this.message.value = message.value;
        this.message.args = new Object[]{message};
        // Tries the most specific name first and then falls back. For kind 3, channel 7 and slot
        // 2, it looks up "3/7/2", then "3/7", then "3". The first lookup that returns non-null
        // ends the search.
        this.message.name = message.kind + "/" + message.channel + "/" + message.slot;
        if (protocol.find(this.message) != null) {
            return;
        }
        this.message.name = message.kind + "/" + message.channel;
        if (protocol.find(this.message) != null) {
            return;
        }
        this.message.name = String.valueOf(message.kind);
        if (protocol.find(this.message) != null) {
            return;
        }
    }

    @Override
    public void handleMessage(lorviDex.message.Message message) {
        byte type = message.getType();
        // ParamMessage is tested first, then EventMessage. A message of type typeFive, like any
        // other unmatched message, is dropped.
        if (message instanceof ParamMessage) {
            handlePacket((ParamMessage) message);
            return;
        } else if (message instanceof EventMessage) {
            controller.onEvent(((EventMessage) message).event);
            return;
        } else if (type == gateway.typeFive) {
            return;
        }
    }

    /**
     * Returns true when it recognises the payload's class or code, and false otherwise. The class
     * checks come before the code comparisons, so a payload that matches a class is never tested
     * against the codes.
     */
    public boolean handlePacket(ParamMessage message) {
        if (message.payload instanceof ListUpdate) {
            ListUpdate update = (ListUpdate) message.payload;
            DeviceHost host = controller;
            // deviceState is set only by DeviceHost.attach. Before that, the update is discarded
            // but still reported as handled.
            if (host.deviceState != null) {
                // Pairs names with scene slots by position. With 5 names and 3 slots, only slots 0
                // to 2 change; spare names or spare slots are left alone.
                int len = Math.min(update.names.size(), host.deviceState.slots.size());
                for (int i = 0; i < len; i++) {
                    SceneEntry entry = host.deviceState.slots.get(i);
                    String name = update.names.get(i);
                    entry.label.setValue(name, null);
                }
            }
            return true;
        } else if (message.payload instanceof ParamPairMessage) {
            ParamPairMessage pair = (ParamPairMessage) message.payload;
            DeviceHost host = controller;
            if (host.deviceState != null) {
                host.deviceState.primaryParam.setValue(pair.primary, null);
                host.deviceState.secondaryParam.setValue(pair.secondary, null);
            }
            return true;
        } else if (message.payload instanceof SlotLabelMessage) {
            SlotLabelMessage slotLabel = (SlotLabelMessage) message.payload;
            DeviceHost host = controller;
            // An index outside 0 to slots.size() - 1 is ignored.
            if (host.deviceState != null && (slotLabel.index >= 0 && slotLabel.index < host.deviceState.slots.size())) {
                host.deviceState.slots.get(slotLabel.index).label.setValue(slotLabel.label, null);
            }
            return true;
        } else if (message.payload instanceof RecordMessage) {
            controller.onEvent(((RecordMessage) message.payload).event);
            return true;
        } else if (message.payload instanceof ColorMessage) {
            ColorMessage colorMessage = (ColorMessage) message.payload;
            this.message.value = colorMessage.value;
            // For channel 4 and color value 2, this dispatches the name "#chCol/4/2". The result
            // of find is not checked.
            this.message.name = "#chCol/" + colorMessage.channel + "/" + colorMessage.color;
            protocol.find(this.message);
            return true;
        } else if (message.payload instanceof NameMessage) {
            NameMessage nameMessage = (NameMessage) message.payload;
            this.message.value = nameMessage.value;
            this.message.name = "#chName/" + nameMessage.channel + "/" + nameMessage.name;
            protocol.find(this.message);
            return true;
        } else if (message.payload instanceof IntRecord) {
            IntRecord record = (IntRecord) message.payload;
            controller.onEvent(record);
            return true;
        } else if (message.payload instanceof ControlMessage) {
            controller.onCommand(((ControlMessage) message.payload));
            return true;
        } else if (message.payload instanceof EffectSlotMessage) {
            controller.updateItem(((EffectSlotMessage) message.payload));
            return true;
        } else if (message.payload.code == 19) {
            controller.addItems(((ItemsMessage) message.payload), true, PresetManager.class);
            return true;
        } else if (message.payload.code == 18) {
            controller.addItems(((ItemsMessage) message.payload), false, PresetManager.class);
            return true;
        } else if (message.payload.code == 20) {
            controller.addItems(((ItemsMessage) message.payload), false, FxPresetBank.class);
            return true;
        }
        return false;
    }

    @Override
    public final void handleFrame(lorviDex.message.Message message) {
        // Each frame replaces the writer's buffer. This requires that onPacket(options) has
        // already created the writer.
        deviceWriter.writeData((DataMessage) message);
    }

    @Override
    public final void onHeartbeatTimeout(Channel transport) {
        ProcessorState settings = (ProcessorState) transport;
        onStatus("Heartbeat timed out", true);
    }

    @Override
    public final void onHeartbeatTimeout(Action state) {
        ProcessorState settings = (ProcessorState) state;
        onStatus("Heartbeat timed out", true);
    }
}
