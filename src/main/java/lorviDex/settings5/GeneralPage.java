/*
 * General settings page, id 15, made of menu groups whose options are bound to the app settings
 * tree modelConfig: System, Windows for Pro users, and UI Settings. onResume first lets
 * BaseSettingsPage save the settings and drop the view. It then refreshes the page context and
 * applies the app settings to MainFrame when a session exists. Some options appear only on
 * Android, only when a MIDI driver is available, or only in the Pro version.
 */
package lorviDex.settings5;

import lorviDex.bindings.DataFactory;
import lorviDex.choice.ChoiceItem;
import lorviDex.popup.AbstractPopup;
import lorviDex.app3.MainFrame;
import lorviDex.widgets.Widget;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.menu.OptionFactory;
import lorviDex.midi.MidiDriver;
import lorviDex.page.PageContext;
import lorviDex.page.PopupHost;
import lorviDex.items.ItemListView;
import lorviDex.items.ThemeSource;
import lorviDex.stored.StoredInt;
import lorviDex.properties.Property;
import lorviDex.app2.Gdx;
import lorviDex.app2.Platform;
import lorviDex.host.Executors;
import lorviDex.settings4.Setting;
import lorviDex.storage.StorageManager;
import lorviDex.css.Stylesheet;
import lorviDex.model.Theme;
import lorviDex.legacy.LegacyThemeStore;
import lorviDex.theme.ThemeStore;
import lorviDex.setup5.SetupWizard;

import java.io.IOException;

public final class GeneralPage extends BaseSettingsPage {
    public GeneralPage(PageContext context) {
        super(context, 15);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // model is set by AppPage.initView, so it stays null if the page was never shown.
        if(null == model) {
            return;
        }

        // When MainFrame has no session, both the refresh and the snapshot are skipped.
        if(((MainFrame) service).session == null) {
            return;
        }

        ((PageContext) context).refresh();
        ((MainFrame) service).applySnapshot(model.read());
    }

    @Override
    protected final String getTitle() {
        return "General";
    }

    @Override
    protected final ItemList buildItems() {
        ItemList items = new ItemList();

        // system
        MenuBuilder system = new MenuBuilder("System");
        items.add(system);
        system.addOption(OptionFactory.ofAction("Setup wizard", "Open", v -> {
            // The wizard receives modelConfig, which AppPage.onResume writes back through
            // loadSettings; its completion callback does nothing.
            AbstractPopup wizard = new SetupWizard(context, done -> {
            }, modelConfig);
            wizard.setMenuEnabled(true);
            wizard.buildMenu();
        }).setLabel("Re-starts the setup wizard which will re-configure the number of visible channels, channel strip configuration and other UI preferences"));

        PopupHost host = context.app.getLauncher().getGraphicsConfig();
        // Screen mode is offered only on Android and is stored as the int "screenMode": 0 for
        // Classic, 1 for Fullscreen, 2 for Immersive.
        if(Gdx.platform.getPlatformType() == Platform.PlatformType.Android) {
            OptionFactory.ChoiceFactory screenMode = OptionFactory.ofChoice("Screen Mode");
            screenMode.choices = new ChoiceItem[]{
                    ChoiceItem.withValue("Classic", 0),
                    ChoiceItem.withValue("Fullscreen", 1),
                    ChoiceItem.withValue("Immersive", 2)
            };
            system.addOption(screenMode.bind("screenMode", modelConfig).setLabel("Configures how much screen space the app should use"));
        }

        system.addOption(OptionFactory.ofBoolean("Autosave").bind("autosaveLayer", modelConfig).setLabel("Automatically saves/loads the current app configuration.\nThis includes: Layouts, Layer and Midi"));

        MidiDriver midi = Executors.platform.getMidiDriver();
        // If the platform has no MIDI driver, no MIDI option is added.
        if(null != midi) {
            ChoiceItem[] driver = midi.getChoices();

            OptionFactory usbOption;
            // With exactly two driver choices, the option is a DataFactory over the stored int
            // "usbMidi" with the values 1 and 0; otherwise every driver choice is listed as a
            // choice option. Both forms store under "usbMidi" in modelConfig.
            if(driver.length == 2) {
                usbOption = OptionFactory.bind("", new DataFactory(
                        new StoredInt("usbMidi", modelConfig),
                        1, 0));
            } else {
                OptionFactory.ChoiceFactory driverChoice = OptionFactory.ofChoice("");
                driverChoice.choices = driver;
                usbOption = driverChoice.bind("usbMidi", modelConfig);
            }

            OptionFactory hiddenOption = usbOption.setHidden();
            hiddenOption.title = "Midi support";
            hiddenOption.setLabel("Configures (USB) midi support");
            system.addOption(usbOption);
        }

        // The Windows group is shown only in the Pro version; the loop below needs at least two
        // settings, or settings[1] throws ArrayIndexOutOfBoundsException.
        if(context.app.getContext().isPro()) {
            MenuBuilder windows = new MenuBuilder("Windows");
            items.add(windows);
            Setting[] settings = ((MainFrame) service).releaseMidiDriver().windowSettings.getSettings();
            // only the first two window settings are listed
            for(int i = 0; i < 2; i++) {
                Setting setting = settings[i];
                windows.addOption(OptionFactory.ofProperty(setting.title, new Property(setting.key))
                        .setLabel(setting.getGroup()));
            }
        }

        // uiSettings
        MenuBuilder uiSettings = new MenuBuilder("UI Settings");
        items.add(uiSettings);
        // The action text is the active theme's name, read once when buildItems runs.
        uiSettings.addOption(OptionFactory.ofAction("Theme", Widget.sharedEffects.activeTheme.getName(), v -> {
            try {
                StorageManager storage = ((MainFrame) service).fileStore;
                // Themes are gathered from both a legacy store and a custom store over the same
                // storage; choosing one records only its name under "themeName" in modelConfig,
                // which is written back on the next save.
                LegacyThemeStore source = new LegacyThemeStore(storage.getStorage());
                ThemeStore customStore = new ThemeStore(storage.getStorage());
                Stylesheet styleSheet = Widget.sharedEffects.stylesheet;
                ItemListView<Theme> dialog = new ItemListView<>(context, new ThemeSource(source, customStore, styleSheet, (PageContext) context));
                dialog.setLoadListener(theme -> modelConfig.putString("themeName", theme.getName()));
                dialog.buildMenu();
            } catch (IOException e) {
                // ignore
            }
        }).setHidden().setLabel("Change the color theme of the app"));
        uiSettings.addOption(OptionFactory.ofAction("Theme", "Edit", v -> context.openPage(context.getPage(60))).setHidden().setLabel("Edits the curren theme"));
        OptionFactory.ChoiceFactory panStyle = OptionFactory.ofChoice("Pan style");
        // Stored under "panStyle": 0 for Arrow, 1 for Bar.
        panStyle.choices = new ChoiceItem[]{
                ChoiceItem.withValue("Arrow", 0),
                ChoiceItem.withValue("Bar", 1)
        };
        uiSettings.addOption(panStyle.bind("panStyle", modelConfig).setLabel("Changes the style of the pan ui control"));
        uiSettings.addOption(OptionFactory.ofBoolean("Double Tap Popup").bind("2fdtAction", modelConfig).setLabel("Enables the mutegroup / FX popup when double tapping with two fingers on the screen"));
        uiSettings.addOption(OptionFactory.ofBoolean("PEQ info box").bind("showPeqInfoDialog", modelConfig)
                .setLabel("Displays details about the currently selected band inside the PEQ")
                .setHidden());
        OptionFactory.ChoiceFactory fxOrder = OptionFactory.ofChoice("FX Rack Order");
        // Stored under "fxOrient": 0 for Rows, 1 for Columns.
        fxOrder.choices = new ChoiceItem[]{
                ChoiceItem.withValue("Rows", 0),
                ChoiceItem.withValue("Columns", 1)
        };
        uiSettings.addOption(fxOrder.bind("fxOrient", modelConfig).setLabel("Changes how the FX rack overview should be ordered")
                .setHidden());

        return items;
    }
}
