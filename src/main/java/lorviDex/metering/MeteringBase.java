/*
 * Turns the console's meter packets into values on the channel host, and requests or cancels the
 * meter streams. onPacket picks a reader by packet type. Each reader walks the payload with a
 * ByteReader in a fixed record order, decodes levels through StateUpdater.decodeLevel and writes
 * them to the host's channels, effect chain, RTA state or automix source. activate asks the
 * "Metering Sources" processor for four streams once, while subscribe and unsubscribe turn the
 * type-1, type-2 and 4098 groups on and off.
 */
package lorviDex.metering;

import lorviDex.channel5.Channel;
import lorviDex.channels2.LocalizedStrings;
import lorviDex.console2.Meters;
import lorviDex.console2.StateUpdater;
import lorviDex.document.Document2;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectModule;
import lorviDex.effect.EffectNode;
import lorviDex.rta.RtaState;
import lorviDex.channel7.AbstractChannelHost;
import lorviDex.bytes.ByteReader;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.SettingKeys;
import lorviDex.mixer9.IndexLayout;
import lorviDex.mixer9.MixerFactory;
import lorviDex.protocol.Packet;
import lorviDex.protocol.PacketEvent;
import lorviDex.host.ProcessorHost;
import lorviDex.routing.BusRouteConfig;
import lorviDex.mixerlist.ChannelControl;
import lorviDex.mixerlist.MixerSource;
import lorviDex.tracking.ValueHolder;
import lorviDex.transport4.MissingRequestException;
import lorviDex.transport4.Transport;
import lorviDex.model2.FloatValue;

import java.util.List;

public class MeteringBase implements Meters {
    /**
     * The channel host whose channels, model, effects, rta and outbox the readers write into. Its
     * engine settings also supply the Transport.
     */
    protected final ConsoleBase<? extends ChannelLayout> host;
    protected final LocalizedStrings<?> factory;
    /**
     * Set only after all four requests in activate succeed; once set, later activate calls send
     * nothing.
     */
    protected boolean started;
    /**
     * Gates subscribe and unsubscribe by type, through isMeterEvent and isMeterEventOff.
     */
    protected final ValueHolder holder = new ValueHolder();

    public MeteringBase(AbstractChannelHost host, MixerFactory factory) {
        this.host = host;
        this.factory = factory;
    }

    @Override
    public void onPacket(Packet packet) {
        // Unlisted types, 4100 among them, are dropped. The streams requested in this class map as
        // follows: 4097, 4098, 4099 and 4104 come from activate, 4101 and 4102 from subscribe type
        // 1, 4105 from type 2, 4103 from addSettingsRoute, and 8192 from the index-layout request
        // of type 4098.
        switch (packet.type) {
            case 4097:
                readPans(packet);
                break;
            case 4098:
                readGains(packet);
                break;
            case 4099:
                readSends(packet);
                break;
            case 4101:
                readPreFader(packet);
                break;
            case 4102:
                readPostFader(packet);
                break;
            case 4103:
                readEq(packet);
                break;
            case 4104:
                readEffectDynamics(packet);
                break;
            case 4105:
                readEffectParameters(packet);
                break;
            case 8192:
                readMeters(packet);
                break;
        }
    }

    protected final void readMeters(Packet p) {
        ByteReader r = new ByteReader(p.payload);
        // Reads one decoded level per channel of the automix source, in the order getChannels
        // gives. With no such source the packet is dropped.
        MixerSource source = this.host.outbox.getChildOf(SettingKeys.automixKey);
        if (source == null)
            return;
        for (ChannelControl control : source.getChannels()) {
            control.getCurve().setValue(StateUpdater.decodeLevel(r.readInt()));
        }
    }

    /**
     * Each module takes one record: two input levels, then skips of 2 and 4, then two output
     * levels. The levels go to ports 0 and 1 of each side.
     */
    private void readEffectDynamics(Packet p) {
        if (this.host.effects == null)
            return;
        ByteReader reader = new ByteReader(p.payload);
        EffectChain chain = this.host.effects;
        int count = chain.getModuleCount();
        for (int i = 0; i < count; i++) {
            EffectModule module = chain.modules[i];
            float v0 = StateUpdater.decodeLevel(reader.readInt());
            float v1 = StateUpdater.decodeLevel(reader.readInt());
            module.inputPorts[0].setValue(v0);
            module.inputPorts[1].setValue(v1);
            reader.skip(2);
            reader.skip(4);
            v0 = StateUpdater.decodeLevel(reader.readInt());
            v1 = StateUpdater.decodeLevel(reader.readInt());
            module.outputPorts[0].setValue(v0);
            module.outputPorts[1].setValue(v1);
        }
    }

    /**
     * Fills parameterArray from slot 0 with 16 values per module, so module i owns slots 16i to
     * 16i+15. The array therefore needs at least 16 times getModuleCount entries.
     */
    private void readEffectParameters(Packet p) {
        if (this.host.effects == null)
            return;
        ByteReader reader = new ByteReader(p.payload);
        FloatValue[] map = this.host.effects.parameterArray;
        EffectChain chain = this.host.effects;
        int slot = 0;
        int count = chain.getModuleCount();
        for (int i = 0; i < count; i++)
            for (int j = 0; j < 16; j++)
                map[slot++].setValue(StateUpdater.decodeLevel(reader.readInt()));
    }

    /**
     * Only the nodes of getModuleList(2) appear. Each takes 10 values starting at the slot offset
     * of its start index. For example, a node at offset 32 gets slots 32 to 41 here and 42 to 49
     * from readPostFader.
     */
    protected final void readPreFader(Packet p) {
        if (this.host.effects == null)
            return;
        ByteReader reader = new ByteReader(p.payload);
        FloatValue[] map = this.host.effects.parameterArray;
        EffectChain chain = this.host.effects;
        List<?> list = chain.getModuleList(2);
        for (int i = 0; i < list.size(); i++) {
            EffectNode node = (EffectNode) list.get(i);
            int offset = chain.getSlotOffset(node.getStartIndex());
            for (int j = 0; j < 10; j++)
                map[offset + j].setValue(StateUpdater.decodeLevel(reader.readInt()));
        }
    }

    protected final void readPostFader(Packet p) {
        if (this.host.effects == null)
            return;
        ByteReader reader = new ByteReader(p.payload);
        FloatValue[] map = this.host.effects.parameterArray;
        EffectChain chain = this.host.effects;
        List<?> list = chain.getModuleList(2);
        for (int i = 0; i < list.size(); i++) {
            EffectNode node = (EffectNode) list.get(i);
            // The +10 puts these 8 values right after the 10 that readPreFader writes for the same
            // node.
            int offset = chain.getSlotOffset(node.getStartIndex()) + 10;
            for (int j = 0; j < 8; j++)
                map[offset + j].setValue(StateUpdater.decodeLevel(reader.readInt()));
        }
    }

    protected void readEq(Packet p) {
        ByteReader r = new ByteReader(p.payload);
        r.skip(128);
        RtaState eq = this.host.rta;
        if (eq == null)
            return;
        // The payload carries two runs of 31 levels with a skip of 62 after the first. Mode 0
        // takes the first run. Any other mode reads and discards the first run, then takes the
        // second. Only entries 0 to 30 of the levels array change; the rest keep their values.
        int source = eq.mode.getValue();
        float[] values = eq.levels.getValue();
        if (source == 0) {
            for (int i = 0; i < 31; i++)
                values[i] = StateUpdater.decodeLevel(r.readInt());
            r.skip(62);
        } else {
            for (int i = 0; i < 31; i++)
                r.readInt();
            r.skip(62);
            for (int i = 0; i < 31; i++)
                values[i] = StateUpdater.decodeLevel(r.readInt());
        }
        eq.levels.setValue(values, null);
    }

    /**
     * Blocks are read in a fixed order that the payload must follow, each by its current count, so
     * a count that differs from what the console sends shifts every later block. Between main and
     * the matrices, the reader skips 18 per main-bus channel and 36 per current-section channel
     * without reading them.
     */
    protected final void readSends(Packet p) {
        ByteReader r = new ByteReader(p.payload);
        readLevels(r, this.host.model.groupBus);
        readLevels(r, this.host.model.group);
        readSendLevels(r, this.host.model.fxSendBus);
        readLevels(r, this.host.model.mixBus);
        readSendLevels(r, this.host.model.fxSend);
        readLevels(r, this.host.model.mix);
        readLevels(r, this.host.model.stereoMainBus);
        readLevels(r, this.host.model.mainBus);
        r.skip(18 * this.host.model.mainBus.count);
        r.skip(36 * this.host.model.currentSection.count);
        readLevels(r, this.host.model.matrixBus);
        readLevels(r, this.host.model.matrix);
    }

    /**
     * Channels whose bus type is 4 read nothing and keep their values, so the next record goes to
     * the next channel. A disabled block reads only the pre-fader part; an enabled block also
     * reads the post-fader part.
     */
    private void readSendLevels(ByteReader r, BusRouteConfig block) {
        Channel[] channels = this.host.channels;
        for (int i = 0; i < block.count; i++) {
            Channel c = channels[block.offset + i];
            if (c.routeInfo.bus.type == 4)
                continue;
            r.skip(2);
            float preFader = StateUpdater.decodeLevel(r.readInt());
            c.curveIn.setValue(preFader);
            r.skip(14);
            if (!block.enabled)
                continue;
            r.skip(2);
            float postFader = StateUpdater.decodeLevel(r.readInt());
            c.curveOut.setValue(postFader);
            r.skip(14);
        }
    }

    /**
     * Each record yields an input level, an alternate input level, a post-dynamics level and a raw
     * int divided by 256 for the dynamics meter, so a raw 512 becomes 2.0. These values are read
     * even when the channel has no dynamics document, which keeps the reader aligned. A disabled
     * block, such as stereo main after applySettings with stereo 0, stops there; an enabled block
     * also reads two output levels.
     */
    private void readLevels(ByteReader r, BusRouteConfig block) {
        Channel[] channels = this.host.channels;
        for (int i = 0; i < block.count; i++) {
            Channel c = channels[block.offset + i];
            r.skip(2);
            float preGate = StateUpdater.decodeLevel(r.readInt());
            c.curveIn.setValue(preGate);
            r.skip(6);
            float preEq = StateUpdater.decodeLevel(r.readInt());
            c.curveInAlt.setValue(preEq);
            r.skip(2);
            float postDynamics = StateUpdater.decodeLevel(r.readInt());
            float pan = r.readInt() / 256f;
            Document2 dynamics = c.dynamics;
            if (dynamics != null) {
                dynamics.level.setValue(postDynamics);
                dynamics.meter.setValue(pan);
            }
            if (!block.enabled)
                continue;
            r.skip(2);
            float postFader = StateUpdater.decodeLevel(r.readInt());
            c.curveOut.setValue(postFader);
            r.skip(6);
            float altPost = StateUpdater.decodeLevel(r.readInt());
            c.curveOutAlt.setValue(altPost);
            r.skip(6);
        }
    }

    /**
     * Walks the input channels from index 0 by position, not by block.offset. A channel without a
     * gate reads nothing. Otherwise it reads the gate level and the dynamics level, then the gate
     * and dynamics meters, each divided by 256.
     */
    protected final void readGains(Packet p) {
        ByteReader r = new ByteReader(p.payload);
        Channel[] channels = this.host.channels;
        BusRouteConfig block = this.host.model.inputBus;
        for (int i = 0; i < block.count; i++) {
            Channel c = channels[i];
            Document2 gate = c.gate;
            if (gate == null)
                continue;
            float v = StateUpdater.decodeLevel(r.readInt());
            gate.level.setValue(v);
            Document2 dynamics = c.dynamics;
            v = StateUpdater.decodeLevel(r.readInt());
            dynamics.level.setValue(v);
            v = r.readInt() / 256f;
            gate.meter.setValue(v);
            v = r.readInt() / 256f;
            dynamics.meter.setValue(v);
        }
    }

    /**
     * Reads two levels per input channel, from index 0, into curveIn and curveInAlt, with a skip
     * of 2 before the first and 4 between them.
     */
    protected final void readPans(Packet p) {
        ByteReader r = new ByteReader(p.payload);
        Channel[] channels = this.host.channels;
        BusRouteConfig block = this.host.model.inputBus;
        for (int i = 0; i < block.count; i++) {
            Channel c = channels[i];
            r.skip(2);
            float value = StateUpdater.decodeLevel(r.readInt());
            c.curveIn.setValue(value);
            r.skip(4);
            value = StateUpdater.decodeLevel(r.readInt());
            c.curveInAlt.setValue(value);
        }
    }

    /**
     * These four handlers are empty, so onStart, onStop, onInt and onMessage, which forward to
     * them, have no effect either.
     */
    @Override
    public final void onEvent(PacketEvent event) {

    }

    @Override
    public final void onChange(int offset) {

    }

    @Override
    public final void onConnect() {

    }

    @Override
    public final void onDisconnect() {

    }

    /**
     * Only types that isMeterEvent accepts get through. Type 4098 sends one request to the index
     * layout for the 8192 stream that readMeters parses, then returns. Type 1 asks for 4101 and
     * 4102, and type 2 asks for 4105. Any other accepted type sends nothing. A
     * MissingRequestException stops the remaining requests and is only printed.
     */
    @Override
    public void subscribe(int type, int... channelIds) {
        if (!holder.isMeterEvent(type))
            return;
        try {
            Transport client = getTransport();
            ProcessorHost machine = factory.get("Metering Sources");
            if (type == 4098) {
                IndexLayout index = factory.getIndexLayout();
                if (index == null)
                    return;
                client.router.sendRequestTo(index, 4096, 8192);
                return;
            }
            if (type == 1) {
                client.router.sendRequestFlags(machine, 4101, true, false);
                client.router.sendRequestFlags(machine, 4102, true, false);
            }
            if (type == 2) {
                client.router.sendRequestFlags(machine, 4105, true, false);
            }
        } catch (MissingRequestException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onAttach() {
        // onAttach and onDetach pair up over type 2, the 4105 stream that readEffectParameters
        // parses.
        subscribe(2);
    }


    @Override
    public void activate(boolean sync) {
        // Runs once: it requests the streams that readPans, readGains, readSends and
        // readEffectDynamics parse. If a request fails, started stays false, and the next call
        // sends all four again. When the host's config is enabled, the 4103 stream is not
        // requested. The sync argument is not read.
        if (this.started)
            return;
        Transport client = getTransport();
        ProcessorHost machine = factory.get("Metering Sources");
        try {
            client.router.sendRequestFlags(machine, 4097, true, false);
            client.router.sendRequestFlags(machine, 4098, true, false);
            client.router.sendRequestFlags(machine, 4099, true, false);
            client.router.sendRequestFlags(machine, 4104, true, false);
            this.started = true;
        } catch (MissingRequestException e) {
            return;
        }
        if (this.host.config.enabled) return;
        addSettingsRoute();
    }

    /**
     * Requests the 4103 stream that readEq parses from the metering processor. Subclasses can send
     * this request elsewhere.
     */
    protected void addSettingsRoute() {
        Transport client = getTransport();
        ProcessorHost machine = factory.get("Metering Sources");
        try {
            client.router.sendRequestFlags(machine, 4103, true, false);
        } catch (MissingRequestException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unsubscribe(int type, int... ids) {
        // Mirrors subscribe with commands instead of requests. With no index layout, the 4098 case
        // sends nothing.
        if (!holder.isMeterEventOff(type))
            return;
        Transport client = getTransport();
        ProcessorHost machine = factory.get("Metering Sources");
        if (type == 4098) {
            IndexLayout index = factory.getIndexLayout();
            if (index == null)
                return;
            client.router.sendCommand((ProcessorHost) index, 4096, 8192);
        }
        if (type == 1) {
            client.router.sendCommand(machine, 4101, 4101);
            client.router.sendCommand(machine, 4102, 4102);
        }
        if (type == 2) {
            client.router.sendCommand(machine, 4105, 4105);
        }
    }

    @Override
    public final void onDetach() {
        unsubscribe(2);
    }

    @Override
    public final void onReset() {


    }

    /*
     * The callbacks of SectionModel under their other names (see Meters), handed on to this
     * runtime's own.
     */

    @Override
    public final void onIntArray(int id, int... values) {
        subscribe(id, values);
    }

    @Override
    public final void onIntArrayAlt(int id, int... values) {
        unsubscribe(id, values);
    }

    @Override
    public final void onBoolean(boolean value) {
        // The boolean is handed on as sync, which activate does not read.
        activate(value);
    }

    @Override
    public final void onInt(int value) {
        onChange(value);
    }

    @Override
    public final void onStart() {
        onConnect();
    }

    @Override
    public final void onStop() {
        onDisconnect();
    }

    @Override
    public final void onSync() {
        onAttach();
    }

    @Override
    public final void onIdle() {
        onDetach();
    }

    @Override
    public final void onMessage(lorviDex.protocol.Message message) {
        onEvent(new PacketEvent(message));
    }

    /**
     * The host engine's settings must be a Transport; anything else fails the cast with a
     * ClassCastException.
     */
    protected final Transport getTransport() {
        return (Transport) this.host.getEngine().getSettings();
    }
}
