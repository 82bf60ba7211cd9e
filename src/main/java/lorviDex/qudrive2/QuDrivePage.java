/*
 * Shows one Qu-Drive slot of the console. On show it picks the slot by slotIndex, sets the
 * subtitle to the slot's name and points a reused drive panel at that slot. The panel carries tabs
 * for the four Qu-Drive pages, and each subclass chooses its own tab id and slot index. If the
 * console has no drives, the page reports a notice and closes.
 */
package lorviDex.qudrive2;

import lorviDex.page.PageContext;
import lorviDex.drive.DriveControl;
import lorviDex.notify.NoticeDispatch;
import lorviDex.pages.ViewPage;
import lorviDex.panel.ItemPanel;
import lorviDex.storage.DriveSlot;
import lorviDex.tabs.TabItem;

public class QuDrivePage extends ViewPage {
    private QuDrivePanel panel;

    /**
     * Each tab id matches the id a page passes to its constructor: 201 for this page, 209
     * recorder, 205 multitrack and 208 utility.
     */
    public static TabItem[] menuItems() {
        return new TabItem[]{new TabItem(201, "Stereo Player"), new TabItem(209, "Recorder"), new TabItem(205, "Multitrack"), new TabItem(208, "Setup")};
    }

    public QuDrivePage(PageContext context) {
        super(context, 201);
    }

    public QuDrivePage(PageContext context, int n) {
        super(context, n);
    }

    @Override
    public final void onShow() {
        this.screen.setTitle("Qu-Drive");
        DriveSlot[] drives = this.console.drives;
        if (drives.length == 0) {
            NoticeDispatch.report(this.screen, "Qu-Drive access disabled", 0);
            this.screen.close();
            return;
        }
        // Only an empty array is guarded. A slotIndex at or past drives.length throws, so the
        // multitrack page needs at least three slots.
        DriveSlot slot = drives[this.slotIndex()];
        this.screen.setSubtitle(slot.name());
        if (this.panel == null) {
            // The panel is created once and kept. onHide disposes it but leaves the field set, so
            // the next show reuses the same instance.
            this.panel = new QuDrivePanel(this.screen);
        }
        this.panel.driveStatus.setDrive(slot);
        this.screen.setContent(this.panel);
    }

    @Override
    public final void onHide() {
        if (this.panel == null) {
            return;
        }
        this.panel.dispose();
    }

    // Index of the drive slot shown by this page
    protected int slotIndex() {
        return 0;
    }

    static final class QuDrivePanel extends ItemPanel {
        final DriveControl driveStatus = new DriveControl(this.game);

        QuDrivePanel(PageContext screen) {
            super(screen, QuDrivePage.menuItems());
            this.addChild(this.driveStatus);
        }

        @Override
        public final void layout(float x, float y, float w, float h) {
            // The drive control fills the panel's whole area.
            this.driveStatus.setBounds(x, y, w, h);
        }
    }
}
