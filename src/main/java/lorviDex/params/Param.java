package lorviDex.params;

import lorviDex.datamodel.Node2;
import lorviDex.descriptor.Descriptor;
import lorviDex.nodeinfo.NodeInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Description of one entry of the data model tree (see {@link NodeInfo}). The Params form a tree
 * of their own that mirrors the nodes; a node whose key already has a Param in its parent takes
 * that Param over.
 */
public class Param extends lorviDex.layout.LayoutSpec {
    /** Bits set by the node's owner that say how the entry is stored and shown. */
    public int flags;

    public Param() {
    }

    /** Whether the entry is an element of an indexed list, whose key is its index. */
    public boolean hasId() {
        // A null or empty key is never an index, so such an entry is no list element.
        if (key == null || key.isEmpty()) {
            return false;
        }
        // Every character must be a digit; "a1" or "-1" makes the entry a named one.
        for (int i = 0; i < key.length(); i++) {
            if (!Character.isDigit(key.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The index of an element of an indexed list (see {@link #hasId()}). */
    public int getId() {
        // Call only when hasId() is true. "07" gives 7, and a digit key beyond int range, e.g.
        // "3000000000", throws NumberFormatException.
        return Integer.parseInt(key);
    }

    public Param(String key) {
        super(key);
    }

    /** Width of the entry in grid units of the group it is shown in (0 leaves it to the group). */
    public int span;
    /** Grid cells the entry covers across. */
    public int column;
    /** Grid cells the entry covers down. */
    public int row;
    /** Height of the entry in pixels (0 leaves it to the control). */
    public int height;
    /** Height of each row of the entry's table in pixels (0 leaves it to the table). */
    public int rowHeight;
    /** Fixed size of the entry's control along its group's direction (see {@link #fixedSize()}). */
    public int size;
    /** The value type the entry's value is shown with; null unless the entry's maker sets one. */
    public lorviDex.choice.Choices format;
    private boolean wide;
    private boolean fill;
    private boolean horizontal;
    private boolean fixedSize;
    private boolean header;
    private boolean border;
    private boolean indented;
    private boolean centered;
    private boolean selector;

    /**
     * Marks the entry as a selector: its value picks what another part of the node works on (such
     * as the source of a monitor output), so views may show it as a choice at the top. Returns this.
     */
    public Param markSelector() {
        selector = true;
        return this;
    }

    /** Whether the entry was marked with {@link #markSelector()}. */
    public boolean isSelector() {
        return selector;
    }

    /** The value type the entry's value is shown with, or null. */
    public lorviDex.choice.Choices getFormat() {
        return format;
    }

    /** Whether the entry's value is offered as a list of its choices; set by {@link #showAsList()}. */
    private boolean asList;

    /** Offers the entry's value as a list of its choices. */
    public Param showAsList() {
        asList = true;
        return this;
    }

    /** Sets the entry to one grid cell across and down, spanning one unit; returns this. */
    public Param withDefaults() {
        // Sets only span, column and row; the other layout fields stay as they were.
        span = 1;
        column = 1;
        row = 1;
        return this;
    }

    /** Shows the entry over the whole width of its row; returns this. */
    public Param wide() {
        wide = true;
        return this;
    }

    public boolean isWide() {
        return wide;
    }

    /** Lets the entry's control fill the space given to it; returns this. */
    public Param fill() {
        fill = true;
        return this;
    }

    public boolean isFill() {
        return fill;
    }

    /** The layout of the entry; kept on the entry itself, so the result is this Param. */
    @Override
    public Param layout() {
        // Layout settings live on the Param itself, so layout calls chain on the same object.
        return this;
    }

    /** Lays the entries of the group out side by side; returns this. */
    public Param horizontal() {
        horizontal = true;
        return this;
    }

    /** Lays the entries of the group out one below the other; returns this. */
    public Param vertical() {
        // Clears the same flag horizontal() sets, so the last of the two calls wins.
        horizontal = false;
        return this;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    /** Gives the entry's control the fixed {@link #size} instead of a share of the room; returns this. */
    public Param fixedSize() {
        fixedSize = true;
        return this;
    }

    public boolean isFixedSize() {
        return fixedSize;
    }

    /** Shows the entry's group under a heading of its own; returns this. */
    public Param withHeader() {
        header = true;
        return this;
    }

    public boolean hasHeader() {
        return header;
    }

    /** Draws a border around the entry's group; returns this. */
    public Param withBorder() {
        border = true;
        return this;
    }

    public boolean hasBorder() {
        return border;
    }

    /** Indents the entry, so that it sits under the entries above it; returns this. */
    public Param indent() {
        indented = true;
        return this;
    }

    public boolean isIndented() {
        return indented;
    }

    /** Shows the entry; returns this. */
    public Param visible() {
        // Goes through setVisible so the inherited state changes, not a field of this class.
        setVisible(true);
        return this;
    }

    /** Makes the entry read-only; returns this. */
    public Param locked() {
        setReadOnly();
        return this;
    }

    /** Ends the settings made in a row of calls, as {@link #commit()}; returns this. */
    public Param build() {
        // Runs commit() and then returns this, so a chain can end on a Param.
        commit();
        return this;
    }

    @Override
    public Param expand() {
        // The same flag as fill(), so isFill() reports either call.
        return fill();
    }

    @Override
    public Param centered() {
        centered = true;
        return this;
    }

    public boolean isCentered() {
        return centered;
    }

    @Override
    public Param bordered() {
        // The same flag as withBorder(), so hasBorder() reports either call.
        return withBorder();
    }

    /**
     * Drops the child entries declared so far, so that the node's properties are registered
     * afresh.
     */
    public void reset() {
        // Holds the same lock as getChildren, so a copy never sees a half-cleared map.
        synchronized (children) {
            children.clear();
        }
    }

    /** As {@link Descriptor#compact()}, returning the Param so layout calls can follow. */
    @Override
    public Param compact() {
        // Keeps the base behaviour and only narrows the return type for chaining.
        super.compact();
        return this;
    }

    /** Whether the entry's control is shown without a frame (see {@link #flat()}). */
    private boolean flat;

    /** Shows the entry's control without a frame; returns the Param so layout calls can follow. */
    public Param flat() {
        flat = true;
        return this;
    }

    public boolean isFlat() {
        return flat;
    }

    /** The Param of a child key, or null. */
    public Param getChild(String key) {
        Descriptor child = child(key);
        // A child under this key that is not a Param gives null, the same as a missing key.
        return child instanceof Param ? (Param) child : null;
    }

    /** A new Param for a child key, not yet added; addChild adds it. */
    public Param createChild(String key) {
        // The new Param has only the key: flags and layout start unset, and it is not linked to
        // this one.
        return new Param(key);
    }

    /** The Params of the child keys, in the order they were added. */
    public Map<String, Param> getChildren() {
        // Returns a copy taken under the children lock; changing the map leaves the children as
        // they are.
        Map<String, Param> params = new LinkedHashMap<>();
        synchronized (children) {
            for (Map.Entry<String, Descriptor> e : children.entrySet()) {
                // Descriptors that are not Params are left out, so the map can be smaller than
                // children.
                if (e.getValue() instanceof Param) {
                    params.put(e.getKey(), (Param) e.getValue());
                }
            }
        }
        return params;
    }

    /**
     * Takes over a child Param of a node's former Param: the node of that key, if any, is moved
     * onto the Param this one already holds for the key, otherwise the old Param is added.
     */
    public void adopt(Param child, Node2 node) {
        // Children are matched by key alone.
        Param own = getChild(child.key);
        if (own == null) {
            // The former Param itself is added, with the settings it already has.
            addChild(child);
        } else if (node != null && own != node.getProperty()) {
            node.setPropertyValue(own);
        }
    }

    @Override
    public String toString() {
        // Returns the key, so a Param without a key prints as null.
        return key;
    }
}
