/*
 * Callback receiving a boolean whenever a selection state changes.
 */
package lorviDex.ui3;

public interface BooleanCallbackC {
    void onChanged(boolean selected);
}
