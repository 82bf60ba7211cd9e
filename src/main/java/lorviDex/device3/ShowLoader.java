package lorviDex.device3;

import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.protocol.ByteCodec;
import lorviDex.protocol.Header;
import lorviDex.protocol.Packet;
import lorviDex.bytes.ByteReader;
import lorviDex.protocol.ShowInfoParser;
import lorviDex.controls3.SnapshotManager;
import lorviDex.state2.ObservableState;
import lorviDex.button.DefaultTimer;
import lorviDex.timer.PeriodicTask;
import lorviDex.timer.TimeoutListener;
import lorviDex.typemap.TypeMap;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Loads a <code>Show.zip</code> bundle to the mixer.
 */
public final class ShowLoader extends ObservableState
        implements TimeoutListener
{

    /**
     * The maximum progress % to reach in bulk send before waiting for server.
     */
    private static final int BulkTransferWatermark = 60;

    /**
     * Connection to write packets to
     */
    private final DeviceConnection connection;

    /**
     * Source of the data to send
     */
    private final ParameterWriter settings;


    /**
     * Reference to data source.
     */
    ConsoleBase<?> dataSource;

    /**
     * Total number of bytes to send
     */
    private int totalBytes;

    /**
     * Number of bytes sent so far
     */
    private int bytesSent;

    /**
     * Current transfer stage.
     */
    private int state = 0;

    /**
     * Last percentage reported by show loader;
     */
    private int lastPercent = 0;

    /**
     * Paused state flag.
     */
    private boolean paused;

    /**
     * The time-out provider
     */
    private final PeriodicTask watchdog = new DefaultTimer(10000);

    /**
     * Snapshot data
     */
    SnapshotManager model;


    /**
     * Constructs a loader sending over {@code conn}.
     */
    public ShowLoader(DeviceConnection conn, ParameterWriter settings)
    {
        this.connection = conn;
        this.settings = settings;

        this.watchdog.listener = this;
    }

    /**
     * Sets the paused flag; a paused load sends only the data and ends without the show load.
     */
    public final void setPaused(final boolean paused)
    {
        this.paused = paused;
    }

    /**
     * Start with a state and notification.
     *
     * @param notifyStart the notifyStart flag
     */
    @Override
    public final void start(final boolean notifyStart)
    {
        // paused is true only after start. In that mode onStart skips the extra requests and
        // addProgress finishes without the show load.
        this.paused = true;
        super.start(notifyStart);
    }

    /**
     * Stop the state, and notify.
     */
    @Override
    public final void stop()
    {
        this.paused = false;
        super.stop();
    }

    /**
     * Starts the transfer and sends the initial requests.
     */
    @Override
    public final void onStart()
    {
        this.state = 1;
        this.bytesSent = 0;
        this.lastPercent = 0;

        // The watchdog fires timeout() if no progress restarts it within 10000 ms.
        this.watchdog.start();
        // This counts pending entries and compares them with the byte lengths passed to
        // addProgress. If there are zero entries, the first call finishes the transfer.
        this.totalBytes = this.settings.pendingEntries().size();

        Packet sendContent;
        if (!this.paused) {
            sendContent = Packet.create((byte) 0xe);
            sendContent.payload = new byte[] {0, 0, 0, 2};
            this.connection.send(sendContent.encode().array());
        }

        sendContent = Packet.create((byte) 0x6);
        sendContent.payload = new byte[] {0, 0, 0, 6};
        this.connection.send(sendContent.encode().array());

        if (!this.paused) {
            sendContent = new Packet();
            sendContent.header = new Header();
            sendContent.header.command = 0x16;
            BusRouteConfig[] types = TypeMap.typesFor(this.dataSource.model);
            int libraryCount = TypeMap.totalSlots(types);

            // The buffer holds one int header plus one int per slot. The loops write the first
            // eight types' slots and then 31 more ids, so totalSlots must cover all of these or
            // the buffer overflows.
            ByteReader buffer = new ByteReader(4 + (libraryCount << 2));
            buffer.writeInt(0x01);

            // Consecutive ids for every slot of the first eight types
            int seed = 0x22;
            for (int t = 0; t < 8; t++) {
                BusRouteConfig aCache = types[t];
                int count = TypeMap.slotsPer(aCache);
                for (int i = 0; i < aCache.count; i++) {
                    for (int j = 0; j < count; j++) {
                        buffer.writeInt(seed++);
                    }
                }
            }

            // The 31 ids restart at 3, separate from the slot ids that began at 0x22.
            seed = 0x03;

            for (int k = 0; k < 31; k++) {
                buffer.writeInt(seed++);
            }

            sendContent.payload = buffer.array();
            this.connection.send(sendContent.encode().array());

            sendContent = new Packet();
            sendContent.header = new Header();
            sendContent.header.target = 0x0c;
            sendContent.header.command = 0x15;
            byte[] ref_content = new byte[] {0x01, 0x00, 0x00, 0x00, 0x00, 0x01, 0x00, 0x10, 0x01,
                                             0x00, 0x5a, 0x00};
            sendContent.payload = ByteCodec.encode(ref_content, ref_content.length);
            this.connection.send(sendContent.encode().array());
        }

        // In paused mode the transfer is not completed here; addProgress does that once all bytes
        // are counted.
        if (this.enabled) {
            notifyStarted();
        }
    }

    /**
     * Void state entry.
     */
    @Override
    public final void onStop()
    {
    }

    /**
     * Sends the show file request once the data transfer has been acknowledged.
     */
    public final void sendShowFile()
    {
        // This only runs after addProgress has reached stage 2. Any other call is ignored.
        if (this.state != 2) {
            return;
        }

        this.watchdog.restart();
        setValue(BulkTransferWatermark);
        this.state = 3;

        byte[] name = "Show.zip".getBytes(StandardCharsets.UTF_8);
        // The copy is one byte longer than the name, which leaves a trailing zero byte as a
        // terminator.
        byte[] pad = ByteCodec.copyOf(name, name.length + 1);
        byte[] rep = ByteCodec.encode(pad, pad.length);

        Packet sendContent = new Packet();
        sendContent.header = new Header();
        sendContent.header.command = 0x0a;

        ByteReader flipBuffer = new ByteReader(4 + rep.length);
        flipBuffer.writeBytes(new byte[] {(byte) 0x80, 0x00, 0x00, 0x04});
        flipBuffer.writeBytes(rep);

        sendContent.payload = flipBuffer.array();

        this.connection.send(sendContent.encode().array());

        sendContent = new Packet();
        sendContent.header = new Header();
        sendContent.header.command = 0x0c;
        sendContent.payload =
                new byte[] {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0x0d, (byte) 0xC1, 0x00,
                            0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0x0d, (byte) 0xC1};
        this.connection.send(sendContent.encode().array());
    }

    /**
     * Handle the end-of-load data response
     *
     * @param packet the packet received in response to the show load
     */
    public final void handleReply(Packet packet)
    {
        // Progress jumps to 95 when the reply arrives. A parse failure is ignored, and the load
        // still completes.
        this.watchdog.restart();
        setValue(95);
        ShowInfoParser responseWindow = new ShowInfoParser(this.dataSource.model);
        try {
            ShowInfoParser.Result snapList = responseWindow.parse(packet.payload);
            SnapshotManager sessionModel = (SnapshotManager) this.dataSource.sessionState;
            if (sessionModel != null) {
                sessionModel.label = snapList.title;
                sessionModel.snapshots.beginChange(sessionModel);
                sessionModel.snapshots.clear();

                // The first snapshot is always named "Init".
                SnapshotManager.Snapshot snapshot = new SnapshotManager.Snapshot(0);
                // Snapshot 0 is added before the parsed names, so parsed name j gets id j+1.
                snapshot.nameValue.setValue("Init", null);
                sessionModel.snapshots.add(snapshot);

                for (int j = 0; j < snapList.snapshotNames.size(); j++) {
                    snapshot = new SnapshotManager.Snapshot(j + 1);
                    snapshot.nameValue.setValue(snapList.snapshotNames.get(j), null);
                    sessionModel.snapshots.add(snapshot);
                }
                sessionModel.snapshots.endChange(sessionModel);

                // This assumes toggles has at least as many items as routeToggles.
                for (int j = 0; j < sessionModel.routeToggles.size(); j++) {
                    sessionModel.routeToggles.get(j).setValue(snapList.toggles[j], null);
                }
            }
        }
        catch (IOException ignored) {
        }

        notifyStarted();
    }

    /**
     * Resets the stage and stops the watchdog.
     */
    @Override
    public final void notifyStarted()
    {
        // Stage 0 makes any later addProgress or sendShowFile call do nothing.
        this.state = 0;
        this.watchdog.stop();
        super.notifyStarted();
    }

    /**
     * Add {@code sent} bytes to current progress.
     *
     * @param len number of bytes from the last send operation.
     */
    public final void addProgress(int len)
    {
        if (this.state != 1) {
            return;
        }

        this.watchdog.restart();
        this.bytesSent += len;
        // Progress is scaled to the 60% watermark, and the rest is left for the show load steps.
        // For example, 30 of 100 gives 18.
        int calculated = (int) ((this.bytesSent / (double) this.totalBytes) *
                                BulkTransferWatermark);
        int limited = Math.min(BulkTransferWatermark, calculated);
        if (limited != this.lastPercent) {
            this.lastPercent = limited;
            setValue(limited);
        }

        // The byte count is reached only once, because state moves on from 1. Paused loads end
        // here.
        if (this.bytesSent >= this.totalBytes && this.state == 1) {
            if (this.paused) {
                notifyStarted();

            } else {
                this.state = 2;
                Packet sendContent = new Packet();
                sendContent.header = new Header();
                sendContent.header.command = 0x07;
                sendContent.payload = new byte[] {0, 0, 0, 6};
                this.connection.send(sendContent.encode().array());
            }
        }
    }

    /**
     * Reports which stage timed out
     */
    @Override
    public final void timeout()
    {
        // Stage 0 or an unknown stage leaves the text empty.
        String stage = "";
        switch (this.state) {
            case 1:
                stage = "data (" + this.bytesSent + "/" + this.totalBytes + ")";
                break;
            case 2:
                stage = "show load prepare";
                break;
            case 3:
                stage = "show load";
                break;
        }
        notifyMessage("Timeout while waiting for " + stage);
    }
}
