/*
 * Sends the settings of a channel pair to the connected client as a packet of type 45. The packet
 * carries the switch passed to setBypass, a depth value and the pair's two channel numbers. The
 * constructor makes local value holders and listens to that switch. Each change runs through
 * dataChanged into sendSettings, whose callback builds and sends the packet once the session's
 * client is ready.
 */
package lorviDex.channelgen;

import lorviDex.channel6.PairLinker;
import lorviDex.channel9.AudioTrack;
import lorviDex.data.DataAdapter;
import lorviDex.io.ParameterSink;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.message.Packet;

import java.io.IOException;

public final class SidechainSettingsUpdater
        extends PairLinker implements DataListener {
    public final Property<Integer> depth;

    public SidechainSettingsUpdater(AudioTrack channel) {
        super(channel);
        this.depth = DataAdapter.ofValue(0);
        var enabled = DataAdapter.ofValue(false);
        // Only the switch handed to setBypass gets this listener; depth has none, so a depth
        // change alone sends nothing.
        enabled.addListener(this);
        this.setBypass(enabled);
    }

    @Override
    public final void dataChanged(Object newValue, Object origin) {
        // A null new value passes through as null rather than failing on unboxing.
        this.sendSettings((newValue == null) ? null : (boolean) newValue, origin);
    }

    private void sendSettings(Boolean state, Object origin) {
        // A change with a null origin sends nothing.
        if (origin == null) { return; }

        try {
            var session = this.session;
            session.whenReady(client -> {
                var sink = (ParameterSink)client.getProtocol();
                var packet = (Packet)sink.create(45);
                sink.prepare(packet);
                int mainPair;
                int trackPair;

                // The even channel of the pair always goes first
                if (this.track.routeInfo.index % 2 == 0) {
                    mainPair = this.track.routeInfo.index;
                    trackPair = this.track.routeInfo.index + 1;
                } else {
                    trackPair = this.track.routeInfo.index;
                    mainPair = this.track.routeInfo.index + 1;
                }

                // These values are read when the callback runs, so the packet carries the current
                // bypass and depth.
                packet.enabled = this.bypass.getValue();
                packet.depth = this.depth.getValue();
                // Casting to byte wraps numbers above 127; index 200 becomes -56.
                packet.first = (byte)mainPair;
                packet.second = (byte)trackPair;
                client.sendPacket(packet.build().getData());
            });
        } catch (IOException ignored) {}
    }
}
