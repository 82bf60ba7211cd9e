/*
 * Callback told the new checked state as a boolean.
 */
package lorviDex.ui3;

public interface CheckListener {
    void onCheck(boolean checked);
}
