/*
 * Client for one mixer connection, using ParamSync as its protocol, SyncWorker as its driver and
 * MixSession as its meter runtime. onPacket creates the session runtime, registers this object as
 * the device's downstream and owner, and starts the protocol's sender. Incoming envelope and
 * string messages have their parameter indexes translated to names and are passed to the
 * protocol's find. Float-array frames are applied to channel curves through the session's routes.
 */
package lorviDex.connect;

import lorviDex.binder.Route;
import lorviDex.client.BaseClient;
import lorviDex.client.ConnectionOptions;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.message.EnvelopeMessage;
import lorviDex.message.FloatArrayMessage;
import lorviDex.message.Message;
import lorviDex.message.StringMessage;
import lorviDex.message2.MessageListener;
import lorviDex.mixer6.MixerDevice;
import lorviDex.ping.HostTarget;
import lorviDex.sendqueue.SendQueue;
import lorviDex.state2.ObservableState;

public final class MixerConnection extends BaseClient<Dispatcher, MixerDevice> implements MessageListener {
    private final SyncWorker sync;
    private final lorviDex.message3.Message valueHolder = new lorviDex.message3.Message();
    private MixSession sessionRuntime;

    protected MixerConnection(MixerDevice mixerDevice) {
        super(mixerDevice);
        protocol = new ParamSync();
        sync = new SyncWorker(mixerDevice, protocol);
    }

    @Override
    public final void onPacket(ConnectionOptions options) {
        super.onPacket(options);
        // onFloatArray relies on sessionRuntime, which is only set here.
        sessionRuntime = (MixSession) session.createRuntime();
        protocol.setTransform(sessionRuntime);
        settings.downstream = this;
        settings.owner = this;
        // The session's meter map is polled from here on (the mixer page's levels).
        protocol.getSender().start();
    }

    @Override
    public final ObservableState createDriver() {
        return sync;
    }

    @Override
    public final SendQueue createSender() {
        return null;
    }

    @Override
    public final void onMessage(Message message) {
        if (message instanceof EnvelopeMessage) {
            EnvelopeMessage envelopeMessage = (EnvelopeMessage) message;
            // Each point's index is mapped to a name, and its value is passed through unchanged.
            for (int i = 0; i < envelopeMessage.points.length; i++) {
                EnvelopeMessage.EnvelopePoint point = envelopeMessage.points[i];
                String name = settings.parameterName(point.index);
                // An unknown index skips just that point; the rest of the envelope is still processed.
                if (name == null) {
                    continue;
                }
                // The same Message is reused for each value, so the receiver must not keep a
                // reference to it.
                valueHolder.name = name;
                valueHolder.value = point.value;
                protocol.find(valueHolder);
            }
            return;
        }
        if (message instanceof StringMessage) {
            StringMessage stringMessage = (StringMessage) message;
            // String messages carry the parameter index in their type field.
            String name = settings.parameterName(stringMessage.type);
            if (name == null) {
                return;
            }
            valueHolder.name = name;
            valueHolder.value = stringMessage.text;
            protocol.find(valueHolder);
        }
    }

    @Override
    public final void sendPacket(byte[] data) {
    }

    @Override
    public final HostTarget createReceiver() {
        return new HostTarget(this.settings.sender.getRemoteAddress(), this.settings.sender.port);
    }

    @Override
    public final void onFloatArray(FloatArrayMessage msg) {
        MixSession mixSession = sessionRuntime;
        FloatArrayMessage frame = msg;
        MixSession session = mixSession;
        // The reader restarts at the frame's first float, so each frame is consumed from its
        // start.
        mixSession.reader.index = 0;
        session.reader.values = frame;
        // Frame ids start at 1: id 2 selects routeStarts[1], which with messages of 26 and 25
        // routes covers routes 26 to 50. Ids outside the map are ignored.
        int index = frame.id - 1;
        if (index >= 0 && index < session.routeStarts.length) {
            int startIndex = session.routeStarts[index];
            // The last message's routes run to the end of the list.
            int endIndex = index + 1 < session.routeStarts.length ? session.routeStarts[index + 1] : session.routes.size();
            int count = frame.values.length;
            for (int ri = startIndex; ri < endIndex; ri++) {
                Route route = session.routes.get(ri);
                MixSession.ValueReader valueReader = session.reader;
                route.binder.apply(route.channel, valueReader);
            }
        }
    }
}
