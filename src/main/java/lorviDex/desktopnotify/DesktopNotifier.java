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

    @Override
    public void report(Context origin, String message, int level) {
        TinyFileDialogs.tinyfd_notifyPopup("Notice", FileDialog.escapeQuotes(message), "info");
    }
}
