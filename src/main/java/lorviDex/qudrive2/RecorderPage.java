package lorviDex.qudrive2;

import lorviDex.app.AppContext;

/**
 * Qu-Drive page for the Recorder tab.
 */
public final class RecorderPage extends QuDrivePage {
    public RecorderPage(AppContext context) {
        super(context, 209);
    }

    @Override
    protected final int slotIndex() {
        // Second entry of console.drives.
        return 1;
    }
}
