/*
 * Desktop crash reporting on top of the shared Log base: it supplies the build and version
 * strings, turns uncaught errors into a continue-or-restart popup, and reports app-not-responding
 * events. handleError sets handlingCrash so only one popup is pending at a time, and the popup's
 * third callback clears it again. When no platform exists yet, the error goes to defaultHandler
 * instead of a popup. The restart path relaunches the running jar with the located Java binary and
 * then exits this process.
 */
package lorviDex.crash;

import lorviDex.host.AppContext;
import lorviDex.app2.Gdx;
import lorviDex.app2.Display;
import lorviDex.desktopdialogs.DesktopDialogs;
import lorviDex.log.ErrorHandler;
import lorviDex.log.ErrorInfo;
import lorviDex.logging.Log;
import lorviDex.task.DeferredAction;
import lorviDex.effects8.OsInfo;
import lorviDex.host.PageContext;
import lorviDex.page.PopupHost;
import lorviDex.runtime.JarUtils;
import lorviDex.runtime.JavaLauncher;
import lorviDex.screen.MenuScreen;
import lorviDex.service.NamedTimestamp;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.tinyfd.TinyFileDialogs;

public final class CrashReporter extends Log {

    /**
     * Set when a report starts; while it is true, further errors are dropped until the popup's
     * last callback resets it.
     */
    public boolean handlingCrash;

    public CrashReporter(String id, NamedTimestamp version, DesktopInfo system, ErrorHandler handler) {
        super(id, version, system, handler);
        installHandler();
    }

    @Override
    public final String getBuildInfo() {
        // This platform has no build string, so callers get null.
        return null;
    }

    @Override
    public final String getAppVersion() {
        return version.toString();
    }

    @Override
    public final void handleError(String name, Thread t, Throwable thr, String message) {
        // Only one error dialog at a time; ANR reports are not shown.
        if (handlingCrash || "anr".equals(message)) return;

        // Set before the popup is built, so an error thrown while showing it is dropped by the
        // check above.
        handlingCrash = true;
        // Without a platform there is no display to host a popup, so the error is passed to the
        // default uncaught-exception handler.
        if (Gdx.platform == null) {
            defaultHandler.uncaughtException(t, thr);
            return;
        }

        // Open dialog with the option to continue the program.
        Display screen = Gdx.platform.getDisplay();
        PopupHost popups;
        // The popup host comes from the current display: a PageContext supplies its launcher's
        // graphics config and a MenuScreen supplies its popups, while any other display gets no
        // popup.
        if (screen instanceof PageContext) {
            popups = ((PageContext<?>) screen).getLauncher().getGraphicsConfig();
        } else if (screen instanceof MenuScreen) {
            popups = ((MenuScreen) screen).popups;
        } else {
            return;
        }

        // A null host falls back to native desktop dialogs.
        if (popups == null) popups = new DesktopDialogs();
        // The callbacks run in this order: the first does nothing, so the program simply
        // continues; the second tries a relaunch; the third clears handlingCrash.
        popups.showYesNo("Unhandled error", "Continue?\n"+name,
                action -> {
                    // Do nothing
                },
                restart -> {
                    try {
                        URI source;
                        try {
                            source = JarUtils.getJarUri();
                        } catch (URISyntaxException e) {
                            throw new IOException(e);
                        }
                        File java = JavaLauncher.getJavaBinary();

                        // Either lookup can return null; both cases fall into the catch below, so
                        // the program keeps running.
                        if (source == null || java == null) {
                            throw new IOException("JVM not found");
                        }

                        File f = new File(source);
                        List<String> cmd = new ArrayList<>();
                        cmd.add(java.getAbsolutePath());
                        // macOS needs this JVM flag so that the windowing toolkit runs on the
                        // first thread.
                        if (OsInfo.isMac()) cmd.add("-XstartOnFirstThread");
                        cmd.add("-jar");
                        cmd.add(f.getAbsolutePath());
                        new ProcessBuilder(cmd).start();
                        // The exit comes only after the child process has started, so a failed
                        // start leaves this instance running.
                        System.exit(0);
                    } catch (IOException e) {
                        // Restart failed; the program keeps running.
                    }
                },
                // Reset so the next error can be reported
                error -> handlingCrash = false
        );
    }

    /**
     * Shows a native error box with an OK button; if the TinyFileDialogs classes cannot be loaded,
     * the call is silently skipped.
     */
    public static void showErrorDialog(String title, String message) {
        try {
            TinyFileDialogs.tinyfd_messageBox(title, message, "ok", "error", false);
        } catch (NoClassDefFoundError ignored) {}
    }

    @Override
    public final void onAppNotResponding() {
        // Blames the thread of the running DeferredAction if there is one, otherwise the calling
        // thread. The "anr" message is the one that handleError returns on early, without a popup.
        Thread t = DeferredAction.current();
        if (t == null) {
            t = Thread.currentThread();
        }
        reportError(t, new ErrorInfo(), "anr");
    }
}
