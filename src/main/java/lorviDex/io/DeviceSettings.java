package lorviDex.io;

import lorviDex.client.BaseClient;
import lorviDex.client.ConnectionOptions;
import lorviDex.devices2.RoutingDevice;
import lorviDex.messages.ChannelSet;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.ping.HostTarget;
import lorviDex.protocol.MixerItem;
import lorviDex.protocol.MixerNotice;
import lorviDex.query.QueryHandler;
import lorviDex.sendqueue.SendQueue;
import lorviDex.session.SessionInfo;
import lorviDex.session.SessionListener;
import lorviDex.state2.ObservableState;

/**
 * The client of a console session: the session is its settings, a {@link ParameterSink} its
 * protocol, and the start-up sequence its driver. Once connected it takes what the session
 * reports: each item or channel parameter the console sends during start-up counts as a reply to
 * the start-up requests.
 */
public final class DeviceSettings extends BaseClient<ParameterSink, MixerSession> implements SessionListener, QueryHandler {
    private final InitSequence init;

    public DeviceSettings(MixerSession session) {
        super(session);
        protocol = new ParameterSink();
        init = new InitSequence(session);
        // Items reach onReply() through the init sequence's handler, which starts as this client.
        init.queryHandler = this;
    }

    @Override
    public void onPacket(ConsoleBase<?> console) {
        super.onPacket(console);
        // Only a routing console becomes the sequence's device. Any other console leaves the
        // device as it was.
        if (console instanceof RoutingDevice) {
            init.device = (RoutingDevice) console;
        }
    }

    @Override
    public void onPacket(ConnectionOptions options) {
        // Set before the base handles the options, so what the session reports from then on
        // reaches this client.
        settings.listener = this;
        super.onPacket(options);
    }

    @Override
    public ObservableState createDriver() {
        return init;
    }

    @Override
    public void sendPacket(byte[] data) {
        // Written straight to the session. This client has no send queue.
        settings.sendBytes(data);
    }

    @Override
    public SendQueue createSender() {
        return null;
    }

    @Override
    public HostTarget createReceiver() {
        // Null until the session's connector has been given an address.
        return new HostTarget(settings.device.getAddress());
    }

    @Override
    public void onReply(MixerItem item) {
        // Every item counts as one start-up step, whatever its type.
        init.advanceStep();
    }

    @Override
    public void onSessionInfo(SessionInfo info) {
        // A connected session hears no announcements; the discovery listens for them.
    }

    /**
     * A channel parameter the console sends counts as a start-up reply and goes to the parameter
     * of its address: "bus/channel/number/sub", or "bus/channel/number" for sub index 0, the two
     * names ParameterSink.applyRouting sends it under.
     */
    @Override
    public void onChannelLayout(ChannelSet layout) {
        init.advanceStep();
        // For example, bus 1, channel 2, number 30, sub 0 is tried as "1/2/30/0", then as
        // "1/2/30".
        String path = layout.bus + "/" + layout.channel + "/" + layout.number;
        lorviDex.message3.Message message = new lorviDex.message3.Message(path + "/" + layout.subIndex);
        message.value = layout.value;
        // The short name is tried only when the full one finds nothing and the sub index is 0.
        if (protocol.find(message) == null && layout.subIndex == 0) {
            message.name = path;
            protocol.find(message);
        }
    }

    @Override
    public void onNotice(MixerNotice notice) {
        // Notices carry nothing the client keeps.
    }

    @Override
    public void onItem(MixerItem item) {
        // Routed through the handler, so replacing init.queryHandler changes who counts the step.
        if (init.queryHandler != null) {
            init.queryHandler.onReply(item);
        }
    }
}
