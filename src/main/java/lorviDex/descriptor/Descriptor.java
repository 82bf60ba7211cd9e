package lorviDex.descriptor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the data model keeps about one of its entries besides the value: the key it is found
 * under, the name shown for it and how it is shown.
 */
public class Descriptor {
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
    /** Heading shown above the entry's group; null shows the label. */
    public String title;
    /** Kind of entry for the views that list it (e.g. 3 a gate's raw buffer). */
    public int kind;
    /** Group the entry is listed under. */
    public String category;
    /** Number of columns the entries below this one are laid out in (0 leaves it to the view). */
    public int columns;
    private boolean readOnly;
    private boolean compact;
    private boolean expanded;
    private boolean primary;
    private boolean child;
    private boolean resizable;
    private boolean laidOut;
    private boolean labeled;
    /** Descriptions of the entries below this one, by key. */
    protected final Map<String, Descriptor> children = new LinkedHashMap<>();
    private boolean hidden;
    private boolean stored = true;
    private boolean optional;

    public Descriptor() {
    }

    public Descriptor(String key) {
        this.key = key;
    }

    /** The type of the entry, as set in {@link #type}. */
    public int getType() {
        return type;
    }

    public void setReadOnly() {
        readOnly = true;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /** Whether the value may be changed, i.e. the entry is not read-only. */
    public boolean isWritable() {
        return !readOnly;
    }

    /** The kind of the entry, as set in {@link #kind}. */
    public int kind() {
        return kind;
    }

    /** The name shown for the entry. */
    public String getName() {
        return label != null ? label : key;
    }

    /** Keeps the entry out of lists shown to the user. */
    public void markHidden() {
        hidden = true;
    }

    /**
     * Marks the entry as one that only some channels of a kind have (e.g. the mode of a
     * two-channel input), so a reader does not expect it on every channel.
     */
    public void markOptional() {
        optional = true;
    }

    /** Whether the entry was marked with {@link #markOptional()}. */
    public boolean isOptional() {
        return optional;
    }

    /** Shows or hides the entry in lists shown to the user. */
    public void setVisible(boolean visible) {
        hidden = !visible;
    }

    /** Whether the entry is shown, as set with {@link #setVisible(boolean)}. */
    public boolean isVisible() {
        return !hidden;
    }

    /** Whether the entry is kept out of lists shown to the user (see {@link #markHidden()}). */
    public boolean isHidden() {
        return hidden;
    }

    /** The name shown for the entry, as {@link #getName()}: its label, else its key. */
    public String label() {
        return getName();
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


    public void addChild(Descriptor child) {
        synchronized (children) {
            children.put(child.key, child);
        }
    }

    /**
     * Adds the entries below another description to the ones below this one; an entry under a key
     * this one already has replaces it.
     */
    public void addChildrenOf(Descriptor other) {
        java.util.List<Descriptor> entries;
        synchronized (other.children) {
            entries = new java.util.ArrayList<>(other.children.values());
        }
        for (Descriptor child : entries) {
            addChild(child);
        }
    }

    /** The description of the entry below this one under a key, or null. */
    public Descriptor child(String key) {
        synchronized (children) {
            return children.get(key);
        }
    }

    /** Shows the group folded into one line. */
    public Descriptor compact() {
        compact = true;
        return this;
    }

    /** Shows the group opened. */
    public Descriptor expanded() {
        expanded = true;
        return this;
    }

    /** Makes the entry the main one of its group. */
    public Descriptor primary() {
        primary = true;
        return this;
    }

    /** Shows the group opened or folded. */
    public Descriptor setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    /** Lets the user change the size of the entry's control. */
    public Descriptor resizable() {
        resizable = true;
        return this;
    }

    public boolean isResizable() {
        return resizable;
    }

    /** Shows the entry's label with its control. */
    public Descriptor labeled() {
        labeled = true;
        return this;
    }

    public boolean isLabeled() {
        return labeled;
    }

    /** Lets the user change the value, or shows it read-only. */
    public Descriptor editable(boolean editable) {
        readOnly = !editable;
        return this;
    }

    /**
     * Ends the setup of the entry: the settings made so far become the entry's own layout, instead
     * of the default layout of its kind.
     */
    public Descriptor commit() {
        laidOut = true;
        return this;
    }

    /** Whether the entry has a layout of its own (see {@link #commit()}). */
    public boolean hasOwnLayout() {
        return laidOut;
    }

    public boolean isCompact() {
        return compact;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isPrimary() {
        return primary;
    }

    /** Marks the description as one of an entry inside another, rather than a group of its own. */
    public Descriptor asChild() {
        child = true;
        return this;
    }

    public boolean isChild() {
        return child;
    }

    /** A description with the same settings, without the entries below it. */
    public Descriptor copy() {
        Descriptor copy = new Descriptor(key);
        copy.label = label;
        copy.displayHint = displayHint;
        copy.order = order;
        copy.width = width;
        copy.type = type;
        copy.title = title;
        copy.kind = kind;
        copy.category = category;
        copy.columns = columns;
        copy.readOnly = readOnly;
        copy.hidden = hidden;
        copy.stored = stored;
        copy.optional = optional;
        copy.compact = compact;
        copy.expanded = expanded;
        copy.primary = primary;
        copy.child = child;
        copy.resizable = resizable;
        copy.laidOut = laidOut;
        copy.labeled = labeled;
        return copy;
    }
}
