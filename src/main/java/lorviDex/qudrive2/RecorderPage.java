/*
 * A Qu-Drive page opened under tab id 209 that shows the drive in slot 1 of the console's drive
 * array.
 */
package lorviDex.qudrive2;

import lorviDex.page.PageContext;

public final class RecorderPage extends QuDrivePage {
    public RecorderPage(PageContext context) {
        super(context, 209);
    }

    @Override
    protected final int slotIndex() {
        return 1;
    }
}
