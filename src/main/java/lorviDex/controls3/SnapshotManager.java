/*
 * Keeps the console's snapshot list and sends snapshot commands to it. The selected index and the
 * "/show/N" routing toggles are created through module metering and registered with the
 * connection. setName, remove and select each send a command-7 packet through the engine, with a
 * sub-command in the first payload word. A name given to setName waits in pendingHex until the
 * snapshot appears through selectSnapshot or a list insert, and is then sent one second later as
 * sub-command 5. The list listener renumbers snapshots after inserts and removals, and the menu
 * methods pair the toggles with channels bus by bus, plus one "All" toggle.
 */
package lorviDex.controls3;

import lorviDex.host.AppContext;
import lorviDex.routing.BusRouteConfig;
import lorviDex.buffer.ByteBuffer2.BigEndian;
import lorviDex.channel5.Channel;
import lorviDex.observable.ObservableList;
import lorviDex.data.DataAdapter;
import lorviDex.menu3.MenuGroup;
import lorviDex.menu3.MenuItemEntry;
import lorviDex.menu3.MenuLabel;
import lorviDex.menu3.MenuSource;
import lorviDex.module.ModuleBase;
import lorviDex.protocol.Packet;
import lorviDex.protocol.Header;
import lorviDex.observe.ListListener;
import lorviDex.observe.Property;
import lorviDex.timeline.SceneItem;
import lorviDex.timeline.SceneSet;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class SnapshotManager extends lorviDex.timeline.SceneUtils implements ListListener, SceneSet, MenuSource {
    public static final class Snapshot implements SceneItem {
        /**
         * Serves both as the key selectSnapshot searches by and as the shown number; reindexFrom
         * resets it to the list position.
         */
        int index;
        final Property<String> numberLabel;
        public final Property<String> nameValue = DataAdapter.named("");

        public Snapshot(int index) {
            this.index = index;
            this.numberLabel = DataAdapter.named(String.valueOf(index));
        }

        @Override
        public final Property<String> getDisplayNumber() {
            return this.numberLabel;
        }

        @Override
        public final int getIndex() {
            return this.index;
        }

        @Override
        public final Property<String> getLabel() {
            return this.nameValue;
        }

        @Override
        public final String getText() {
            // For example, index 3 named "Verse" gives "3 Verse".
            return this.numberLabel.getValue() + " " + this.nameValue.getValue();
        }

        @Override
        public final boolean isSelectable() {
            return true;
        }
    }

    public final ObservableList<Snapshot> snapshots = new ObservableList<>();
    public final Property<Integer> selectedIndex;
    /**
     * getCount returns this fixed property holding 0, not the list size.
     */
    private final Property<Integer> defaultIndex = DataAdapter.ofValue(0);
    private final lorviDex.mixer7.ConsoleBase<?> context;
    /**
     * Name waiting to be sent for the snapshot created by setName; it is null when nothing is
     * waiting, and it is cleared by the delayed task.
     */
    private String pendingHex;
    /**
     * Bus name to that bus's view into routeToggles; buses with zero channels have no entry.
     */
    private Map<String, List<Property<Boolean>>> routes;
    private Property<Boolean> allRoutes;
    public List<Property<Boolean>> routeToggles;
    public String label;

    public SnapshotManager(ModuleBase module1) {
        this.routes = new HashMap<>();
        this.routeToggles = new ArrayList<>();
        this.context = module1;
        // "/cfg/8" carries the selected snapshot index.
        this.selectedIndex = module1.metering.createInt("/cfg/8", 0);
        module1.getConnection().register(this.selectedIndex);
        this.snapshots.addListener(this);

        // One toggle per channel across the model's total width, plus one more that becomes "All".
        int toggleCount = module1.model.getTotalWidth() + 1;

        for (int i = 0; i < toggleCount; ++i) {
            // Toggle paths are 1-based: "/show/1" up to "/show/" followed by toggleCount.
            Property<Boolean> toggle = module1.metering.createBoolean("/show/" + (i + 1), false);
            module1.getConnection().register(toggle);
            this.routeToggles.add(toggle);
        }

        BusRouteConfig[] buses;
        int busCount = (buses = new BusRouteConfig[]{module1.model.inputBus, module1.model.auxBus, module1.model.fxSendBus, module1.model.fxReturnBus, module1.model.groupBus, module1.model.mainBus, module1.model.mixBus, module1.model.dcaBus, module1.model.matrixBus}).length;
        int offset = 0;

        // Each bus with channels gets its own slice of the toggle list; the toggle after them is "All"
        for (int i = 0; i < 9; ++i) {
            BusRouteConfig bus;
            if ((bus = buses[i]).count != 0) {
                this.routes.put(bus.name, this.routeToggles.subList(offset, offset + bus.count));
                offset += bus.count;
            }
        }

        this.allRoutes = this.routeToggles.get(offset);
    }

    @Override
    public final MenuSource getMenu() {
        return this;
    }

    @Override
    public final boolean canUndo() {
        return true;
    }

    @Override
    public final boolean canRedo() {
        return false;
    }

    @Override
    public final boolean isLocked() {
        return true;
    }

    @Override
    public final <T extends SceneSet> T getItemAt(int index) {
        // Returns this set whatever index is given.
        return (T) this;
    }

    @Override
    public final String getSingularName() {
        return "Snapshot";
    }

    @Override
    public final String getPluralName() {
        return "Snapshots";
    }

    @Override
    public final Property<Integer> getCurrentIndex() {
        return this.selectedIndex;
    }

    @Override
    public final Property<Integer> getCount() {
        return this.defaultIndex;
    }

    @Override
    public final ObservableList<? extends SceneItem> getScenes() {
        return this.snapshots;
    }

    @Override
    public final int getSize() {
        return this.snapshots.size();
    }

    @Override
    public final SceneItem getScene(int index) {
        return this.snapshots.get(index);
    }

    @Override
    public final void setName(int index, String hex) {
        if (!this.context.isEngineStopped()) {
            // Index 0 is never sent, and -1 means append, taking the current list size as the new
            // index.
            if (index != 0) {
                Packet packet;
                (packet = new Packet()).header = new Header();
                packet.header.command = 7;
                packet.payload = new byte[24];
                if (index == -1) {
                    index = this.snapshots.size();
                }

                // The payload is the sub-command, the snapshot index and Unix seconds, each as a
                // big-endian int, with the rest of the 24 bytes left zero. For example, appending
                // to 4 snapshots sends sub-command 2 with index 4.
                BigEndian.writeInt(packet.payload, 0, 2);
                BigEndian.writeInt(packet.payload, 4, index);
                BigEndian.writeInt(packet.payload, 8, (int) (System.currentTimeMillis() / 1000L));
                this.context.runOnEngine((engine) -> {
                    engine.sendPacket(packet.encode().toBytes());
                });
                // Kept for saveSnapshot, which sends it as the name once the new snapshot shows up
                // in the list.
                this.pendingHex = hex;
            }
        }
    }

    @Override
    public final void remove(int index) {
        if (!this.context.isEngineStopped()) {
            Packet packet;
            (packet = new Packet()).header = new Header();
            packet.header.command = 7;
            // Sub-command 1 carries only the index, in 8 bytes with no timestamp.
            packet.payload = new byte[8];
            BigEndian.writeInt(packet.payload, 0, 1);
            BigEndian.writeInt(packet.payload, 4, index);
            this.context.runOnEngine((engine) -> {
                engine.sendPacket(packet.encode().toBytes());
            });
        }
    }

    @Override
    public final void select(int index) {
        if (!this.context.isEngineStopped()) {
            // Only positive indexes are sent; 0 and negatives do nothing.
            if (index > 0) {
                // The packet is built inside the engine task here, so its timestamp is taken when
                // the task runs.
                this.context.runOnEngine((engine) -> {
                    Packet packet;
                    (packet = new Packet()).header = new Header();
                    packet.header.command = 7;
                    packet.payload = new byte[24];
                    BigEndian.writeInt(packet.payload, 0, 3);
                    BigEndian.writeInt(packet.payload, 4, index);
                    BigEndian.writeInt(packet.payload, 8, (int) (System.currentTimeMillis() / 1000L));
                    engine.sendPacket(packet.encode().toBytes());
                });
            }
        }
    }

    @Override
    public final int indexAfter(int index) {
        return nextSelectable(this.snapshots, index);
    }

    @Override
    public final int indexBefore(int index) {
        return previousSelectable(this.snapshots, index);
    }

    /**
     * Looks the snapshot up by its index field. An unknown index is appended, which reaches
     * saveSnapshot through onInserted, while a known one calls saveSnapshot directly, so a pending
     * name is sent in both cases.
     */
    public final void selectSnapshot(int index) {
        Iterator<Snapshot> iterator = this.snapshots.iterator();

        Snapshot found;
        do {
            if (!iterator.hasNext()) {
                this.snapshots.add(new Snapshot(index));
                return;
            }
        } while((found = iterator.next()).getIndex() != index);

        this.saveSnapshot(found);
    }

    /**
     * Does nothing unless a name is waiting. The task reads item.index and pendingHex only when it
     * runs, so it sees any renumbering from reindexFrom and any name set in that second.
     * pendingHex is cleared and the selection moved to the item even when the engine is stopped or
     * the name fails to encode.
     */
    private void saveSnapshot(Snapshot item) {
        if (this.pendingHex != null) {
            // Sends the pending name for the snapshot one second after it shows up
            AppContext.Executors.pool().schedule(() -> {
                int index = item.index;
                String hex = this.pendingHex;

                if (!this.context.isEngineStopped()) {
                    byte[] data;
                    try {
                        data = Packet.encodeName(hex);
                    } catch (UnsupportedEncodingException e) {
                        this.pendingHex = null;
                        this.selectedIndex.setValue(item.index, null);
                        return;
                    }

                    Packet packet;
                    (packet = new Packet()).header = new Header();
                    packet.header.command = 7;
                    // A 12-byte head (sub-command 5, index, Unix seconds) followed by the encoded
                    // name bytes.
                    packet.payload = new byte[12 + data.length];
                    BigEndian.writeInt(packet.payload, 0, 5);
                    BigEndian.writeInt(packet.payload, 4, index);
                    BigEndian.writeInt(packet.payload, 8, (int) (System.currentTimeMillis() / 1000L));
                    System.arraycopy(data, 0, packet.payload, 12, data.length);
                    this.context.runOnEngine((engine) -> {
                        engine.sendPacket(packet.encode().toBytes());
                    });
                }
                this.pendingHex = null;
                this.selectedIndex.setValue(item.index, null);
            }, 1L, TimeUnit.SECONDS);
        }
    }

    /**
     * Sets each snapshot's index and label to its list position, from startIndex to the end. For
     * example, after a removal at position 2, the items that moved down become 2, 3 and so on.
     */
    private void reindexFrom(int startIndex) {
        Snapshot snapshot;
        while (startIndex < this.snapshots.size()) {
            (snapshot = this.snapshots.get(startIndex)).index = startIndex;
            snapshot.numberLabel.setValue(String.valueOf(startIndex), snapshot);
            ++startIndex;
        }

    }

    @Override
    public final MenuItemEntry[] getItems() {
        List<BusRouteConfig> buses = this.context.model.getBuses();
        ArrayList<MenuItemEntry> entries = new ArrayList<>();

        for (BusRouteConfig bus : buses) {
            // Each bus returned by the model needs a slice in routes with at least as many toggles
            // as the presenter yields channels; channels and toggles are paired in order.
            List<Property<Boolean>> toggles = this.routes.get(bus.name);
            int toggleIndex = 0;

            for (Channel channel : this.context.createPresenter(bus)) {
                entries.add(new MenuItemEntry(channel, toggles.get(toggleIndex++)));
            }
        }

        return entries.toArray(new MenuItemEntry[0]);
    }

    @Override
    public final MenuGroup[] getGroups() {
        // A single "Routing" group whose only entry, "All", is bound to the toggle after the bus
        // slices.
        return new MenuGroup[]{new MenuGroup("Routing").addEntry(new MenuLabel("All", this.allRoutes))};
    }

    @Override
    public final void onRemoved(Object item, lorviDex.observe.ObservableList list, int index, int count) {
        // Renumbers from the removal point so indexes stay equal to list positions.
        this.reindexFrom(index);
    }

    @Override
    public final void onEvent(Object item, ObservableList list, int index) {

    }

    @Override
    public final void onSet(Object item, Object previous, lorviDex.observe.ObservableList list, int index, int count) {
    }

    @Override
    public final void onInserted(Object item, lorviDex.observe.ObservableList list, int index, int count) {
        // The pending name is scheduled first, and then the list is renumbered; the delayed task
        // reads the renumbered index.
        this.saveSnapshot((Snapshot) item);
        this.reindexFrom(index);
    }
}
