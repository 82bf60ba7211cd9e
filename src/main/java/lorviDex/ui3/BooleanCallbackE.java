/*
 * Callback handed a boolean selection flag through onSelect.
 */
package lorviDex.ui3;

public interface BooleanCallbackE {
    void onSelect(boolean selected);
}
