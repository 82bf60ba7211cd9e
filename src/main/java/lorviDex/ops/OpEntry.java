package lorviDex.ops;

/**
 * One entry of a bus type's record in the configuration table: the op id and the number of bytes
 * the op takes in each channel record of that type.
 */
public final class OpEntry {
    public final int id;
    public final int size;

    public OpEntry(int id, int size) {
        this.id = id;
        this.size = size;
    }

    @Override
    public String toString() {
        return id + ":" + size;
    }
}
