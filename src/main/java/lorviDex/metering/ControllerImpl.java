/*
 * Session controller that ties the shared StateMessage into the meter source set and adds the
 * metering sources once connected. The transport's host is taken as that StateMessage. Its payload
 * is attached on connection, and again when a channel-100 packet of type 4099 arrives, before the
 * base class sees that packet. After sync, onNotify sends the processor a type-256 response,
 * reloads a reloadable source and starts the sender.
 */
package lorviDex.metering;

import lorviDex.channels2.MixerSettings;
import lorviDex.console2.MixerController;
import lorviDex.rta.ControlManager;
import lorviDex.presets2.Reloadable;
import lorviDex.mixer9.MixerFactory;
import lorviDex.mixer9.StateMessage;
import lorviDex.protocol.Packet;
import lorviDex.host.ProcessorHost;
import lorviDex.client.ConnectionOptions;
import lorviDex.transport4.Transport;

public class ControllerImpl extends MixerController {
    protected final StateMessage state;

    public ControllerImpl(Transport client) {
        super(client);
        // Fails with a ClassCastException unless the transport's host is a StateMessage.
        this.state = (StateMessage) client.host;
    }

    @Override
    public final void onPacket(ConnectionOptions options) {
        super.onPacket(options);
        this.sourceSet.attach(this.state.payload);
        MixerFactory fluid = (MixerFactory) this.meterGroups;
        // Either source may be null, and a null source is then left out of meterSources.
        ControlManager manager = fluid.createControlManager();
        if (manager != null)
            this.meterSources.add(manager);

        ProcessorHost machine = this.meterGroups.getProcessor();
        if (machine != null)
            this.meterSources.add(machine);
    }

    @Override
    public final void onPacket(Packet p) {
        int channel = p.channel;
        MixerSettings manager = ((Transport) this.settings).host;
        if (channel == 100)
            if (p.type == 4099)
                this.sourceSet.attach(this.state.payload);
        super.onPacket(p);
    }

    @Override
    public final void onNotify() {
        ProcessorHost machine = this.meterGroups.getProcessor();
        if (machine != null) {
            Packet p = new Packet();
            p.type = 256;
            ((Transport) this.settings).router.sendResponse(p, machine);
        }
        if (this.sourceSet.current instanceof Reloadable)
            ((Reloadable) this.sourceSet.current).reload();
        // Once synced, the meter runtime asks for the meter blocks always sent (as the other
        // families' clients subscribe theirs here).
        this.protocol.getSender().start();
    }
}
