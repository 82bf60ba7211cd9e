package lorviDex.ui3;

/**
 * Told when the item it belongs to is selected or deselected.
 */
public interface BooleanCallback {
    /**
     * True when selected, false when deselected.
     */
    void onSelect(boolean selected);
}
