/*
 * Shows the Qu-Drive utility page for the first drive, with a status line, a Format button and a
 * folder-mode selector. onShow binds the status text and folder selector to the drive's properties
 * and keeps the drive for the format action. The page listens to the Format button, and confirming
 * the dialog formats the drive only if its status allows it at that moment.
 */
package lorviDex.qudrive2;

import lorviDex.page.PageContext;
import lorviDex.widget3.Button;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.AlignBox;
import lorviDex.layout.ColumnLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.notify.NoticeDispatch;
import lorviDex.pages.ViewPage;
import lorviDex.panel.ItemPanel;
import lorviDex.popup.Dialog;
import lorviDex.selector.DefaultSelector;
import lorviDex.text.EnumText;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.usb.UsbDrive;
import lorviDex.labels.LabelWidget;

public final class UtilityPage extends ViewPage implements ClickListener {
    private UtilityPanel panel;
    /**
     * Set in onShow from slot 0 and read later by the format dialog, so a format confirm depends
     * on onShow having run first.
     */
    private UsbDrive drive;

    public UtilityPage(PageContext context) {
        super(context, 208);
    }

    @Override
    public final void onShow() {
        this.screen.setTitle("Utility");
        this.screen.setSubtitle("Qu-Drive");
        // With no drives the page shows a notice and closes, as the Qu-Drive page does.
        if (this.console.drives.length == 0) {
            NoticeDispatch.report(this.screen, "Qu-Drive access disabled", 0);
            this.screen.close();
            return;
        }
        // Slot 0 has to be a UsbDrive for this cast to succeed.
        this.drive = (UsbDrive) this.console.drives[0];
        if (this.panel == null) {
            this.panel = new UtilityPanel(this.screen, this);
        }
        // The panel is created once and reused, and its bindings are refreshed on every show.
        UtilityPanel panel = this.panel;

        UsbDrive usbDrive = this.drive;
        // Four status texts are paired with the drive's status property. The format check below
        // refuses statuses 0 and 3.
        panel.folderSelector.bindText(new EnumText(usbDrive.status, new String[]{"No device", "Bad device", "Ok", "In use"}));
        // The folder selector offers Playback and Recording for the drive's folder mode property.
        panel.folderButton.setSelectionWithOptions(usbDrive.folderMode, new String[]{"Playback", "Recording"});
        this.screen.setContent(this.panel);
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void onClick(int buttonIndex) {
        // 0 is the id the Format button was created with.
        if (buttonIndex == 0) {
            Dialog m = new Dialog(this.screen);
            m.setTitle("Format?");
            m.setLabelText("This will delete all files on the usb device!\nContinue?");
            m.addButton("Yes", button -> {
                // Status is read when "Yes" is pressed, not when the dialog opens; format only
                // runs if it is neither 0 nor 3 at that moment.
                if (this.drive.status.getValue().intValue() != 0 && this.drive.status.getValue().intValue() != 3) {
                    this.drive.format();
                } else {
                    // This notice is the only feedback when the status check blocks formatting.
                    NoticeDispatch.report(this.screen, "Usb drive in use or not found", 0);
                }
            });
            m.addButton("No", null);
            m.buildMenu();
        }
    }

    static final class UtilityPanel extends ItemPanel {
        private final TextLabel usbLabel = new TextLabel(this.game, "USB", Alignment.LEFT);
        final TextLabel folderSelector = new TextLabel(this.game, "", Alignment.LEFT);
        private final Button formatButton = new Button(this.game, "Format", 0);
        private final LabelWidget usbToggle = new LabelWidget(this.game);
        private final TextLabel stFolderLabel = new TextLabel(this.game, "St Folder", Alignment.LEFT);
        final DefaultSelector folderButton = new DefaultSelector(this.game, "Folder");
        private final LabelWidget folderSwitch = new LabelWidget(this.game);

        UtilityPanel(PageContext screen, UtilityPage page) {
            super(screen, QuDrivePage.menuItems());
            // Format button clicks are routed to the page, which is how onClick is reached with
            // index 0.
            this.formatButton.clickListener = page;
            this.addChild(this.usbToggle);
            this.addChild(this.folderSwitch);
            this.addChild(this.formatButton);
            this.addChild(this.folderSelector);
            this.addChild(this.usbLabel);
            this.addChild(this.folderButton);
            this.addChild(this.stFolderLabel);
            this.addChild(this.folderButton);
        }

        @Override
        public final void layout(float x, float y, float w, float h) {
            // Two rows are stacked with double spacing. The USB row places the status text and
            // Format button side by side, and the stereo folder row holds the folder selector.
            LinearLayout column = new ColumnLayout(0, Metrics.spacing * 2.0f);
            LinearLayout row = new FlexLayout(0, Metrics.spacing);
            row.add(this.folderSelector);
            row.add(this.formatButton);
            column.add(new LinearPanel(this.usbLabel, this.usbToggle, row.build()).build());
            column.add(new LinearPanel(this.stFolderLabel, this.folderSwitch, this.folderButton).build());
            AlignBox box = new AlignBox(column.build());
            // The column is wrapped in an align box, and only the box receives the panel's bounds.
            box.build().setBounds(x, y, w, h);
        }
    }
}
