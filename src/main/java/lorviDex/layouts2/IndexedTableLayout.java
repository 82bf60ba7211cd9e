/*
 * Gives string and numeric positions for the mixer's ufxReturn bus, and hands any address inside
 * the ufxSend range to a shared IndexedTable instead. Other addresses read strings from a base
 * picked by route type, with names, titles, descriptions and hints 1024 apart. The fixed numeric
 * offsets all grow with the instance number.
 */
package lorviDex.layouts2;

import lorviDex.layout10.DLiveMixer;
import java.util.HashMap;

public final class IndexedTableLayout extends lorviDex.tables.AddressMap {
    private final IndexedTable sideTable;

    public IndexedTableLayout(DLiveMixer mixer, int instance, IndexedTable sideTable) {
        super(mixer, mixer.ufxReturn, instance);
        this.sideTable = sideTable;
    }

    @Override
    public final int getIndexSlot(int address) {
        // Each address takes 16 slots, so address 2 in instance 1 gives 5392 + 1 + 32 = 5425.
        return 5392 + this.instance + ((address << 3) << 1);
    }

    @Override
    public final int getAltOffset() {
        return 5376 + this.instance;
    }

    @Override
    public final int getThirdOffset() {
        return 5440 + this.instance;
    }

    @Override
    public final int getBaseOffset() {
        return 5424 + this.instance;
    }

    @Override
    public final int getIndexOffset(int address) {
        // The address is added unscaled, so instances sit indexBlockSize positions apart.
        return 5696 + this.instance * this.layout.indexBlockSize() + address;
    }

    private int resolveIndex(int slot) {
        // If the insert and send route types are equal, the send entry overwrites the insert one.
        HashMap remap = new HashMap<>();
        remap.put(null, 6880);
        remap.put(layout.insertRoute.type, 11728);
        remap.put(layout.sendRoute.type, 5856);
        return resolveOffset(slot, remap);
    }

    @Override
    public final String getName(int address) {
        return ((DLiveMixer) this.layout).ufxSend.contains(address) ? sideTable.getName(address) : stringAt(resolveIndex(address));
    }

    @Override
    public final String getTitle(int address) {
        return ((DLiveMixer) this.layout).ufxSend.contains(address) ? sideTable.getTitle(address) : stringAt(1024 + resolveIndex(address));
    }

    @Override
    public final String getDescription(int address) {
        return ((DLiveMixer) this.layout).ufxSend.contains(address) ? sideTable.getDescription(address) : stringAt(2048 + resolveIndex(address));
    }

    @Override
    public final String getHint(int address) {
        return ((DLiveMixer) this.layout).ufxSend.contains(address) ? sideTable.getHint(address) : stringAt(3072 + resolveIndex(address));
    }

    @Override
    public final int getRawOffset(int address) {
        return address + 10976 + instance * stride();
    }
}
