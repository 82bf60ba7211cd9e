package lorviDex.nodeinfo;

/**
 * What the data model keeps about one of its entries besides the value: the key it is found
 * under, the name shown for it and how it is shown.
 */
public class NodeInfo {
    public String key = "";
    /** Name shown for the entry; null shows the key. */
    public String label;
    /** How an editor shows the value (0 plain). */
    public int displayHint;
    /** Place of the entry among its siblings when shown. */
    public int order;
    /** Width of the entry's column when shown in a table. */
    public int width;
    /** Kind of value, for readers that treat some kinds apart (1: an offset is added). */
    public int type;
    private boolean readOnly;
    private boolean hidden;
    private boolean stored = true;

    public NodeInfo() {
    }

    public NodeInfo(String key) {
        this.key = key;
    }

    public void setReadOnly() {
        readOnly = true;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /** The name shown for the entry. */
    public String getName() {
        return label != null ? label : key;
    }

    /** Keeps the entry out of lists shown to the user. */
    public void markHidden() {
        hidden = true;
    }

    /** Whether the entry is shown to the user and to the remote API. */
    public boolean isExposed() {
        return !hidden;
    }

    /** Whether the value is saved with the settings. */
    public void setStored(boolean stored) {
        this.stored = stored;
    }

    public boolean isStored() {
        return stored;
    }

}
