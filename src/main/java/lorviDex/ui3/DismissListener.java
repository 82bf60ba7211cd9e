/*
 * Callback without arguments, invoked through its onDismiss method.
 */
package lorviDex.ui3;

public interface DismissListener {
    void onDismiss();
}
