package lorviDex.items;

/**
 * Failure of an operation on the items of a console (copying a mix, loading a preset), carrying
 * the text shown to the user.
 */
public class BaseItem extends Exception {

    /**
     * The message reaches the user as it is.
     */
    public BaseItem(String message) {
        super(message);
    }
}
