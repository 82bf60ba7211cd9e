/*
 * Callback receiving a boolean flag through its onClosed method.
 */
package lorviDex.ui3;

public interface CloseListener {
    void onClosed(boolean closed);
}
