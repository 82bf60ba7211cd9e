/*
 * A base license-list page that reacts to row actions, menu clicks and license-change events.
 * onOpen fetches the license manager from the routing host and subscribes to event type 3 on the
 * main frame's bus, and onClose unsubscribes. Each event of that type schedules a deferred
 * refreshItems, which subclasses implement to rebuild licenseItems and the visible list. Row taps
 * arrive through onItemChanged with the row as tag and are dispatched by action id to activation,
 * a details dialog or removal from the device. Activation runs on a worker pool behind a progress
 * popup and reports its outcome through dialogs.
 */
package lorviDex.license3;

import lorviDex.rows.RowListener;
import lorviDex.app3.MainFrame;
import lorviDex.task.DeferredAction;
import lorviDex.routing.RoutingHost;
import lorviDex.pages.ViewPage;
import lorviDex.app.Context;
import lorviDex.icons.Icons;
import lorviDex.licenseinfo.LicenseCounts;
import lorviDex.backend.ApiClient;
import lorviDex.backend.ApiException;
import lorviDex.backend.BackendClient;
import lorviDex.concurrent.Workers;
import lorviDex.digest.Digestible;
import lorviDex.digest.HashException;
import lorviDex.events.EventBus;
import lorviDex.license.ActivationResult;
import lorviDex.license.FeatureLookup;
import lorviDex.license.LicenseManager;
import lorviDex.licenseui.LicenseHandler;
import lorviDex.licenseui.LicenseRow;
import lorviDex.menu2.MenuItem;
import lorviDex.mix2.MixService;
import lorviDex.mixer8.Mixer;
import lorviDex.model.License;
import lorviDex.page.PageContext;
import lorviDex.platform.Platform;
import lorviDex.popup.Dialog;
import lorviDex.popup.MessagePopup;
import lorviDex.ui3.Metrics;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import org.dranevik.protocols.web.backend.dto.license.DisableDeviceRequestDto;
import org.dranevik.protocols.web.backend.dto.license.DisableResponseDto;

/**
 * T is the type of each row's data payload; licenseManager stays null until onOpen runs, so the
 * handlers below expect the page to have been opened first.
 */
public abstract class LicenseListScreen<T> extends ViewPage implements RowListener, EventBus.Listener, LicenseHandler {
    protected LicenseManager licenseManager;
    /**
     * Filled by the subclass's refreshItems and read through the rows passed back as tags.
     */
    protected List<LicenseRow<T>> licenseItems;

    protected LicenseListScreen(PageContext context, int pageId) {
        super(context, pageId);
        licenseItems = new ArrayList<>();
    }

    @Override
    public final int getFlags() {
        return 0;
    }

    @Override
    public final boolean isOverlay() {
        return false;
    }

    @Override
    public void onOpen() {
        this.context.setTitle("Licenses");
        this.context.setSubtitle("Overview");
        // This is the only place licenseManager is set in this class.
        licenseManager = ((RoutingHost) host).getServices();
        ((MainFrame) service).eventBus.register(3, this);
    }

    @Override
    public void onClose() {
        ((MainFrame) service).eventBus.unregister(3, this);
    }

    /**
     * Subclasses rebuild licenseItems and the display here; it is called after removal,
     * activation, import and bus events of type 3.
     */
    protected abstract void refreshItems();


    @Override
    public void onCreateMenu(MenuItem menu) {
        // Id 2 matches the check in onMenuItemClick; subclasses add their own ids and then call
        // this.
        menu.addItemWithId(2, "About", Icons.DEFAULT, 0);
    }

    @Override
    public boolean onMenuItemClick(int id) {
        if (id == 2) {
            // The device name is the digest input and the hwid is its hash; a hash failure puts a
            // placeholder text in the dialog instead of aborting it.
            Digestible digestible = licenseManager.getHwInfo();
            String deviceName = digestible.getDigestInput();
            String hwid;
            try {
                hwid = digestible.computeHash();
            } catch (HashException e) {
                hwid = "Could not get hwid";
            }
            Dialog about = new Dialog(context);
            about.setTitle("About this device");
            about.setLabelText("Device name: " + deviceName + "\nHwID: " + hwid);
            about.addButton("Ok", null);
            about.buildMenu();
            return true;
        }
        // Ids other than 2 go to the base page.
        return super.onMenuItemClick(id);
    }

    /**
     * Dispatches a row action: 1 activates, 3 shows details, 2 asks to remove the license from
     * this device; other ids are not handled here.
     */
    private void handleItemAction(int id, LicenseRow<T> row) {
        if (id == 1) {
            activateLicense(row);
        } else if (id == 3) {
            // Details are keyed by feature id, so a row without one shows nothing.
            if (row.featureId == null) {
                return;
            }
            String message = "";

            // The message collects the owner, one line per mixer section prefixed with the brand
            // name, and the price; a feature with sections A and B gives two lines, "Brand A" and
            // "Brand B".
            Mixer feature = FeatureLookup.findFeature(row.featureId);
            if (row.license != null) {
                message += "Assigned to " + row.license.name + "\n";
            }
            if (feature != null) {
                message += "This license is for the following mixers: \n";
                for (String section : feature.getSectionNames()) {
                    message += feature.getBrand().name + " " + section + "\n";
                }
            }
            // The price is shown only for rows that have no license yet.
            if (row.license == null) {
                message += "Price: " + row.price;
            }

            Dialog builder = new Dialog(this.context) {
                @Override
                public final float scaleHeight(float parentWidth, float baseHeight) {
                    // Height is the smaller of six layout units and 95% of the base height; with a
                    // unit of 100 and a base of 800 this gives min(600, 760) = 600.
                    return Math.min(Metrics.unit * 6.0f, baseHeight * 0.95f);
                }
            };
            builder.setTitle("License " + row.title);
            builder.setLabelText(message);
            if (row.license == null) {
                builder.addButton("Close", null);
                builder.addButton("Purchase", p -> handleItemAction(0, row));
            } else {
                builder.addButton("Close", null);
            }
            builder.buildMenu();
        } else if (id == 2) {
            // Removal needs an installed license on the row.
            if (row.license == null) {
                return;
            }
            Dialog confirm = new Dialog(this.context, "Remove license " + row.title + " from device?");
            confirm.setTitle("Remove license");
            confirm.addButton("Yes", picked -> {
                LicenseManager licenseManager = this.licenseManager;
                licenseManager.getCounts();
                try {
                    License license = row.license;
                    ApiClient client = new BackendClient();
                    DisableDeviceRequestDto request = new DisableDeviceRequestDto();
                    request.hwid = license.hwid;
                    request.uid = license.uid;
                    // The backend is asked to disable the device, identified by the license's hwid
                    // and uid; an interruption abandons quietly, while IO or API errors show their
                    // message and keep the license locally.
                    DisableResponseDto response = client.post("/license/device/disable", request, DisableResponseDto.class);
                } catch (InterruptedException e) {
                    return;
                } catch (IOException | ApiException e) {
                    Dialog.create(this.context, "Failed", e.getMessage()).buildMenu();
                    return;
                }
                // The local license is dropped only after the backend call returned without an
                // exception.
                licenseManager.removeLicense(row.featureId);
                refreshItems();
            });
            confirm.addButton("No", null);
            confirm.buildMenu();
        }
    }

    protected void activateLicense(LicenseRow<T> row) {
        // A row with no license cannot be activated and gets an error dialog instead.
        if (row.license == null) {
            Dialog.create(context, "Item not found", "Item " + row.featureId + " not found for activation").buildMenu();
            return;
        }
        MessagePopup menu = new MessagePopup(this.context);
        menu.setSliderEnabled(true);
        menu.setTitle("Activating licenses...");
        menu.setLabelText("Please wait...");
        menu.setMenuEnabled(false);
        menu.buildMenu();
        // The worker asks the counts object for an activation request built from the license and
        // passes the returned string to activate.
        Workers.pool.executor().submit(() -> {
            LicenseCounts counts = this.licenseManager.getCounts();
            License license = row.license;

            try {
                String disableRequest = counts.requestActivation(license);
                this.licenseManager.activate(disableRequest);
            } catch (InterruptedException e) {
                return;
            } catch (ApiException e) {
                // API errors get the dialog with a link for managing licenses; an interruption
                // returns with no dialog.
                showActivationError(this.context, row.title, (MixService) this.service, e);
                return;
            } catch (HashException | IOException | CertificateException e) {
                Dialog.create(this.context, "Activation failed " + license.feature, e.getMessage()).buildMenu();
                return;
            } finally {
                // Runs on every exit path, including the returns in the catch blocks, so the
                // progress popup never stays open.
                menu.close();
            }
            Dialog notification = new Dialog(this.context, "License " + license.feature + " activated");
            notification.addButton("Ok", null);
            // The list is refreshed only once the success dialog closes.
            notification.setCloseListener(dialog -> refreshItems());
            notification.setTitle("Success");
            notification.buildMenu();
        });
    }

    @Override
    public boolean isLicensed(String uid) {
        return this.licenseManager.hasFeature(uid);
    }

    @Override
    public void importLicense(String sl) throws IOException, CertificateException {
        // The given string is activated first; if that reports a new activation the method returns
        // at once, without a refresh.
        ActivationResult initialResult = this.licenseManager.activate(sl);

        if (initialResult.newlyActivated) {
            return;
        }

        LicenseManager licenseManager = this.licenseManager;

        LicenseCounts counts = licenseManager.getCounts();
        try {
            // Otherwise a request is built for the license returned by the first activation and
            // activated in turn.
            String disableRequest = counts.requestActivation(initialResult.license);
            licenseManager.activate(disableRequest);
        } catch (InterruptedException e) {
            return;
        } catch (ApiException e) {
            // After an API error the refresh below still runs; only an interruption skips it.
            showActivationError(this.context, initialResult.license.name, (MixService) this.service, e);
        } catch (HashException e) {
        }

        refreshItems();
    }

    /**
     * Shows the failure with the exception message and a button that opens the licenses URL from
     * the app's ledger in the platform browser.
     */
    public static void showActivationError(Context context, String text, MixService app, ApiException e) {
        Dialog confrm = Dialog.create(context, "Activation failed", "Could not activate " + text + "\n" +
                e.getMessage());
        confrm.addButton("Manage licenses", s -> Platform.browser.open(app.ledger.licensesUrl()));
        confrm.buildMenu();
    }

    @Override
    public final void onEvent(int messageType, Object message) {
        // Only type 3, the one registered in onOpen, triggers a refresh, and it is deferred
        // through DeferredAction rather than run inside the event call.
        if (messageType == 3) {
            new DeferredAction(() ->
                    this.refreshItems()).schedule();
        }
    }

    @Override
    public final void onItemChanged(int id, Object tag) {
        // The tag must be a LicenseRow; any other type throws ClassCastException here.
        LicenseRow<T> row = (LicenseRow<T>) tag;
        handleItemAction(id, row);
    }
}
