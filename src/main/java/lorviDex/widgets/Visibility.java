package lorviDex.widgets;

/**
 * Something that can be shown or hidden on request, such as an overlay that follows the state of
 * the panel it belongs to.
 */
public interface Visibility {

    /** Shows the target when true, hides it when false. */
    void setShown(boolean shown);
}
