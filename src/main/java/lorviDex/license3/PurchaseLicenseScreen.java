/*
 * A concrete license page that lists installed licenses as active and invalid ones as pending
 * activation, shown on a product page with its filter hidden. Its menu adds Import, which restores
 * licenses from an account through the Cloud helper, and Buy, which opens a purchase URL in the
 * browser. Activating a row offers an online path through the base class or an offline path that
 * writes a request file to the user's home directory and shows a guide. ZipImporter feeds entries
 * of a zip file, one by one, into importLicense. On close the routing host's selected processor is
 * applied again.
 */
package lorviDex.license3;

import lorviDex.rows.RowList;
import lorviDex.app3.MainFrame;
import lorviDex.routing.RoutingHost;
import lorviDex.processor.ProcessorBase;
import lorviDex.purchase.ProductPage;
import lorviDex.cloud.Cloud;
import lorviDex.icons.Icons;
import lorviDex.licenseinfo.LicenseCounts;
import lorviDex.licenseinfo.FeatureInfo;
import lorviDex.backend.ApiException;
import lorviDex.digest.HashException;
import lorviDex.fileutil.FileUtils;
import lorviDex.license.ActivationResult;
import lorviDex.license.FeatureLookup;
import lorviDex.license.LicenseManager;
import lorviDex.licenseui.LicenseRow;
import lorviDex.menu2.MenuItem;
import lorviDex.model.License;
import lorviDex.mix2.MixService;
import lorviDex.page.PageContext;
import lorviDex.notify.NoticeDispatch;
import lorviDex.platform.Platform;
import lorviDex.popup.Dialog;
import lorviDex.popup.ListPopup;
import lorviDex.ui3.ClickListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Details screen for licensing purposes
 */
public class PurchaseLicenseScreen extends LicenseListScreen<License> implements ClickListener {
    /**
     * Created in onOpen and used when the restore choice is made.
     */
    private Cloud storeHelper;
    public PurchaseLicenseScreen(PageContext context){
        // 53 is the page id used when none is given.
        super(context,53);
    }
    public PurchaseLicenseScreen(PageContext context,int viewId){
        super(context,viewId);
    }
    @Override
    public final void onOpen() {
        // Created before super.onOpen and refreshItems so it already exists when the list is
        // shown.
        storeHelper = new Cloud(context, (MixService) service);
        super.onOpen();
        refreshItems();
    }

    @Override
    public final void onCreateMenu(MenuItem menu) {
        // Ids 0 and 1 are handled in onMenuItemClick; the base then adds id 2.
        menu.addItemWithId(0,"Import","import_export",0);
        menu.addItemWithId(1,"Buy", Icons.DEFAULT,0);
        super.onCreateMenu(menu);
    }

    @Override
    public final boolean onMenuItemClick(int id) {
        if(id==0){
            showRestoreDialog();
            return true;
        } else if(id==1){
            // The purchase URL depends on the license manager's app type.
            String route= ((MainFrame)service).ledger.purchaseUrl(licenseManager.getAppType());
            Platform.browser.open(route);
            return true;
        }
        return super.onMenuItemClick(id);
    }

    @Override
    public final void onClose() {
        super.onClose();
        // Only a non-null selected processor is set on the host again.
        ProcessorBase selected = ((RoutingHost)host).selectedProcessor;
        if(selected!=null){
            ((RoutingHost)host).setProcessor(selected);
        }

    }

    @Override
    protected void refreshItems() {
        LicenseManager licenseManager = this.licenseManager;
        // The list is rebuilt from scratch on each call, so repeated refreshes never duplicate
        // rows: valid licenses get state 2, invalid ones state 1.
        this.licenseItems.clear();
        for (License license : licenseManager.getLicenses()) {
            LicenseRow<License> item = new LicenseRow<>();
            item.title = FeatureLookup.describeFeature(license.feature);
            item.subtitle = "";
            item.state = 2;
            item.data = license;
            item.license = license;
            item.featureId = license.feature;
            licenseItems.add(item);
        }
        for (License license : licenseManager.getInvalidLicenses()) {
            LicenseRow<License> item = new LicenseRow<>();
            item.title = FeatureLookup.describeFeature(license.feature);
            item.subtitle = "";
            item.state = 1;
            item.data = license;
            item.license = license;
            item.featureId = license.feature;
            licenseItems.add(item);
        }

        // A new product page is built and shown on every refresh.
        ProductPage page = new ProductPage(context, this);
        page.listener = this;
        page.filterBar.setVisible(false);
        page.filterField.setVisible(false);

        RowList rowList = new RowList();
        for (LicenseRow<?> item : licenseItems) {
            String description;
            // State maps to text: 2 is active, 1 pending, -1 without store support, any other
            // value shows the price; rows built here use only 2 and 1.
            if (item.state == 2) {
                description = "Active";
            } else if (item.state == 1) {
                description = "Pending Activation";
            } else if (item.state == (-1)) {
                description = "No AppStore integration available";
            } else {
                description = item.price + "\nClick for details";
            }

            // A fixed suffix is removed from the title to form the row label.
            String id = item.title.replace("(Mixing Station)", "");
            rowList.addRow(item, id, description,null);
        }
        page.items.setRows(rowList);

        this.context.showPage(page);
    }

    /**
     * Return restore options names
     */
    public String[] getRestoreOptions(){
        // The array index is the option number passed to onRestoreChoice.
        return new String[]{"from Mixing Station account"};
    }

    /**
     * Restore options submit
     */
    public void onRestoreChoice(int option) {
        // Only option 0 exists; other indexes do nothing.
        if(option==0) {
            storeHelper.downloadLicense(licenseManager.getAppType(), this);
        }
    }
    
    private void showRestoreDialog(){
        ListPopup picker = new ListPopup(this.context, "Restore purchases",
                getRestoreOptions(), this::onRestoreChoice);
        picker.buildMenu();
    }

    @Override
    public void onClick(int itemIdx) {
        // Any click on the page opens the restore picker, whatever the index.
        showRestoreDialog();
    }

    @Override
    final public boolean isLicensed(String uid) {
        return this.licenseManager.hasFeature(uid);
    }

    @Override
    final public void importLicense(String sl) throws IOException, CertificateException {
        ActivationResult initialResult = this.licenseManager.activate(sl);

        if (initialResult.newlyActivated) {
            return;
        }

        LicenseManager licenseManager = this.licenseManager;

        LicenseCounts counts = licenseManager.getCounts();
        try {
            String disableRequest = counts.requestActivation(initialResult.license);
            licenseManager.activate(disableRequest);
        } catch (InterruptedException e) {
            return;
        } catch (ApiException e) {
            showActivationError(this.context, initialResult.license.name, (MixService) this.service, e);
        } catch (HashException e) {
        }

        refreshItems();
    }

    @Override
    final protected void activateLicense(LicenseRow<License> row) {
        // Index 0 runs the base online flow with its progress popup; any other index takes the
        // offline path.
        ListPopup picker = new ListPopup(this.context, "Activate " + row.title,
                new String[]{"Online activation", "Offline activation"},
                picked -> {
                    if (picked == 0) {
                        super.activateLicense(row);


                    } else {
                        License license = row.license;
                        PurchaseLicenseScreen self=this;
                        String home = System.getProperty("user.home");
                        FeatureInfo counts = self.licenseManager.getFeatureInfo();
                        try {
                            // The request text comes from the feature info and goes to
                            // license_activation_<feature>.req; an existing file is deleted first,
                            // and a failed delete raises an IOException that is shown as a notice.
                            String disableRequest = counts.createRequest(license);
                            File outFile = new File(home, "license_activation_" + license.feature + ".req");

                            if (outFile.exists()) {
                                if (!outFile.delete())
                                    throw new IOException("Could not delete old request file: " + outFile.getAbsolutePath().replace('\\', '/'));
                            }
                            FileUtils.writeText(outFile, disableRequest);
                        } catch (HashException | IOException e) {
                            NoticeDispatch.report(self.context, e.getMessage(), 0);
                        }

                        // The guide dialog is shown even when writing the request failed.
                        String url = ((MainFrame) self.service).ledger.activationGuideUrl();

                        Dialog dialog = new Dialog(self.context);
                        dialog.setTitle("Activation guide");
                        dialog.setMenuEnabled(false);
                        // Backslashes in the home path are shown as forward slashes.
                        dialog.setLabelText(
                                "License activation files are placed in " +
                                        home.replaceAll("\\\\", "/") +
                                        "\nGo to " +
                                        url +
                                        " and follow the guide");
                        dialog.addButton("Open now", p -> Platform.browser.open(url));
                        dialog.addButton("Cancel", null);
                        dialog.buildMenu();
                    }
                });
        picker.buildMenu();
    }

    /**
     * An importer for the given .lic entries of a zip bundle; picking an index past the last
     * entry imports them all.
     */
    public final ZipImporter zipImporter(File file, List<ZipEntry> entries) {
        // Wraps the zip file and the entries to import into a ClickListener.
        return new ZipImporter(file, entries);
    }

    public final class ZipImporter implements ClickListener {
        /**
         * The entries are fixed when the importer is built, and the click index selects among
         * them.
         */
        private final List<ZipEntry> entries;
        private final File zipFile;

        private ZipImporter(File file, List<ZipEntry> list) {
            super();
            this.zipFile = file;
            this.entries = list;
        }

        @Override
        final public void onClick(int itemIdx) {
            // An index past the last entry imports every entry
            if (itemIdx >= this.entries.size()) {
                // Each entry is imported through its own call, which reopens the zip, so a failing
                // entry is reported and the loop goes on; with 3 entries, index 3 imports 0, 1 and
                // 2.
                for (int i = 0; i < this.entries.size(); i = i + 1) {
                    this.onClick(i);
                }

                return;
            }

            try {
                // Both resources close even when importLicense throws.
                try (ZipFile zip = new ZipFile(this.zipFile)) {
                    try (InputStream zStream = zip.getInputStream(this.entries.get(itemIdx))) {
                        String content = FileUtils.readStream(zStream);
                        PurchaseLicenseScreen.this.importLicense(content);
                    }
                }
            } catch (IOException | CertificateException e) {
                // IO and certificate failures become a notice, and that entry is skipped.
                NoticeDispatch.report(PurchaseLicenseScreen.this.context, e.getMessage(), 0);
            }
        }
    }
}
