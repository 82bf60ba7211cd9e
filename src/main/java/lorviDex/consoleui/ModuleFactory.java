/*
 * Supplies the console UI parts for this device. The factory is built on a ModuleRegistry and
 * provides the slot mapper, automix menu, bypass view, receive and router panels. It also lists
 * the 13 view modes in menu order and chooses the EQ widget. The Quick and FBA modes use the same
 * type numbers, 150 and 151, that the registry maps to its built-in modules.
 */
package lorviDex.consoleui;

import lorviDex.builtin.ModuleRegistry;
import lorviDex.act.ChannelPanelBase;
import lorviDex.routing.ChannelRouting;
import lorviDex.choice.ChoiceOption;
import lorviDex.widgets.Widget;
import lorviDex.effectpanel.LayoutFactory;
import lorviDex.document.EqProperties;
import lorviDex.eqview.CompactEqView;
import lorviDex.eqview.EqView;
import lorviDex.app.Context;
import lorviDex.input.InputModule;
import lorviDex.layout2.BasePanel;
import lorviDex.list.Item;
import lorviDex.mixer.menu.BaseMenu;
import lorviDex.mixer8.Mixer;
import lorviDex.automix2.UtilityNode;
import lorviDex.modeview.ModeView;
import lorviDex.routing3.Attacher;
import lorviDex.page.PageContext;
import lorviDex.widget2.LayoutItem;
import lorviDex.channel6.Params;
import lorviDex.datamodel.ParamAccess;
import lorviDex.session.SessionModel;
import lorviDex.setup2.SetupFactory;
import lorviDex.util.Lists;
import lorviDex.views.ViewMode;
import lorviDex.widget.ViewBase;

import java.util.List;
import java.util.Objects;

public final class ModuleFactory extends SetupFactory {
	/** The mixer the factory's modes are listed for; null unless one is set. */
	private Mixer mixer;

	public ModuleFactory (PageContext pageContext) {
		super(new ModuleRegistry(pageContext));
	}

	@Override
	public Attacher createAttacher() {
		return new SlotMapper();
	}

	@Override
	public BaseMenu createChannelView(Context context) {
		return new AutomixConfig(context);
	}

	@Override
	public ViewBase createBypass(Context context) {
		return new InputModule(context);
	}

	@Override
	public List<ViewMode> getMenuItems() {
		// The array order is the menu order; adding a mode means growing the array size as well.
		ViewMode[] modes = new ViewMode[13];
		modes[0] = ViewMode.overview();
		modes[1] = ViewMode.input();
		modes[2] = ViewMode.preamp();
		modes[3] = ViewMode.insert(0, "INSERT");
		// shown only when the channel has a quick channel type other than 0
		modes[4] = new ViewMode(150, 8, "Quick", channel -> {
			ParamAccess branch = channel.properties.find("qc");
			if (branch == null) return false;
			return !Objects.equals(branch.getAdapter(Params.filterType).getValue(), 0);
		}) {
			@Override
			public UtilityNode createNode(Context context) {
				return new ModeView(context, this);
			}
		};
		modes[5] = ViewMode.gate();
		modes[6] = ViewMode.equalizer();
		modes[7] = ViewMode.greaterOrEqual();
		// Type 151 opens FbaModule, and "fba" is the same property key that FbaModule looks up on
		// each channel.
		modes[8] = new ViewMode(151, 11, "FBA", "fba") {
			@Override
			public UtilityNode createNode(Context context) {
				return new ModeView(context, this);
			}
		};
		Mixer current = mixer;
		modes[9] = ViewMode.dynamic();
		modes[10] = ViewMode.limiter();
		modes[11] = ViewMode.sends();
		modes[12] = ViewMode.main();
		return Lists.of(modes);
	}

	@Override
	public SessionModel createReceive(Context context,
		boolean filtered, int level) {
		return new ChannelRouting(context, filtered);
	}

	@Override
	public LayoutFactory createRouter(Context context) {
		return new LayoutFactory(context) {
			@Override
			public LayoutItem createPanel(int level) {
				return new ChannelPanelBase(this.context);
			}
		};
	}

	@Override
	public Item<BasePanel<EqProperties>> createEqualizer(ChoiceOption<String> header, int module) {
		// Header indexes 1 and Integer.MIN_VALUE fall through to the base class; every other index
		// gets a view here that reads the channel's eq1.
		if (header.index != 1 && header.index != Integer.MIN_VALUE) {
			if (module != 2 && module != 1) {
				// full EQ view
				return new Item<BasePanel<EqProperties>>(null) {
					@Override
					public Widget createWidget(Context context) {
						return new EqView(context, channel -> channel.eq1);
					}
				};
			}
			// modules 1 and 2 use the compact EQ view
			Item<BasePanel<EqProperties>> compact = new Item<BasePanel<EqProperties>>(null) {
				@Override
				public Widget createWidget(Context context) {
					return new CompactEqView(context, channel -> channel.eq1);
				}
			};
			// Only the compact item is marked loaded, while the full EQ item leaves the flag as
			// the base item sets it.
			compact.loaded = true;
			return compact;
		}
		return super.createEqualizer(header, module);
	}
}
