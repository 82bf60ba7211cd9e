package lorviDex.menu;

/**
 * One entry of a registry's menu: the label shown, the category it is listed under and the key
 * the registry creates its item from (see {@link MenuProvider#createParameter(String)}).
 */
public final class MenuItem {
    /**
     * Marks int values that hold the kind of a menu entry, as {@link #kind}; it has no members.
     */
    public @interface TypeCode { }

    /** Text shown for the entry. */
    public final String label;
    /** Category the entry is listed under, e.g. "Console". */
    public final String category;
    /** Key the registry looks the item up by. */
    public final String key;
    /** Kind of the entry; 0 for a plain entry, which every action type accepts. */
    @TypeCode
    public int kind;

    /**
     * Kind stays 0, a plain entry, until a caller sets it.
     */
    public MenuItem(String label, String category, String key) {
        this.label = label;
        this.category = category;
        this.key = key;
    }

    @Override
    public String toString() {
        // The label, so list widgets that print their entries show the label.
        return label;
    }
}
