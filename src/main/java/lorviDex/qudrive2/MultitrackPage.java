package lorviDex.qudrive2;

import lorviDex.app.AppContext;

/**
 * Qu-Drive page for the Multitrack tab.
 */
public final class MultitrackPage extends QuDrivePage {
    public MultitrackPage(AppContext context) {
        super(context, 205);
    }

    @Override
    protected final int slotIndex() {
        // Third entry of console.drives; the array must hold at least three slots.
        return 2;
    }
}
