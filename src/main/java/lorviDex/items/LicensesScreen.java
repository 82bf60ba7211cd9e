/*
 * Lists third-party libraries that are read from an internal JSON index, and opens a dialog with a
 * library's URL and license text when one is clicked. loadLicenses binds "lib/licenses/index.json"
 * into a LicenseIndex. If reading or parsing throws an IOException or DevsonException, the error
 * is printed and the index is returned as far as it was bound, possibly with an empty list. The
 * constructor adds the names in index order, so a click position maps straight to an index in
 * libs. The license text comes from a file named by the entry's license field in the same
 * directory.
 */
package lorviDex.items;

import lorviDex.alignment.Alignment;
import lorviDex.ui3.Metrics;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class LicensesScreen extends lorviDex.popup.AbstractPopup implements lorviDex.ui3.ClickListener {
    private final lorviDex.lists.SelectableList<String, lorviDex.widget3.BindableButton> licenseList =
            new lorviDex.lists.SelectableList<String, lorviDex.widget3.BindableButton>(game);
    private final lorviDex.label2.TextLabel footer = new lorviDex.label2.TextLabel(game, "", Alignment.LEFT);
    private final LicenseIndex licenseIndex;

    public LicensesScreen(lorviDex.app.Context context) {
        super(context);
        setTitle("About");
        licenseIndex = loadLicenses();
        licenseList.clickListener = this;
        // The selection is cleared before the list is filled, so filling starts with nothing
        // selected.
        licenseList.clearSelection();
        for(License lib : licenseIndex.libs){
            licenseList.addValue(lib.name);
        }
        lorviDex.service.NamedTimestamp build = context.app.getLauncher().getVersionInfo();
        footer.setText("Mixing Station " + build + " by Example Audio." + "\n" +
                "Mixing Station uses the following 3rd party libraries:");
        addChild(footer);
        addChild(licenseList);
    }

    @Override
    public final float scaleWidth(float width){
        return Math.min(width, Metrics.unitWidth * 5);
    }

    @Override
    public final float scaleHeight(float width, float height) {
        return Math.min(height, Metrics.density *450);
    }

    @Override
    public final void layoutContent(float x, float y, float width, float height){
        lorviDex.layout8.DockLayout layout = new lorviDex.layout8.DockLayout(Metrics.gap * 5);
        layout.setTopChild(footer);
        layout.centerChild = licenseList;
        layout.getLayout().setBounds(x, y, width, height);
    }

    @Override
    public final void onClick(int idx) {
        // Positions outside libs are ignored; for example, with three libraries, idx 3 or -1
        // returns without opening a dialog.
        if(idx < 0 || idx >= licenseIndex.libs.size())
            return;
        License license = licenseIndex.libs.get(idx);
        com.badlogic.gdx.files.FileHandle ref = lorviDex.app2.Gdx.files.internal("lib/licenses/" + license.license);
        String text = "";
        try{
            // When the license file does not exist, the text stays empty and the dialog shows only
            // the URL.
            if(ref.exists()) {
                // A null charset makes libGDX read the file with the platform default charset.
                text = ref.readString(null);
            }
        } catch (com.badlogic.gdx.utils.GdxRuntimeException ex){
            // A read failure is printed and the dialog still opens, with an empty license text.
            ex.printStackTrace();
        }
        new LicenseDialog(game, license.name, license.url + "\n" + text).buildMenu();
    }

    private static LicenseIndex loadLicenses(){
        LicenseIndex index = new LicenseIndex();
        com.badlogic.gdx.files.FileHandle ref = lorviDex.app2.Gdx.files.internal("lib/licenses/index.json");
        lorviDex.devson.Devson devson = new lorviDex.devson.Devson();
        // try-with-resources closes the reader on both success and failure.
        try(InputStreamReader reader = new InputStreamReader(ref.read())){
            lorviDex.devson.ObjectBinder.bind(index, devson.read(reader), false);
        } catch (IOException | lorviDex.devson.DevsonException e){
            e.printStackTrace();
        }
        return index;
    }

    public static final class LicenseIndex {
        @lorviDex.annotations.FieldOption(description = "libs")
        public List<License> libs = new ArrayList<>();
    }

    /**
     * license holds a file name that is resolved under lib/licenses/ when the library is clicked.
     */
    public static final class License {
        @lorviDex.annotations.FieldOption(description = "name")
        public String name;
        @lorviDex.annotations.FieldOption(description = "url")
        public String url;
        @lorviDex.annotations.FieldOption(description = "license")
        public String license;
    }

    public static final class LicenseDialog extends lorviDex.popup.AbstractPopup {
        private lorviDex.label2.ScrollContainer body;

        public LicenseDialog(lorviDex.app.Context context, String name, String text) {
            super(context);
            setTitle(name);
            body = new lorviDex.label2.ScrollContainer(context, text);
            addChild(body);
        }

        @Override
        public final void layoutContent(float x, float y, float width, float height) {
            // The scroll body takes the whole content area.
            body.setBounds(x, y, width, height);
        }
    }
}
