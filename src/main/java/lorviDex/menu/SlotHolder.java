package lorviDex.menu;

/**
 * An item that knows its slot, the number it reports to its listener when clicked.
 */
public interface SlotHolder {
    /**
     * The slot is reported as it stands when the click happens, so it may be set again later.
     */
    void setSlot(int slot);
}
