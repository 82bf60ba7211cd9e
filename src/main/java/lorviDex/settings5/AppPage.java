/*
 * Base page for the settings screens. initView pulls the device settings controller and the global
 * app settings model from MainFrame and keeps their config trees. Each onResume writes those trees
 * back and reloads controller state through loadSettings. The page also adds a Save/Load menu
 * entry, id 1, that opens page 18 from the routing host.
 */
package lorviDex.settings5;

import lorviDex.devson.DevsonObject;
import lorviDex.dson.DsonReadException;
import lorviDex.app3.MainFrame;
import lorviDex.menu2.MenuItem;
import lorviDex.usersettings.MixerSettings;
import lorviDex.prefs.SettingsView;
import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;
import lorviDex.settings.WindowRestrictor;
import lorviDex.routing.RoutingHost;
import lorviDex.settings4.SettingsError;
import lorviDex.storage.StorageManager;

import java.io.IOException;

public class AppPage extends ViewPage {
    protected MixerSettings controller;
    protected SettingsView model;
    protected DevsonObject config;
    protected DevsonObject modelConfig;

    public AppPage(PageContext context, int id) {
        super(context, id);
    }

    @Override
    public boolean handleMenuAction(int selection) {
        if(selection == 1) {
            context.openPage(((RoutingHost) host).getPage(18));
            return true;
        }

        return false;
    }

    @Override
    public void buildMenu(MenuItem menu) {
        menu.addItemWithId(1, "Save/Load", "folder", 0);
    }

    @Override
    public void initView() {
        context.setTitle("App Setup");

        controller = ((MainFrame) service).device;
        config = controller.read();
        model = ((MainFrame) service).globalSettings.appSettings;
        modelConfig = model.read();
    }

    public void loadSettings() {
        // controller and modelConfig are set only by initView, so this returns early on a page
        // whose initView never ran.
        if(null == controller) {
            return;
        }

        try {
            // The two try blocks are separate, so a settings read error still lets the workspace
            // and the stored configuration file load.
            model.write(modelConfig, false);
            controller.readSettings(config, new WindowRestrictor((RoutingHost) host));
        } catch (DsonReadException | SettingsError e) {
            // ignore
        }

        try {
            ((MainFrame) frame).workspace.load(((MainFrame) frame).storage.getRoot());
            controller.restore(StorageManager.read(((MainFrame) frame).storage.configFile));
        } catch (IOException e) {
        }
    }

    @Override
    public void onResume() {
        // modelConfig is null until initView runs.
        if(null != modelConfig) {
            loadSettings();
        }
    }

    @Override
    public final int getMode() {
        return 0;
    }
}
