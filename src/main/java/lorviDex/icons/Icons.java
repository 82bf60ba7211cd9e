package lorviDex.icons;

/**
 * Icon classes of the theme, as menu items, tabs and buttons name them.
 */
public final class Icons {
    private Icons() {
    }

    /** No icon. */
    public static final String NONE = "";
    /**
     * A title with no icon. A new instance, so a tab can tell by reference that its title was
     * never set.
     */
    public static final String EMPTY = new String("");
    public static final String DEFAULT = "default";
    /**
     * This is the same string as DEFAULT, so the two also compare equal by reference.
     */
    public static final String defaultIcon = DEFAULT;
    public static final String blank = "blank";
    public static final String SELECTION = "selection";
    public static final String CHECKBOX = "checkbox";
    public static final String MORE = "more";
    public static final String next = "next";
    public static final String user = "user";
    public static final String network = "network";
    public static final String filledStar = "star-filled";
    public static final String RACK = "rack";
    public static final String OFFLINE_MIX = "offline-mix";
    public static final String LOG = "log";
    public static final String AUTOMIX = "automix";
}
