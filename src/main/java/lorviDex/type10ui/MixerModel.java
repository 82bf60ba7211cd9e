/*
 * Supplies the type 10 console's menus, pages and widget choices, layered on a SetupFactory built
 * from a MixerSetup. The overrides intercept particular compressor, gate, send and limiter option
 * indices and hand every other case to the base factory. Compressor indices 7 and 12 are routed
 * into createGate, so the gate selection decides their widget.
 */
package lorviDex.type10ui;

import lorviDex.choice.ChoiceOption;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.effect.EffectModule;
import lorviDex.effects5.PresetBank;
import lorviDex.fxlibrary.FxLibraryPage;
import lorviDex.gates.GateWidget;
import lorviDex.layout2.BasePanel;
import lorviDex.layouts.LayoutHost;
import lorviDex.popup.AbstractPopup;
import lorviDex.limiter.LimiterView;
import lorviDex.list.Item;
import lorviDex.mixer.menu.BaseMenu;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.page.PageContext;
import lorviDex.presets2.PresetManager;
import lorviDex.routing3.LayoutFactory;
import lorviDex.sessions.DuckerModel;
import lorviDex.session.SessionModel;
import lorviDex.setup2.SetupFactory;
import lorviDex.strings.StringTable;
import lorviDex.type10panels.CompressorWidget;
import lorviDex.type10panels.ExpanderPanel;
import lorviDex.type10panels.ExpanderWidget;
import lorviDex.type10panels.OptoCompressorWidget;
import lorviDex.type10setup.MixerSetup;
import lorviDex.app.Context;
import lorviDex.util.Lists;
import lorviDex.views.ViewMode;
import lorviDex.widgets.Widget;

import java.util.List;

public class MixerModel extends SetupFactory {

	public MixerModel(PageContext ctx) {
		super(new MixerSetup(ctx));
	}
	
	@Override
	public final List<ViewMode> getMenuItems() {
		StringTable strings = this.strings;
		// The three unkeyed modes come first, then the keyed run from GATE to INS B, then the
		// unkeyed SENDS and MAIN; that keyed run is the section ViewMode.orderChannels reorders.
		return Lists.of(new ViewMode[] {
			ViewMode.overview(),
			ViewMode.config(),
			ViewMode.assignment(),
			ViewMode.gate(),
			ViewMode.insert(0, "INS A"),
			ViewMode.equalizer(),
			ViewMode.greaterOrEqual(),
			ViewMode.dynamic(),
			ViewMode.insert(1, "INS B"),
			ViewMode.sends(),
			ViewMode.main()
		});
	}
	
	@Override
	public BaseMenu createChannelView(Context context) {
		return new MixerSceneLayout(context);
	}
	
	@Override
	public final LayoutHost createLayoutHost(Context context) {
		return new LayoutHost(context);
	}
	
	@Override
	public final LayoutFactory createLayoutFactory() {
		return new MixerLayoutFactory();
	}
	
	@Override
	public final Item<BasePanel<Document2>> createCompressor(final ChoiceOption<String> picker, int idx) {
		int panelType;
		// Example: index 12 with idx 0 reaches createGate's last branch and gets a plain
		// GateWidget, while index 7 with idx 0 gets the ducker item; with idx 1, both fall to the
		// base createGate.
		if ((panelType = picker.index) == 12 || panelType == 7) {
			return createGate(picker, idx);
		} else {

			if (panelType == 10) {
				return new Item("ah_fx_optotronik_sm") {
					@Override
					public final Widget create(Context ctx) {
						return new OptoCompressorWidget(ctx);
					}
				};
			}
			if (panelType == 11) {
				return new Item("comp") {
					@Override
					public final Widget create(Context ctx) {
						return new CompressorWidget(ctx);
					}
				};
			}
			return super.createCompressor(picker, idx);
		}
	}
	
	@Override
	public final SessionModel createSend(Context context, boolean flag, int type) {
		// Type 7 builds a DuckerModel and initializes it before returning it; type 13 returns an
		// expander send model; any other type goes to the base.
		if (type == 7) {
            DuckerModel model;
			(model = new DuckerModel(context, flag)).initialize();
			return model;
		} else if (type == 13) {
			return new ExpanderPanel.SendModel(context, flag);
		}
		return super.createSend(context, flag, type);
	}

	@Override
	public final Item<BasePanel<Document2>> createGate(final ChoiceOption<String> option, int idx) {
		// Index 14 is checked before idx, so it yields the expander widget for every idx; the
		// ducker and expander-panel items below apply only at idx 0.
		if (option.index == 14) {
			return new Item("expander") {
				@Override
				public final Widget create(Context context) {
					return new ExpanderWidget(context);
				}
			};
		} else if (idx != 0) {
			return super.createGate(option, idx);
		} else if (option.index == 7) {
			return new Item(null, "ducker") {
				@Override
				public final Widget create(Context context) {
					return new GateWidget(context, option);
				}
			};
		} else if (option.index == 13) {
			return new Item(null, "expander") {
				@Override
				public final Widget create(Context context) {
					return new ExpanderPanel(context, option);
				}
			};
		}
		// Any index other than 7, 13 or 14 at idx 0 ends here with a plain GateWidget bound to the
		// option.
		return new Item(null) {

			@Override
			public final Widget create(Context context) {
				return new GateWidget(context, option);
			}
		};
	}
	
	@Override
	public Item<BasePanel<EqProperties>> createLimiter(ChoiceOption<String> option, int variant) {
		if (option.index == 4) {
			// Index 4 builds a custom item whose widget is a LimiterView over the model of the
			// parameters it is given.
			return super.createCustomItem(option, variant, (params) -> { return new LimiterView(params.getModel()); });
		}
		return super.createLimiter(option, variant);
	}

	@Override
	public boolean isSupported(Context ctx, EffectModule unit, ConsoleBase<?> console) {
		// Looks up the preset bank from the console's timer and passes it as both bank arguments
		// of the library page.
		PresetBank presets = console.timer.lookup(PresetManager.class, PresetBank.class);
		FxLibraryPage page = new FxLibraryPage(ctx, unit.getSlotIndex(), presets, presets);
		AbstractPopup view = page;
        page.disableNewPreset();
        // Builds the page's menu with new presets disabled, then reports support for every unit
        // that gets this far without an exception.
        view.buildMenu();
        return true;
	}
}
