package lorviDex.nodeinfo;

import lorviDex.descriptor.Descriptor;

/**
 * The description of a data model entry (see {@link Descriptor}) under the name most of the
 * node code uses.
 */
public class NodeInfo extends lorviDex.specs.PropertySpec {

    /** Priority of the entry among its siblings when they are laid out. */
    public int priority;

    /** Input of the channel the entry's binding stands for (0 none); set by the builders, read by none. */
    public int channelInput;

    /**
     * Used with no key for the root of a tree (see NodeInfoReader).
     */
    public NodeInfo() {
    }

    public NodeInfo(String key) {
        super(key);
    }

    /**
     * The storage and display options of this entry. They are kept on the entry itself, so the
     * result is this description, ready for calls such as {@link #persist()}.
     */
    public NodeInfo options() {
        return this;
    }

    /**
     * The display style of the entry. Like {@link #options()} it is kept on the entry itself, so
     * the result is this description, ready for calls such as {@link #apply()}.
     */
    public NodeInfo getStyle() {
        return this;
    }

    /**
     * The layout of the entry (its order, span and width). Like {@link #options()} it is kept on
     * the entry itself, so the result is this description.
     */
    public NodeInfo getLayout() {
        return this;
    }

    /** The layout of the entry, as {@link #getLayout()}. */
    public NodeInfo layout() {
        return getLayout();
    }

    /** The description the layout settings belong to: this entry itself. */
    public NodeInfo descriptor() {
        return this;
    }

    /** The binding settings of the entry (its channel input); kept on the entry itself. */
    public NodeInfo getBinding() {
        return this;
    }

    /** The size settings of the entry's layout (its width and span); kept on the entry itself. */
    public NodeInfo getSpec() {
        return this;
    }

    /** Marks the entry to be stored with the console's settings (see {@link #isStored()}). */
    public NodeInfo persist() {
        setStored(true);
        // Returns the entry itself, so setup calls can be chained.
        return this;
    }

    /** Registers the entry with the console's settings, as {@link #persist()}. */
    public NodeInfo register() {
        // register and persist do the same; either one marks the entry as stored.
        return persist();
    }

    /** Whether the entry is initial, as set with {@link #setInitial(boolean)}; true unless turned off. */
    private boolean initial = true;

    /** Sets whether the entry is initial (see {@link #isInitial()}). */
    public NodeInfo setInitial(boolean initial) {
        this.initial = initial;
        return this;
    }

    public boolean isInitial() {
        return initial;
    }

    /**
     * The description at a dot-separated path of keys below this one (e.g. "ch.0" for the first
     * entry of the "ch" group), or null when an entry on the way is missing or the one found is
     * not a NodeInfo.
     */
    public NodeInfo find(String path) {
        Descriptor current = this;
        // Each dot goes one level down, so "ch.0" takes ch below this entry and then 0 below ch. A
        // null path throws NullPointerException.
        for (String key : path.split("\\.")) {
            current = current.child(key);
            if (current == null) {
                return null;
            }
        }
        // An entry found that is some other kind of Descriptor is reported as null, the same as a
        // missing one.
        return current instanceof NodeInfo ? (NodeInfo) current : null;
    }
    /** Whether the user may fold and open the entry's group (see {@link #expandable(boolean)}). */
    private boolean expandable = true;

    /** Shows the value with the plain editor (display hint 0). */
    public NodeInfo plain() {
        // Returns the entry so the call can be chained.
        displayHint = 0;
        return this;
    }

    /** Shows no heading above the entry's group (an empty title, where null would show the label). */
    public NodeInfo noTitle() {
        title = "";
        return this;
    }

    /**
     * Whether the user may fold and open the entry's group; a group that may not be folded is
     * always shown opened.
     */
    public NodeInfo expandable(boolean expandable) {
        this.expandable = expandable;
        if (!expandable) {
            // Turning folding off also opens the group; turning it back on leaves the group
            // opened.
            expanded();
        }
        return this;
    }

    public boolean isExpandable() {
        return expandable;
    }

    /** Ends the setup of the entry, like {@link #commit()}: the settings made become its own layout. */
    public NodeInfo apply() {
        // commit runs before the entry is returned, so a chained call sees the committed layout.
        commit();
        return this;
    }
}
