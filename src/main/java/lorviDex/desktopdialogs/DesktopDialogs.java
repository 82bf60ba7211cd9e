/*
 * Puts up dialogs for the desktop: yes/no questions go to a native message box through
 * TinyFileDialogs, text input uses the app's own InputDialog, and notifications use
 * DesktopNotifier. The init, callback and file-selection hooks do nothing here, and subclasses
 * such as MsBundleImporter override them.
 */
package lorviDex.desktopdialogs;

import lorviDex.desktopnotify.DesktopNotifier;
import lorviDex.filedialog.FileDialog;
import lorviDex.geom.IntRect;
import lorviDex.inputdialog.InputDialog;
import lorviDex.notify.Notifier;
import lorviDex.page.PopupHost;
import lorviDex.popup.ExportPopup;
import lorviDex.app.Context;
import lorviDex.ui3.ClickListener;
import lorviDex.ui4.ComponentView;

import java.io.File;

import org.lwjgl.util.tinyfd.TinyFileDialogs;

/**
 * create OS system dialogs on desktop
 */
public class DesktopDialogs implements PopupHost {

    @Override
    public void init(Context context) {}

    @Override
    public final IntRect getDefaultFilter() {
        // No default filter rectangle on desktop.
        return null;
    }

    @Override
    public final Notifier newDialog() {
        return new DesktopNotifier();
    }

    @Override
    public final ComponentView createInputDialog(Context context, String title, String value, String message, String command) {

        InputDialog dialog = new InputDialog(context);

        dialog.setTitle(title);
        dialog.input.setText(value);
        // Puts the cursor after the prefilled text; value must not be null, since its length is
        // read.
        dialog.input.setCursorPosition(value.length());
        dialog.setMessage(message);
        dialog.setCommand(command);

        return dialog;
    }

    @Override
    public final void showYesNo(String headline, String question, ClickListener onYes, ClickListener onNo, ClickListener onShutdown) {

        // Quotes in the question are escaped before it goes to the native box; the call blocks
        // until the user answers, true meaning yes, with yes as the default button.
        boolean response = TinyFileDialogs.tinyfd_messageBox(headline, FileDialog.escapeQuotes(question), "yesno", "error", true);

        if (response) {
            onYes.onClick(0);
            // onShutdown runs after either answer, so onYes, onNo and onShutdown must all be
            // non-null.
            onShutdown.onClick(0);
        } else {
            onNo.onClick(0);
            onShutdown.onClick(0);
        }

    }

    @Override
    public void setCallback(ExportPopup.TempFileCleaner callback) {}

    @Override
    public void onFileSelected(File file) {}

}
