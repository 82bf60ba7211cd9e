/*
 * Adds a "from file" choice to the purchase screen's restore options, which opens a picker for
 * .lic or .zip files. A .lic file is read as text and handed to importLicense. A .zip is scanned
 * for .lic entries: with none a notice appears, with one it is imported straight away, and with
 * several a list popup offers each entry plus "Import all". Read or zip errors are shown as a
 * notice or an error dialog.
 */
package lorviDex.licenseimport;

import lorviDex.filedialog.FileDialog;
import lorviDex.fileutil.FileUtils;
import lorviDex.license3.PurchaseLicenseScreen;
import lorviDex.notify.NoticeDispatch;
import lorviDex.page.PageContext;
import lorviDex.popup.Dialog;
import lorviDex.popup.ListPopup;
import lorviDex.util.ArrayUtil;

import java.io.File;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Adds importing licenses from .lic files or zip bundles of them
 */
public final class LicenseImporter extends PurchaseLicenseScreen implements FileDialog.FileSelectionListener {
    public LicenseImporter(PageContext pageContext) {
        super(pageContext);
    }

    @Override
    public final String[] getRestoreOptions() {
        // "from file" is appended after the parent's own options.
        return ArrayUtil.concat(super.getRestoreOptions(), new String[]{"from file"});
    }

    @Override
    public final void onRestoreChoice(int which) {
        // Index 0 goes to the parent's handling, 1 opens the file picker, and any other index does
        // nothing.
        if (which == 0) {
            super.onRestoreChoice(which);
        } else if (which == 1) {
            FileDialog dialog = new FileDialog();
            dialog.setFilter("License file", "lic", "zip");
            dialog.openFile(this);
        }
    }

    @Override
    public final void fileSelected(File file) {
        if (file.getName().endsWith(".zip")) {
            // The zip file is closed when this block exits, including on early return.
            try (ZipFile zipFile = new ZipFile(file)) {
                ArrayList<ZipEntry> licenses = new ArrayList<>();
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    // Directories are skipped, and entries are matched by a case-sensitive ".lic"
                    // suffix.
                    if (!entry.isDirectory() && entry.getName().endsWith(".lic")) {
                        licenses.add(entry);
                    }
                }
                if (licenses.isEmpty()) {
                    NoticeDispatch.report(context, "No licenses found in zip file", 0);
                    return;
                }
                if (licenses.size() == 1) {
                    // With a single license there is no popup; index 0 is that entry.
                    zipImporter(file, licenses).onClick(0);
                    return;
                }
                List<String> strings = new ArrayList<>();
                for (ZipEntry entry : licenses) {
                    strings.add(entry.getName());
                }

                // "Import all" comes last, so with three licenses indexes 0 to 2 pick an entry and
                // 3 picks all.
                strings.add("Import all");

                new ListPopup(context, "Select license from bundle", strings.toArray(new String[0]),
                        zipImporter(file, licenses)).buildMenu();
            } catch (IOException e) {
                Dialog.create(context, "Import error", e.getMessage()).buildMenu();
            }
        } else if (file.getName().endsWith(".lic")) {
            try {
                importLicense(FileUtils.readText(file));
            } catch (IOException | CertificateException e) {
                // Read failures and certificate errors both appear as a notice with the exception
                // message.
                NoticeDispatch.report(context, e.getMessage(), 0);
            }
        }
    }
}
