/*
 * Decodes dLive meter packets and manages meter subscriptions. onPacket sends each packet by type
 * to a reader; effect rack levels and parameters are decoded inline and RTA levels in
 * applyMeterLevels. onSubscribe requests four level streams once, marks the handler started, then
 * runs onConnect unless console.config.enabled is set. Per-id meter subscriptions pass through
 * subscriptions acquire and release before anything is sent.
 */
package lorviDex.remote4;

import lorviDex.bytes.ByteReader;
import lorviDex.effect.EffectModule;
import lorviDex.effect.EffectNode;
import lorviDex.model.ConsoleModel;
import lorviDex.mixer9.IndexLayout;
import lorviDex.protocol.Packet;
import lorviDex.parameter.ParameterBlock;
import lorviDex.patch.PatchEditor;
import lorviDex.host.ProcessorHost;
import lorviDex.protocol.MeterProtocol;
import lorviDex.stagebox.StageBoxManager;
import lorviDex.console2.StateUpdater;
import lorviDex.transport4.MissingRequestException;
import lorviDex.transport4.Transport;
import lorviDex.model2.FloatValue;

import java.util.List;

public final class DLiveProtocolHandler extends MeterProtocol {

    public DLiveProtocolHandler(PatchEditor format, StageBoxManager manager) {
        super(format, manager);
    }

    @Override
    public void onPacket(Packet packet) {

        // Packet types without a case are ignored.
        switch (packet.type) {
            case 0x1001:
                readChannelLevels(packet);
                break;
            case 0x1002:
                readBusLevels(packet);
                break;
            case 0x1003:
                readRouteLevels(packet);
                break;
            case 0x1004:
                // effect rack levels
                if (console.effects == null) {
                    // Without an effect rack there is nowhere to store the levels, so the packet
                    // is dropped unread.
                    break;
                }
                ByteReader reader = new ByteReader(packet.payload);
                // Payloads longer than 580 have 64 skipped before the first module's levels.
                if (packet.payload.length > 580) {
                    // longer packets carry an extra header
                    reader.skip(64);
                }

                List<EffectNode<?>> modules = console.effects.getModuleList(0);

                // Only even-indexed nodes are visited; each covers two effect modules, at its
                // start index and the next, so a list of four nodes reads two pairs.
                for (int i = 0; i < modules.size(); i += 2) {
                    EffectNode node = modules.get(i);
                    EffectModule firstModule = console.effects.modules[node.getStartIndex()];
                    EffectModule secondModule = console.effects.modules[node.getStartIndex() + 1];

                    // process input levels
                    firstModule.inputPorts[0].setValue(StateUpdater.decodeLevel(reader.readShort()));
                    firstModule.inputPorts[1].setValue(StateUpdater.decodeLevel(reader.readShort()));
                    reader.skip(2);
                    secondModule.inputPorts[0].setValue(StateUpdater.decodeLevel(reader.readShort()));
                    secondModule.inputPorts[1].setValue(StateUpdater.decodeLevel(reader.readShort()));
                    reader.skip(2);

                    // process levels
                    reader.skip(2);
                    // Outputs interleave the two modules, port 0 of the first then the second,
                    // then port 1 likewise, each followed by a gap; the readers must keep this
                    // order to stay aligned.
                    firstModule.outputPorts[0].setValue(StateUpdater.decodeLevel(reader.readShort()));
                    reader.skip(2);
                    secondModule.outputPorts[0].setValue(StateUpdater.decodeLevel(reader.readShort()));
                    reader.skip(2);

                    firstModule.outputPorts[1].setValue(StateUpdater.decodeLevel(reader.readShort()));
                    reader.skip(2);
                    secondModule.outputPorts[1].setValue(StateUpdater.decodeLevel(reader.readShort()));
                    reader.skip(4);
                }

                // parameterArray is one flat array; getSlotOffset gives each module's first
                // parameter index, and eight values are written per module.
                final FloatValue[] values = console.effects.parameterArray;

                // This second pass starts after every pair's level record and walks the same pairs
                // in the same order; each record is a gap, then the first module's eight values
                // and the second's eight.
                for (int i = 0; i < modules.size(); i += 2) {
                    EffectNode node = modules.get(i);
                    reader.skip(8);

                    final int start = node.getStartIndex();
                    final int parameterStart1 = console.effects.getSlotOffset(start);
                    final int parameterStart2 = console.effects.getSlotOffset(start + 1);
                    for (int j = 0; j < 8; j++) {
                        values[parameterStart1 + j].setValue(StateUpdater.decodeLevel(reader.readShort()));
                    }
                    for (int j = 0; j < 8; j++) {
                        values[parameterStart2 + j].setValue(StateUpdater.decodeLevel(reader.readShort()));
                    }
                }

                break;
            case 0x1005:
                readInsertLevels(packet);
                break;
            case 0x1006:
                readGateLevels(packet);
                break;
            case 0x1013:
                applyMeterLevels(packet);
                break;
            case 0x2000:
                readMeterFrame(packet);
                break;
        }
    }

    @Override
    public void onMeterSubscribe(int id, int... data) {
        // Continues only when subscriptions.acquire accepts the id; otherwise nothing is sent.
        if (!subscriptions.acquire(id)) {
            return;
        }
        final ProcessorHost meters = mixer.findProcessor("Metering Sources");
        final Transport t = getTransport();

        try {
            // Id 0x1 asks for insert and gate levels and then returns at the next check; only id
            // 0x1002 goes on to the index layout, and any other id sends nothing.
            if (id == 0x1) {
                // insert and gate levels
                t.router.sendRequestFlags(meters, 0x1005, true, false);
                t.router.sendRequestFlags(meters, 0x1006, true, false);
            }
            if (id != 0x1002) {
                return;
            }

            IndexLayout cat = mixer.getIndexLayout();

            if (cat != null) {
                // Requests packet type 0x2000, which onPacket passes to readMeterFrame; with no
                // layout nothing is sent.
                t.router.sendRequestTo(cat, 0x1000, 0x2000);
            }
        } catch (MissingRequestException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onMeterUnsubscribe(int id, int... data) {
        // Mirrors onMeterSubscribe: commands go out only when subscriptions.release accepts the
        // id, for the same ids and packet types.
        if (!subscriptions.release(id)) {
            return;
        }
        final ProcessorHost meters = mixer.findProcessor("Metering Sources");
        final Transport t = getTransport();
        if (id == 0x1) {
            // gates and inserts
            t.router.sendCommand(meters, 0x1005, 0x1005);
            t.router.sendCommand(meters, 0x1006, 0x1006);
        }
        if (id == 0x1002) {
            IndexLayout cat = mixer.getIndexLayout();

            if (cat != null) {
                t.router.sendCommand((ProcessorHost) cat, 0x1000, 0x2000);
            }
        }
    }

    @Override
    public void applyMeterLevels(Packet packet) {
        final ByteReader reader = new ByteReader(packet.payload);
        // After skipping 6, one value per RTA band is read into the existing level array, whose
        // length sets the count, and the filled array is passed back through setValue.
        reader.skip(6);
        float[] levels = console.rta.levels.getValue();
        for (int i = 0; i < levels.length; i++) {
            levels[i] = MeterProtocol.decodeMeterValue(reader.readShort());
        }
        console.rta.levels.setValue(levels, null);
    }


    @Override
    public void onSubscribe(boolean sync) {
        // started is set only after all four requests succeed, so a failure returns before
        // onConnect and a later call resends all four.
        if (started) {
            return;
        }
        final ProcessorHost meters = mixer.findProcessor("Metering Sources");
        final Transport t = getTransport();
        try {
            // channel levels
            t.router.sendRequestFlags(meters, 0x1001, true, false);

            // bus levels
            t.router.sendRequestFlags(meters, 0x1002, true, false);

            // route levels
            t.router.sendRequestFlags(meters, 0x1003, true, false);

            // effect levels
            t.router.sendRequestFlags(meters, 0x1004, true, false);

            started = true;
        } catch (MissingRequestException e) {
            return;
        }

        // onConnect runs only when console.config.enabled is false.
        if (console.config.enabled) {
            return;
        }

        onConnect();
    }

    @Override
    public void onConnect() {
        final ParameterBlock proc = ((ConsoleModel) mixer).getMeterBlock();
        final Transport t = getTransport();
        try {
            // Asks the meter block, by its own id, for packet type 0x1013, which onPacket hands to
            // applyMeterLevels.
            t.router.sendRequestTo(proc, proc.getId(), 0x1013);
        } catch (MissingRequestException e) {
            e.printStackTrace();
        }
    }
}
