package lorviDex.desktopnotify;

import lorviDex.app.Context;
import lorviDex.filedialog.FileDialog;
import lorviDex.notify.Notifier;

import org.lwjgl.util.tinyfd.TinyFileDialogs;

/**
 * Shows the app's short notices as the operating system's notification popup; the system decides
 * how long it stays, so the level is not used.
 */
public final class DesktopNotifier implements Notifier {

    /** A notice without text (e.g. the message of an exception that has none) shows as an empty notice. */
    @Override
    public void report(Context origin, String message, int level) {
        TinyFileDialogs.tinyfd_notifyPopup("Notice", FileDialog.escapeQuotes(message == null ? "" : message), "info");
    }
}
