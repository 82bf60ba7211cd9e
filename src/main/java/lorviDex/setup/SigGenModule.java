/*
 * Customizes a mixer model. It supplies SetupMenu as the channel view, AbcdRoutingPage as the
 * bypass view, a custom item for one limiter option, an extra tab with id 61, and an FX library
 * popup when an effect module is handled. The tab id matches the page that SetupMenu opens for its
 * Setup entry.
 */
package lorviDex.setup;

import lorviDex.abcd.AbcdRoutingPage;
import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.document.EqProperties;
import lorviDex.effect.EffectModule;
import lorviDex.effects5.PresetBank;
import lorviDex.entry.Entry;
import lorviDex.fxlibrary.FxLibraryPage;
import lorviDex.layout2.BasePanel;
import lorviDex.linked.LinkedModule;
import lorviDex.list.Item;
import lorviDex.mixer.menu.BaseMenu;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.type10ui.MixerModel;
import lorviDex.page.PageContext;
import lorviDex.popup.AbstractPopup;
import lorviDex.presets5.PresetManager;
import lorviDex.preset.PresetManagerWrapper;
import lorviDex.tabs.TabItem;
import lorviDex.widget.ViewBase;

/**
 * Mixer model with the setup menu, the ABCD routing page, an extra "Sig Gen"
 * tab and an FX library popup for effect modules.
 */
public final class SigGenModule extends MixerModel {

    public SigGenModule(PageContext ctx) {
        super(ctx);
    }

    @Override
    public final BaseMenu createChannelView(Context context) {
        return new SetupMenu(context);
    }

    /**
     * Opens the FX library popup for the module; linked modules get a wrapped
     * preset manager.
     */
    @Override
    public final boolean isSupported(Context context, EffectModule module,
                               ConsoleBase<?> device) {
        // The PresetManager is looked up through the device's timer. A linked module gets it
        // wrapped, with the same manager passed as both arguments, and the resulting bank is
        // passed twice to the library page.
        PresetManager presetLoader;
        PresetBank presetLibrary = presetLoader
                = device.timer.find(PresetManager.class);
        if (module instanceof LinkedModule) {
            presetLibrary = new PresetManagerWrapper(presetLoader,
                    presetLoader);
        }
        FxLibraryPage libraryPage = new FxLibraryPage(context,
                module.getSlotIndex(), presetLibrary, presetLibrary);
        AbstractPopup popup = libraryPage;
        // Creating new presets is disabled before the menu is built, and the method always returns
        // true after showing the popup.
        libraryPage.disableNewPreset();
        popup.buildMenu();
        return true;
    }

    @Override
    public final Item<BasePanel<EqProperties>> createLimiter(
            ChoiceOption<String> option, int index) {
        // Only option index 4 gets a custom item, whose Entry shows the target's name; every other
        // option uses the inherited limiter item.
        if (option.index == 4) {
            return super.createCustomItem(option, index,
                    target -> new Entry(target.getName()));
        }
        return super.createLimiter(option, index);
    }

    @Override
    public final ViewBase createBypass(Context context) {
        return new AbcdRoutingPage(context);
    }

    @Override
    public final TabItem[] getExtraItems() {
        return new TabItem[]{
            new TabItem(61, "Sig Gen", "osc")
        };
    }
}
