package lorviDex.datamodel;

/**
 * Group of the data model tree that holds a list of nodes (channels, bands, slots) without a
 * meaning of its own.
 */
public class GroupBlock extends ContainerNode {

    /**
     * Leaves the key to the ContainerNode default.
     */
    public GroupBlock() {
    }

    public GroupBlock(String key) {
        super(key);
    }
}
