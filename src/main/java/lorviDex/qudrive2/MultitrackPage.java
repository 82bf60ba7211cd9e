/*
 * A Qu-Drive page opened under tab id 205 that shows the drive in slot 2 of the console's drive
 * array.
 */
package lorviDex.qudrive2;

import lorviDex.page.PageContext;

public final class MultitrackPage extends QuDrivePage {
    public MultitrackPage(PageContext context) {
        super(context, 205);
    }

    @Override
    protected final int slotIndex() {
        return 2;
    }
}
