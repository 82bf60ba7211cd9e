/*
 * Builds the main menu tree and acts on its item IDs. onMessage fills the given MenuItem with
 * top-level entries and nested sections. It calls overridable add* hooks for the Show, Routing and
 * Console sections, and leaves out entries whose console feature is missing (mute groups, effects,
 * RTA, automix key, route config). onKey maps each item ID to an action. Most IDs open a context
 * page by page number, some open a popup panel, and pro-gated ones show a notice when routing is
 * not pro. Every handled ID returns true.
 */
package lorviDex.mixer.menu;

import lorviDex.base.Grouper;
import lorviDex.binding7.TableModel;
import lorviDex.connection.DisconnectAction;
import lorviDex.app.Context;
import lorviDex.app3.MainFrame;
import lorviDex.icons.Icons;
import lorviDex.items.AboutScreen;
import lorviDex.items.MixPresetScreen;
import lorviDex.menu2.MenuItem;
import lorviDex.menu2.MenuPresets;
import lorviDex.mixer7.SettingKeys;
import lorviDex.notify.NoticeDispatch;
import lorviDex.mixer.panel.CopyResetPanel;
import lorviDex.mixer.panel.GainAssistPanel;
import lorviDex.mixer.panel.SurroundPanSetup;
import lorviDex.scene2.MsSceneDialog;

import java.io.IOException;

public class MainMenu extends BaseMenu {

  /**
   * Main frame taken from a Grouper built on the same context; it is only used to start a
   * disconnect.
   */
  private final MainFrame settings;

  public MainMenu(Context context) {
    super(context);
    settings = new Grouper(context).mainFrame;
  }

  @Override
  public final void onMessage(MenuItem menu) {
    // Main menu
    menu.addItemWithId(24, "Meters", "metering", 0);
    // The mute group entries are added only when the console has at least one mute group.
    if (mix.muteGroups.length > 0) {
      MenuPresets.addMuteGroups(menu);
    }
    if (mix.effects != null) {
      menu.addItemWithId(23, "FX", "fx", 0);
    }

    // Show menu
    MenuItem show = menu.addItem("Show", "folder", 0);
    // The Mixer submenu stays empty unless a subclass overrides addMixerItems.
    addMixerItems(show.addItem("Mixer", Icons.NONE, 2));
    addPresetItems(show.addItem("Offline", Icons.NONE, 2));

    // Routing menu
    MenuItem routing = menu.addItem("Routing", "import_export", 0);
    addRoutingItems(routing.addItem("Routing", Icons.NONE, 2));
    addDelayItems(routing.addItem("Delay", Icons.NONE, 2));

    // Setup menu
    menu.addItemWithId(5, "App Setup", "gear", 1);
    MenuItem setup = menu.addItem("Console", Icons.NONE, 2);
    addAutomixItem(setup);

    // Tools menu
    MenuItem tools = menu.addItem("Tools", Icons.NONE, 2);
    tools.addItemWithId(19, "Scribble Strip", "ic_action_labels", 1);
    tools.addItemWithId(46, "Dashboard", "buttons", 2);
    tools.addItemWithId(59, "MS Channel Links", "link", 2);
    tools.addItemWithId(49, "Mix copy/reset", "copy", 2);
    // Feedback detection and Auto EQ are both listed only when the console has an RTA.
    if (mix.rta != null) {
      tools.addItemWithId(43, "Fbk Detection", Icons.NONE, 2);
    }
    if (mix.rta != null) {
      tools.addItemWithId(57, "Auto EQ", "eq", 2);
    }
    tools.addItemWithId(30, "Clear Solo", "clear_solo", 2);
    tools.addItemWithId(61, "Gain Assist", Icons.NONE, 2);
    tools.addItemWithId(45, "Surround Pan", Icons.NONE, 2);

    // App Menu (last section)
    MenuItem app = menu.addItem("App", Icons.NONE, 2);
    app.addItemWithId(18, "About", Icons.NONE, 1);
    app.addItemWithId(36, "Disconnect", "disconnect", 1);
  }

  /**
   * Automix appears only when the console's outbox has a child under the automix key.
   */
  public void addAutomixItem(MenuItem menu) {
    if (mix.outbox.getChildOf(SettingKeys.automixKey) != null) {
      menu.addItemWithId(50, "Automix", Icons.NONE, 0);
    }
  }

  /**
   * Hook read by addDelayItems; it is always true here, and an override returning false hides
   * Channel Delay.
   */
  protected boolean showChannelDelay() {
    return true;
  }

  /**
   * Empty hook for subclasses to fill the Show > Mixer submenu.
   */
  public void addMixerItems(MenuItem menu) {
  }

  public void addPresetItems(MenuItem item) {
    item.addItemWithId(60, "MS Scenes", "save", 0);
    item.addItemWithId(58, "Mix Presets", "preset", 0);
  }

  public void addRoutingItems(MenuItem item) {
    // A null route config adds nothing. Input Matrix needs at least one item and Output Matrix at
    // least one option, so either can appear alone.
    TableModel config = mix.createRouteConfig();
    if (config != null) {
      if (config.getItems().length > 0) {
        item.addItemWithId(26, "Input Matrix", "wing_ch_0010", 2);
      }
      if (config.getOptions().length > 0) {
        item.addItemWithId(20, "Output Matrix", "wing_ch_0010", 2);
      }
    }
  }

  public void addDelayItems(MenuItem item) {
    if (showChannelDelay()) {
      item.addItemWithId(56, "Channel Delay", "delay", 0);
    }
  }

  @Override
  public boolean onKey(int key) {
    // Several IDs handled here (3, 27, 28, 29, 31, 34, 35, 39) are not added by onMessage in this
    // class.
    switch (key) {
      case 3 -> {
        mixerBundle.routing.requestUpgrade(console);
        return true;
      }
      case 19 -> {
        // Scribble Strip
        console.showPage(console.getPage(24));
        return true;
      }
      case 43 -> {
        // Fbk Detection, only in pro version
        if (mixerBundle.routing.isPro()) {
          console.showPage(console.getPage(39));
        } else {
          NoticeDispatch.report(console, "Only available in pro version", 0);
        }
        return true;
      }
      case 31 -> {
        console.showPage(console.getPage(57));
        return true;
      }
      case 57 -> {
        // Auto EQ, only in pro version
        if (mixerBundle.routing.isPro()) {
          console.showPage(console.getPage(47));
        } else {
          NoticeDispatch.report(console, "Only available in pro version", 0);
        }
        return true;
      }
      case 29 -> {
        // only in pro version
        if (mixerBundle.routing.isPro()) {
          console.showPage(console.getPage(42));
        } else {
          NoticeDispatch.report(console, "Only available in pro version", 0);
        }
        return true;
      }
      case 59 -> {
        // MS Channel Links, only in pro version
        if (mixerBundle.routing.isPro()) {
          console.showPage(console.getPage(62));
        } else {
          NoticeDispatch.report(console, "Only available in pro version", 0);
        }
        return true;
      }
      case 18 -> {
        // About
        new AboutScreen(console).buildMenu();
        return true;
      }
      case 5 -> {
        // App Setup
        console.showPage(console.getPage(15));
        return true;
      }
      case 20 -> {
        // Output Matrix
        console.showPage(console.getPage(64));
        return true;
      }
      case 26 -> {
        // Input Matrix
        console.showPage(console.getPage(29));
        return true;
      }
      case 27 -> {
        console.showPage(console.getPage(19));
        return true;
      }
      case 28 -> {
        console.showPage(console.getPage(67));
        return true;
      }
      case 34 -> {
        console.showPage(console.getPage(35));
        return true;
      }
      case 35 -> {
        console.showPage(console.getPage(75));
        return true;
      }
      case 39 -> {
        // only in pro version
        if (mixerBundle.routing.isPro()) {
          console.showPage(console.getPage(31));
        } else {
          NoticeDispatch.report(console, "Only available in pro version", 0);
        }
        return true;
      }
      case 46 -> {
        // Dashboard, only in pro version
        if (mixerBundle.routing.isPro()) {
          console.showPage(console.getPage(38));
        } else {
          NoticeDispatch.report(console, "Only available in pro version", 0);
        }
        return true;
      }
      case 36 -> {
        // Disconnect
        DisconnectAction.start(console, settings);
        return true;
      }
      case 24 -> {
        // Meters
        console.showPage(console.getPage(51));
        return true;
      }
      case 23 -> {
        // FX
        console.showPage(console.getPage(25));
        return true;
      }
      case 49 -> {
        // Mix copy/reset
        new CopyResetPanel(console, mix).buildMenu();
        return true;
      }
      case 30 -> {
        // Clear Solo
        mix.settingsHelper.deselectAll();
        return true;
      }
      case 45 -> {
        // Surround Pan
        new SurroundPanSetup(console, mix).buildMenu();
        return true;
      }
      case 50 -> {
        // Automix
        console.showPage(console.getPage(71));
        return true;
      }
      case 61 -> {
        // Gain Assist
        new GainAssistPanel(console, mix).buildMenu();
        return true;
      }
      case 58 -> {
        // Mix Presets, only in pro version
        if (mixerBundle.routing.isPro()) {
          // Both objects need the main frame's file store. If building them throws an IOException,
          // no screen opens, yet the ID is still treated as handled.
          try {
            MixPresetScreen.MixPresetEntry model = new MixPresetScreen.MixPresetEntry(mixerBundle.mainFrame.fileStore, mix);
            new MixPresetScreen(console, mix, mixerBundle.routing, model, mix.config.presetIndex).buildMenu();
          } catch (IOException io) {
            // ignored
          }
        } else {
          NoticeDispatch.report(console, "Only available in pro version", 0);
        }
        return true;
      }
      case 60 -> {
        // MS Scenes, only in pro version
        if (mixerBundle.routing.isPro()) {
          try {
            MsSceneDialog.MsSceneModel model = new MsSceneDialog.MsSceneModel(mixerBundle.mainFrame.fileStore, mix);
            new MsSceneDialog(console, mix, model).buildMenu();
          } catch (IOException io) {
            // ignored
          }
        } else {
          NoticeDispatch.report(console, "Only available in pro version", 0);
        }
        return true;
      }
      case 56 -> {
        // Channel Delay
        console.showPage(console.getPage(46));
        return true;
      }

    }

    // IDs not listed fall through to false, which reports them as not handled.
    return false;
  }

}
