/*
 * Maps the mixer's meter frames onto channel curves. On the first start, onStart builds a channel
 * map listing the readings to request for inputs, aux, track, FX return, mix, stereo mix and main
 * channels. It splits the map into numbered messages and builds a parallel list of Routes, each
 * pairing a value transform with a channel. routeStarts records where each message's routes begin,
 * and ValueReader hands out a frame's floats in order, so MixerConnection.onFloatArray can apply a
 * frame by walking its routes. Finally the messages become the device's polling cycle and the poll
 * timer is retuned.
 */
package lorviDex.connect;

import lorviDex.binder.Binder;
import lorviDex.binder.Route;
import lorviDex.binder.ValueSource;
import lorviDex.channel5.Channel;
import lorviDex.message.ChannelMapMessage;
import lorviDex.message.FloatArrayMessage;
import lorviDex.message.MessageHeader;
import lorviDex.mixer22.MixerDevice;
import lorviDex.mixer23.MixerModel;
import lorviDex.surface.SurfaceListener;

import java.util.ArrayList;
import java.util.List;

public final class MixSession implements SurfaceListener {
    /**
     * routeStarts[i] is the index in routes of the first route for map message i; routes holds
     * every route in map order.
     */
    int[] routeStarts = new int[0];
    List<Route> routes = new ArrayList<>();
    final ValueReader reader = new ValueReader();
    private final MixerDevice host;
    private boolean started = false;

    /**
     * Wraps a gain or level mapping by standing in as its value source, so the wrapped binder sees
     * each raw value multiplied by -40; for example, 0.5 becomes -20.
     */
    static final class ScaledValue implements Binder, ValueSource {
        private final Binder inner;
        private ValueSource source;

        private ScaledValue(Binder.Scaler scaler) {
            inner = scaler;
        }

        @Override
        public final void apply(Channel channel, ValueSource valueSource) {
            source = valueSource;
            inner.apply(channel, this);
        }

        @Override
        public final float read() {
            return source.read() * -40.0f;
        }
    }

    /**
     * Wraps a curve setter so it reads v*40-40: 1.0 becomes 0 and 0.0 becomes -40.
     */
    static final class OffsetValue implements Binder, ValueSource {
        private final Binder inner;
        private ValueSource source;

        private OffsetValue(Binder binder) {
            inner = binder;
        }

        @Override
        public final void apply(Channel channel, ValueSource valueSource) {
            source = valueSource;
            inner.apply(channel, this);
        }

        @Override
        public final float read() {
            return (source.read() * 40.0f) - 40.0f;
        }
    }

    /**
     * Returns the current frame's floats one per call, so route order must match the order of
     * values in the frame. index must be reset to 0 before each frame.
     */
    public static final class ValueReader implements ValueSource {
        FloatArrayMessage values;
        int index;

        private ValueReader() {
            index = 0;
        }

        @Override
        public final float read() {
            // Reading past the end of values throws ArrayIndexOutOfBoundsException.
            float nextFloat = values.values[index];
            index++;
            return nextFloat;
        }
    }

    static final class Sender implements Binder {
        private Sender() {
        }

        @Override
        public final void apply(Channel channel, ValueSource valueSource) {
            channel.getInputCurve().setValue(valueSource.read());
        }
    }

    static final class Receiver2 implements Binder {
        private Receiver2() {
        }

        @Override
        public final void apply(Channel channel, ValueSource valueSource) {
            channel.getOutputCurve().setValue(valueSource.read());
        }
    }

    public MixSession(MixerDevice mixerDevice) {
        host = mixerDevice;
    }

    @Override
    public final void onSelected(int index) {
    }

    @Override
    public final void onStart(boolean z) {
        // Builds the meter map only once per session once the engine runs, however many times
        // start is called.
        if (started) {
            return;
        }
        started = true;

        ChannelMapMessage channelMapMessage = new ChannelMapMessage(new MessageHeader());
        channelMapMessage.mapId = 1;

        MixerModel mixerModel = (MixerModel)host.model;

        // Each input gets three readings (sources 0, 2 and 5). Aux, track, FX return and mix
        // channels get two, and stereo mixes and the main bus get three.
        for (int trim = 0; trim < mixerModel.inputBus.count; trim++) {
            channelMapMessage.entries.add(new ChannelMapMessage.ChannelEntry(0, trim, 1));
            channelMapMessage.entries.add(new ChannelMapMessage.ChannelEntry(2, trim, 1));
            channelMapMessage.entries.add(new ChannelMapMessage.ChannelEntry(5, trim, 1));
        }
        for (int auxIndex = 0; auxIndex < mixerModel.auxBus.count; auxIndex++) {
            channelMapMessage.entries.add(new ChannelMapMessage.ChannelEntry(0, auxIndex, 14));
            channelMapMessage.entries.add(new ChannelMapMessage.ChannelEntry(10, auxIndex, 14));
        }
        // Track and track-record strips are single channels, so only index 0 is mapped, and only
        // when the model has one.
        if (mixerModel.track.count > 0) {
            channelMapMessage.entries.add(new ChannelMapMessage.ChannelEntry(0, 0, 15));
            channelMapMessage.entries.add(new ChannelMapMessage.ChannelEntry(10, 0, 15));
        }
        if (mixerModel.trackRecord.count > 0) {
            channelMapMessage.entries.add(new ChannelMapMessage.ChannelEntry(0, 0, 18));
            channelMapMessage.entries.add(new ChannelMapMessage.ChannelEntry(10, 0, 18));
        }
        for (int returnIndex = 0; returnIndex < mixerModel.fxReturnBus.count; returnIndex++) {
            channelMapMessage.entries.add(new ChannelMapMessage.ChannelEntry(0, returnIndex, 8));
            channelMapMessage.entries.add(new ChannelMapMessage.ChannelEntry(10, returnIndex, 8));
        }
        for (int busIndex = 0; busIndex < mixerModel.mixBus.count; busIndex++) {
            channelMapMessage.entries.add(new ChannelMapMessage.ChannelEntry(0, busIndex, 2));
            channelMapMessage.entries.add(new ChannelMapMessage.ChannelEntry(2, busIndex, 2));
        }
        for (int stereoIndex = 0; stereoIndex < mixerModel.stereoMix.count; stereoIndex++) {
            channelMapMessage.entries.add(new ChannelMapMessage.ChannelEntry(0, stereoIndex, 16));
            channelMapMessage.entries.add(new ChannelMapMessage.ChannelEntry(10, stereoIndex, 16));
            channelMapMessage.entries.add(new ChannelMapMessage.ChannelEntry(2, stereoIndex, 16));

        }
        // The main bus is always mapped, once, at index 0.
        channelMapMessage.entries.add(new ChannelMapMessage.ChannelEntry(0, 0, 3));
        channelMapMessage.entries.add(new ChannelMapMessage.ChannelEntry(10, 0, 3));
        channelMapMessage.entries.add(new ChannelMapMessage.ChannelEntry(2, 0, 3));

        // Split the map into messages of at most 26 entries each
        int totalCount = channelMapMessage.entries.size();
        List<ChannelMapMessage> list = new ArrayList();
        if (totalCount < 26) {
            list.add(channelMapMessage);
        } else {
            // Example: a TouchMix 8 map has 24+4+2+2+8+8+3 = 51 entries, giving ceil(51/26) = 2
            // messages with mapIds 1 and 2 holding 26 and 25 entries. Exactly 26 entries still
            // gives one message.
            int limit = (int) Math.ceil(totalCount / 26.0f);
            for (int msgIndex = 0; msgIndex < limit; msgIndex++) {
                ChannelMapMessage message = new ChannelMapMessage(new MessageHeader());
                // onFloatArray treats a frame id minus 1 as the index into routeStarts, so ids
                // start at 1 and must stay consecutive.
                message.mapId = channelMapMessage.mapId + msgIndex;
                message.entries.addAll(channelMapMessage.entries.subList(msgIndex * 26, Math.min(totalCount, (msgIndex + 1) * 26)));
                list.add(message);
            }
        }
        List<ChannelMapMessage> finalList = list;
        MixSession session = this;

        List routesList = new ArrayList();
        // These four transforms are shared by every route of their kind. Each apply call rebinds
        // their source before reading, so they keep no per-route state.
        OffsetValue senderOffset = new OffsetValue(new Sender());
        OffsetValue receiverOffset = new OffsetValue(new Receiver2());

        ScaledValue gainScaler = new ScaledValue(new Binder.GainMapping().create());
        ScaledValue levelScaler = new ScaledValue(new Binder.LevelMapping().create());
        int routeCounter = 0;
        int[] routeIndices = new int[finalList.size()];
        for (int i = 0; i < finalList.size(); i++) {
            routeIndices[i] = routeCounter;
            int startSize = routesList.size();
            for (ChannelMapMessage.ChannelEntry ce : ((ChannelMapMessage) finalList.get(i)).entries) {
                Channel channel;
                MixerModel mixerConfig = (MixerModel)session.host.model;
                // The weight selects the bus block whose offset is added to the destination index;
                // an unlisted weight gives a null channel.
                switch (ce.weight) {
                    case 1:
                        channel = session.host.channels[ce.destination];
                        break;
                    case 2:
                        channel = session.host.channels[mixerConfig.mixBus.offset + ce.destination];
                        break;
                    case 3:
                        channel = session.host.channels[mixerConfig.mainBus.offset + ce.destination];
                        break;
                    case 8:
                        channel = session.host.channels[mixerConfig.fxReturnBus.offset + ce.destination];
                        break;
                    case 14:
                        channel = session.host.channels[mixerConfig.auxBus.offset + ce.destination];
                        break;
                    case 15:
                        channel = session.host.channels[mixerConfig.track.offset + ce.destination];
                        break;
                    case 16:
                        channel = session.host.channels[mixerConfig.stereoMix.offset + ce.destination];
                        break;
                    case 18:
                        channel = session.host.channels[mixerConfig.trackRecord.offset + ce.destination];
                        break;
                    default:
                        channel = null;
                        break;
                }
                // Source 0 applies the offset transform to the input curve and source 10 to the
                // output curve. Source 2 uses the gain mapping for inputs (weight 1) and the level
                // mapping otherwise; source 5 uses the level mapping. Each entry built above
                // therefore adds exactly one route.
                if (ce.source == 0) {
                    routesList.add(new Route(senderOffset, channel));
                }
                if (ce.source == 10) {
                    routesList.add(new Route(receiverOffset, channel));
                } else {
                    if (ce.source == 2) {
                        if (ce.weight == 1) {
                            routesList.add(new Route(gainScaler, channel));
                        } else {
                            routesList.add(new Route(levelScaler, channel));
                        }
                    } else {
                        if (ce.source == 5) {
                            routesList.add(new Route(levelScaler, channel));
                        }
                    }
                }
            }
            // routeCounter thus always equals routesList.size(), so routeIndices[i] marks the
            // first route of message i.
            routeCounter += routesList.size() - startSize;
        }
        session.routeStarts = routeIndices;
        session.routes = routesList;

        // If the engine has stopped, started is cleared so the next onStart rebuilds and installs
        // the map.
        if (host.isEngineStopped()) { started = false; return; }
        lorviDex.mixer6.MixerDevice mixerConfig1 = (lorviDex.mixer6.MixerDevice)host.getEngine().getSettings();

        mixerConfig1.cycle = new lorviDex.mixer6.MixerDevice.CycleState(finalList);

        // Spreads about 200 ms across the cycle with a 50 ms floor: 2 messages give a 100 ms
        // period, while 5 give 40, which is raised to 50.
        int size = Math.max(50,Math.round(200.0f / finalList.size()));
        mixerConfig1.timer.getTimer().stop();
        mixerConfig1.timer.getTimer().periodMs = size;
        mixerConfig1.timer.getTimer().start();
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onAdded(int class_ref, int... values) {
    }

    @Override
    public final void onRemoved(int classIndex, int... values) {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onClose() {
    }
}
