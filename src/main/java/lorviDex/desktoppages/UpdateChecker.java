/*
 * Serves as the main page, and on attach starts at most one background update check per process,
 * using the shared UpdateCheckState.started flag. It also receives the check's results: a newer
 * version opens a dialog offering to install it, and licenses reported as invalid open a dialog
 * naming their features. Debug tools start after the page attaches when debug mode is on.
 */
package lorviDex.desktoppages;

import lorviDex.host.AppContext;
import lorviDex.diagnostics.DebugTools;
import lorviDex.app3.MainFrame;
import lorviDex.routing.RoutingHost;
import lorviDex.model.License;
import lorviDex.license.AppConstants;
import lorviDex.license.LicenseManager;
import lorviDex.mainpage.MainPage;
import lorviDex.page.PageContext;
import lorviDex.platform.Platform;
import lorviDex.popup.Dialog;
import lorviDex.settings4.PropertyFlags;
import lorviDex.updatecheck.UpdateCheckState;
import lorviDex.updater.UpdateInstaller;
import lorviDex.util.DebugMode;
import lorviDex.service.NamedTimestamp;

import java.util.ArrayList;

import org.dranevik.mixingstation.gdx.desktop.update.UpdateListener;
import org.dranevik.protocols.web.backend.dto.update.AppVersionDto;

/**
 * starts the update check once and shows its results
 */
public final class UpdateChecker extends MainPage implements UpdateListener {

    public UpdateChecker(PageContext pageContext) {
        super(pageContext);
    }

    /** The main page of the app's window. */
    public UpdateChecker(lorviDex.host.PageContext<?> app) {
        // Builds the page from the page context of the app screen's window.
        this(app.screen.getWindow().pageContext);
    }

    @Override
    public final void attach() {

        // The check runs only if none has started, and only if the forceUpdate flag is set or the
        // build has a positive version timestamp.
        if (!UpdateCheckState.started && (PropertyFlags.getBoolean("forceUpdate") || ((PageContext) screen)
                .getAppInfo().getVersionInfo().timestamp > 0L)) {

            String track;
            // The update branch setting maps 0 to release, 1 to beta and 2 to alpha; any other
            // value passes a null track.
            switch (((MainFrame) service).globalSettings.updateBranch) {
                case 0:
                    track = "release";
                    break;
                case 1:
                    track = "beta";
                    break;
                case 2:
                    track = "alpha";
                    break;
                default:
                    track = null;
                    break;
            }

            final LicenseManager geyser = ((RoutingHost) host).getServices();
            // The check task shares this page's simple name, so it is named in full.
            org.dranevik.mixingstation.gdx.desktop.update.UpdateChecker task =
                    new org.dranevik.mixingstation.gdx.desktop.update.UpdateChecker(((MainFrame) service).ledger, this, geyser,
                    AppConstants.getConstant(), track);
            AppContext.Executors.getExecutor().submit(task);

            // Set once the task is submitted, so attaching again never starts a second check.
            UpdateCheckState.started = true;
        }

        super.attach();

        if (DebugMode.isEnabled()) {
            DebugTools.start();
        }
    }

    @Override
    public final void onVersionFound(AppVersionDto version) {
        NamedTimestamp update = new NamedTimestamp(version.version, version.versionCode);
        NamedTimestamp current = ((PageContext) screen).getAppInfo().getVersionInfo();

        // With a current timestamp of 100, a found version of 120 shows the dialog, while 100 or
        // less shows nothing unless forceUpdate is set.
        if (update.timestamp > current.timestamp || PropertyFlags.getBoolean("forceUpdate")) {
            // autoClose does nothing, so the prompt stays open until a button is chosen.
            Dialog dialog = new Dialog(context) {
                @Override
                public final void autoClose() {
                    // no automatic closing
                }

            };

            dialog.setLabelText("An update is available in " + version.track.name + " branch.\nCurrent: " + current
                    + "\nNew: " + update + "\nUpdate now?");
            dialog.setTitle("Update available");
            dialog.addButton("Yes", idx -> {
                // Installs from the branch the found version came from, not the branch in the
                // settings.
                String track = version.track.name;
                UpdateInstaller installer = new UpdateInstaller(context);
                installer.buildMenu();
                installer.install(track);
            });
            dialog.addButton("No", null);
            dialog.buildMenu();
        }

    }

    @Override
    public final void onInvalidLicenses(ArrayList invalidLicenses) {

        // Each element is cast to License to read its feature name.
        String[] invalidLicenseFeatureNames = new String[invalidLicenses.size()];
        for (int i = 0; i < invalidLicenseFeatureNames.length; i++) {
            invalidLicenseFeatureNames[i] = ((License) invalidLicenses.get(i)).feature;
        }

        Dialog dialog = new Dialog(context);
        dialog.setTitle("License features deactivated");
        dialog.setLabelText(
                "The following features have been deactivated for this device:\n" + String.join(", ", invalidLicenseFeatureNames));
        // Opens the license management page given by the ledger in the system browser.
        dialog.addButton("Manage licenses",
                i -> Platform.browser.open(((MainFrame) service).ledger.licensesUrl()));
        dialog.addButton("Ignore", null);
        dialog.buildMenu();
    }

}
