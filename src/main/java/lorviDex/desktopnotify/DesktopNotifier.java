package lorviDex.desktopnotify;

import lorviDex.app.Context;
import lorviDex.filedialog.FileDialog;
import lorviDex.host.Executors;
import lorviDex.notify.Notifier;

import org.lwjgl.util.tinyfd.TinyFileDialogs;

/**
 * Shows the app's short notices as the operating system's notification popup; the system decides
 * how long it stays, so the level is not used. The popup is shown from the pool for blocking work,
 * never on the calling thread: where no notification tool is installed, it falls back to a message
 * box that waits for a click, and the window must go on drawing meanwhile.
 */
public final class DesktopNotifier implements Notifier {

    /** A notice without text (e.g. the message of an exception that has none) shows as an empty notice. */
    @Override
    public void report(Context origin, String message, int level) {
        // A null message is shown as an empty notice; quotes are escaped before the text reaches
        // the popup.
        String text = FileDialog.escapeQuotes(message == null ? "" : message);
        // Runs on the io pool, so a message box that waits for a click never blocks the caller or
        // the window's drawing.
        Executors.shared.io().execute(() -> TinyFileDialogs.tinyfd_notifyPopup("Notice", text, "info"));
    }
}
