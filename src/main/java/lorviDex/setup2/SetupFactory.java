/*
 * Supplies the console-specific parts a NodeFactory builds from: the page factory, channel menu,
 * extra setup tabs, dynamics items, effect layouts, routing dialog, library menu, send and receive
 * models and mixer screens. Most methods return a newly made object and keep nothing in the
 * factory. Gate and compressor items are chosen by the option's index and the mode, and cases this
 * class does not match are handed to NodeFactory.
 */
package lorviDex.setup2;

import lorviDex.choice.ChoiceOption;
import lorviDex.effects14.ModePanel;
import lorviDex.effects14.TrimPanel;
import lorviDex.consolesetup.ConsoleModuleFactory;
import lorviDex.document.Document2;
import lorviDex.dynamics.GatePanel;
import lorviDex.effect.EffectModule;
import lorviDex.effects5.FxPresetBank;
import lorviDex.effects5.PresetBank;
import lorviDex.effects5.PresetManager;
import lorviDex.fxlibrary.FxLibraryPage;
import lorviDex.limiter.LimiterPanel;
import lorviDex.fxviews.MightyPanel;
import lorviDex.fxviews.OptoPanel;
import lorviDex.page.PageContext;
import lorviDex.layout2.BasePanel;
import lorviDex.list.Item;
import lorviDex.mixer.menu.BaseMenu;
import lorviDex.mixer2.MixerScreen;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.screen.PageView;
import lorviDex.routing3.Attacher;
import lorviDex.layout8.LayoutProvider;
import lorviDex.routing3.NodeFactory;
import lorviDex.rta.RtaFollowType;
import lorviDex.fxreturn.ParallelSection;
import lorviDex.ducker2.DuckerSettings;
import lorviDex.session.SessionModel;
import lorviDex.tabs.TabItem;
import lorviDex.app.Context;
import lorviDex.widgets.Widget;
import lorviDex.widget.ViewBase;

public class SetupFactory extends NodeFactory {
    /** The console's table of hidden strings; null unless a console sets one. */
    protected lorviDex.strings.StringTable strings;

    /**
     * Wraps the host in ConsoleModuleFactory, so page types 13, 101 and 67 open this console's
     * pages and all other types go to PageView.
     */
    public SetupFactory(PageContext host) {
        super(new ConsoleModuleFactory(host), new RtaFollowType());
    }

    /**
     * Uses the given view as it is, without wrapping it in ConsoleModuleFactory.
     */
    public SetupFactory(PageView host) {
        super(host, new RtaFollowType());
    }

    /** The widget that holds the console's effect layouts. */
    public lorviDex.layouts.LayoutHost createLayoutHost(Context context) {
        return new lorviDex.layouts.LayoutHost(context);
    }

    /**
     * A limiter item that shows the channel's limiter (its second EQ unit) through a view of it:
     * the filter item of the option and variant, painted with what the view makes of the unit.
     */
    public Item<BasePanel<lorviDex.document.EqProperties>> createCustomItem(ChoiceOption<String> option, int variant,
            lorviDex.util.Functions.Function2<lorviDex.document.EqProperties, lorviDex.document.EqProperties> view) {
        // A channel with no second EQ unit gives null and the view is not called; otherwise the
        // view receives that unit.
        return createFilter(option, variant, channel -> channel.getEq2() == null ? null : view.get(channel.getEq2()));
    }

    @Override
    public BaseMenu createChannelView(Context context) {
        return new ScenesDriveList(context);
    }

    @Override
    public TabItem[] getExtraItems() {
        // Type 101 is the one ConsoleModuleFactory turns into ConsoleSetupPage.
        return new TabItem[]{
                new TabItem(75, "General", "consoleSetup"),
                new TabItem(101, "Mixer Config", "mixCfg"),
                new TabItem(61, "Sig Gen", "osc")
        };
    }

    @Override
    public Item<BasePanel<Document2>> createGate(ChoiceOption<String> option, int mode) {
        // Only mode 0 gets the GatePanel item; every other mode uses the inherited gate.
        if (mode != 0) {
            return super.createGate(option, mode);
        }
        return new Item<>(null, "gate") {
            @Override
            public final Widget createWidget(Context context) {
                return new GatePanel(context, option);
            }
        };
    }

    @Override
    public Item<BasePanel<Document2>> createCompressor(ChoiceOption<String> option, int mode) {
        int i;
        // Indexes 4, 5, 6, 8 and 9 map to fixed panels whatever the mode; index 7 and every
        // unmatched index depend on the mode.
        if ((i = option.index) == 6) {
            return new Item<>("ah_fx_opto_sm") {
                @Override
                public final Widget createWidget(Context context) {
                    return new OptoPanel(context);
                }
            };
        }
        if (i == 4) {
            return new Item<>("ah_fx_16t_sm") {
                @Override
                public final Widget createWidget(Context context) {
                    return new TrimPanel(context);
                }
            };
        }
        if (i == 5) {
            return new Item<>("ah_fx_16vu_sm") {
                @Override
                public final Widget createWidget(Context context) {
                    return new ModePanel(context);
                }
            };
        }
        if (i == 8) {
            return new Item<>("ah_fx_76limit_sm") {
                @Override
                public final Widget createWidget(Context context) {
                    return new LimiterPanel(context);
                }
            };
        }
        if (i == 7) {
            // A non-zero mode builds the item through createCompNode with "ducker", so mode 2
            // calls createCompNode(2, "ducker", option); mode 0 shows the dynamics panel.
            if (mode != 0) {
                return super.createCompNode(mode, "ducker", option);
            }
            return new Item<>(null) {
                @Override
                public final Widget createWidget(Context context) {
                    return new lorviDex.dynamics.DynamicsPanel(context, option);
                }
            };
        }
        if (i == 9) {
            return new Item<>("ah_fx_mighty_sm") {
                @Override
                public final Widget createWidget(Context context) {
                    return new MightyPanel(context);
                }
            };
        }
        // Unmatched indexes use the inherited compressor for a non-zero mode and the dynamics
        // panel for mode 0.
        if (mode != 0) {
            return super.createCompressor(option, mode);
        }
        return new Item<>(null) {
            @Override
            public final Widget createWidget(Context context) {
                return new lorviDex.dynamics.DynamicsPanel(context, option);
            }
        };
    }

    @Override
    public lorviDex.routing3.LayoutFactory createLayoutFactory() {
        return new LayoutFactory();
    }

    @Override
    public Attacher createAttacher() {
        return new RouteBinder();
    }

    @Override
    public boolean isSupported(Context context, EffectModule module, ConsoleBase<?> mixer) {
        // Finds the preset manager and FX preset bank through the mixer's timer and builds the
        // library menu for the module's slot; it returns true for every module.
        PresetManager presetManager = mixer.timer.find(PresetManager.class);
        PresetBank presetBank = mixer.timer.find(FxPresetBank.class);
        new FxLibraryPage(context, module.getSlotIndex(), presetManager, presetBank).buildMenu();
        return true;
    }

    @Override
    public SessionModel createSend(Context context, boolean isMono, int mode) {
        // Sends use DuckerSettings and receives below use ParallelSection; mode is ignored in
        // both, and only isMono is passed on.
        return new DuckerSettings(context, isMono);
    }

    @Override
    public SessionModel createReceive(Context context, boolean isMono, int mode) {
        return new ParallelSection(context, isMono);
    }

    @Override
    public lorviDex.layout.LayoutFactory createRouter(Context context) {
        // Routing uses a MixerScreenFactory and bypass below uses a MixerScreen, both built on the
        // given context.
        return new lorviDex.mixer2.MixerScreenFactory(context);
    }

    @Override
    public ViewBase createBypass(Context context) {
        return new MixerScreen(context);
    }
}
