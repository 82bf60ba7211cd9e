/*
 * A base factory that a console type supplies to build its channel-editing UI: menus, tab lists,
 * per-stage panels, session models, viewers, the attacher, layout and router. Most methods return
 * a generic default that a subclass may override, while createBypass and createAttacher are
 * abstract. In the stage methods, group 0 gives the unlinked panel and groups 1 and 2 give linked
 * variants, whose items are marked loaded up front. CompItem and GateItem call back into
 * createReceive and createSend, so overriding those changes what linked dynamics items show.
 * Default is a minimal concrete factory with a null attacher and an empty menu list.
 */
package lorviDex.routing3;

import lorviDex.screen.PageView;
import lorviDex.binding7.Snapshot;
import lorviDex.binding7.TableModel;
import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.commands.CommandSet;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.dynamics.BandProcessor;
import lorviDex.dynamics.MainProcessor;
import lorviDex.dynamics.ProcessorGroup;
import lorviDex.effect.EffectModule;
import lorviDex.equalizer2.EqPanel;
import lorviDex.equalizer2.LimiterPanel;
import lorviDex.equalizer2.LinkedEqPanel;
import lorviDex.equalizer2.LinkedLimiterPanel;
import lorviDex.eqview.FilterListView;
import lorviDex.filter5.FilterView;
import lorviDex.filter5.GeqFilterList;
import lorviDex.filter5.GeqFilterView;
import lorviDex.filter5.PeqFilterView;
import lorviDex.layout.DefaultLayout;
import lorviDex.layout.Router;
import lorviDex.layout2.BasePanel;
import lorviDex.layout2.DynamicListViewer;
import lorviDex.layout2.DynamicViewer;
import lorviDex.layout2.GateListViewer;
import lorviDex.layout2.GateViewer;
import lorviDex.list.Item;
import lorviDex.list.ListView;
import lorviDex.mixer.menu.BaseMenu;
import lorviDex.mixer.menu.MainMenu;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer29.ScopePanel;
import lorviDex.prefs.SettingsView;
import lorviDex.rta.RtaFollowType;
import lorviDex.session.ReceiveModel;
import lorviDex.session.SendModel;
import lorviDex.session.SessionModel;
import lorviDex.tabs.TabItem;
import lorviDex.app.Context;
import lorviDex.util.Functions;
import lorviDex.util.Lists;
import lorviDex.widgets.Widget;
import lorviDex.views.ViewMode;
import lorviDex.widget.ChannelStrip;
import lorviDex.widget.LinkPanel;
import lorviDex.widget.ViewBase;
import lorviDex.widget3.StateController;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public abstract class NodeFactory {
	/**
	 * The command set is supplied by the subclass constructor; Default passes an RtaFollowType.
	 */
	public final CommandSet settings;
	/** The names of the values the value page shows; none unless a console's factory adds them. */
	public final lorviDex.values.ValueFormat valueFormat = new lorviDex.values.ValueFormat();
	public final PageView host;

	public NodeFactory(PageView host, CommandSet settings) {
		this.host = host;
		this.settings = settings;
	}

	public BaseMenu createChannelView(Context context) {
		return new MainMenu(context);
	}

	/**
	 * Returns ten view modes in a fixed order. Default overrides this to return an empty list.
	 */
	public List<ViewMode> getMenuItems() {
		return Lists.of(
			ViewMode.overview(),
			ViewMode.config(),
			ViewMode.assignment(),
			ViewMode.insert(0, "INSERT"),
			ViewMode.gate(),
			ViewMode.equalizer(),
			ViewMode.greaterOrEqual(),
			ViewMode.dynamic(),
			ViewMode.sends(),
			ViewMode.main()
		);
	}

	/**
	 * Adds one tab per item (type 29, attribute srcId), then one per option (type 64, attribute
	 * mtxId), so item tabs always come first. The list is presized to the total. For example, 3
	 * items and 2 options give 5 tabs, of which the first three are source tabs.
	 */
	public List<TabItem> buildConnections(TableModel model, ConsoleBase<?> ctx) {
		Snapshot.Option[] items = model.getItems();
		Snapshot.Choice[] options = model.getOptions();

		List<TabItem> childTypes = new ArrayList<>(items.length + options.length);

		for (Snapshot.Option item : items) {
			TabItem tab = new TabItem(29, item.text)
					.addAttribute("srcId", item.value);
			childTypes.add(tab);
		}
		for (Snapshot.Choice item : options) {
			TabItem tab = new TabItem(64, item.text)
					.addAttribute("mtxId", item.value);
			childTypes.add(tab);
		}
		return childTypes;
	}

	public TabItem[] getExtraItems() {
		// By default there are no extra tabs, and each call returns a new empty array.
		return new TabItem[0];
	}

	public ViewBase createPanel(Context context) {
		return new LinkPanel(context);
	}

	/**
	 * The routing stage of a channel's overview (page 8, widget.StripPanel): the "Unassigned"
	 * placeholder, unless the console's factory has a routing panel of its own.
	 */
	public ViewBase createRouting(Context context) {
		return new ViewBase.PlaceholderView(context);
	}

	public Item<BasePanel<Document2>> createGate(ChoiceOption<String> name, int group) {
		// Gates use the title "gate"; a subclass can call createGateNode with its own title.
		return createGateNode(group, "gate", name);
	}

	protected final Item<BasePanel<Document2>> createGateNode(int group, String title, ChoiceOption<String> name) {
		// Any nonzero group gives a GateItem with a null name that is already marked loaded. Zero
		// gives an item whose widget is a ProcessorGroup for the option.
		if (group != 0) {
			GateItem node = new GateItem(this, null, title, name, group);
			node.loaded = true;
			return node;
		} else {
			return new Item<>(null) {
				@Override
				public Widget createWidget(Context context) {
					return new ProcessorGroup(context, name);
				}
			};
		}
	}

	public Item<BasePanel<EqProperties>> createEqualizer(ChoiceOption<String> name, int group) {
		// The equalizer edits the EqProperties returned by Channel::getEqualizer.
		return createFilter(name, group, Channel::getEqualizer);
	}

	public Item<BasePanel<EqProperties>> createFilter(ChoiceOption<String> name, int group,
                                                      Functions.Function2<EqProperties, Channel> instance) {
		// The instance function picks which EqProperties of a Channel the panel edits, and it is
		// passed unchanged to every variant. Group 2 gives a paired linked panel and group 1 a
		// single one. Any other group gives an unlinked EqPanel in an item named "eq", which is
		// the only variant not marked loaded here.
		if (group == 2) {
			Item<BasePanel<EqProperties>> node = new Item<>(null) {
				@Override
				public Widget createWidget(Context context) {
					return new LinkedEqPanel.Pair(context, instance);
				}
			};
			node.loaded = true;
			return node;
		} else if (group == 1) {
			Item<BasePanel<EqProperties>> node = new Item<>(null) {
				@Override
				public Widget createWidget(Context context) {
					return new LinkedEqPanel.Single(context, instance);
				}
			};
			node.loaded = true;
			return node;
		} else {
			return new Item<>("eq") {
				@Override
				public Widget createWidget(Context context) {
					return new EqPanel(context, instance);
				}
			};
		}
	}

	public Item<BasePanel<EqProperties>> createLimiter(ChoiceOption<String> name, int group) {
		// Unlike createFilter, groups 1 and 2 get the same linked panel here. Every variant edits
		// Channel::getEq2.
		if (group != 2 && group != 1) {
			return new Item<>(null) {
				@Override
				public Widget createWidget(Context context) {
					return new LimiterPanel(context, Channel::getEq2);
				}
			};
		} else {
			Item<BasePanel<EqProperties>> node = new Item<>(null) {
				@Override
				public Widget createWidget(Context context) {
					return new LinkedLimiterPanel(context, Channel::getEq2);
				}
			};
			node.loaded = true;
			return node;
		}
	}

	public Item<BasePanel<Document2>> createCompressor(ChoiceOption<String> name, int group) {
		return createCompNode(group, "comp", name);
	}

	public final Item<BasePanel<Document2>> createCompNode(int group, String title, ChoiceOption<String> name) {
		// Mirrors createGateNode, but uses CompItem for nonzero groups and a BandProcessor for
		// group 0.
		if (group != 0) {
			CompItem node = new CompItem(this, null, title, name, group);
			node.loaded = true;
			return node;
		} else {
			return new Item<>(null) {
				@Override
				public Widget createWidget(Context context) {
					return new BandProcessor(context, name);
				}
			};
		}
	}

	/**
	 * These helpers are static, so a subclass cannot override them; they always build the listed
	 * base types.
	 */
	public static GateListViewer createGateListViewer(Context context, int group) {
		return new GateListViewer(context, group);
	}

	public static ListView<?> createPeqFilterView(Context context, int size) {
		return new PeqFilterView(context, size);
	}

	public static <T extends Widget & FilterListView> FilterListView createGeqFilterList(Context context, int size) {
		return new GeqFilterList(context, size);
	}

	public static DynamicListViewer createDynamicListViewer(Context context, int group) {
		return new DynamicListViewer(context, group);
	}

	/**
	 * CompItem and GateItem call these with stereo false and the option's index as size. The base
	 * versions build their model from context and stereo alone.
	 */
	public SessionModel createSend(Context context, boolean stereo, int size) {
		return new SendModel(context, stereo);
	}

	public SessionModel createReceive(Context context, boolean stereo, int size) {
		return new ReceiveModel(context, stereo);
	}

	/**
	 * Default returns a MainProcessor.
	 */
	public abstract ViewBase createBypass(Context context);

	public ViewBase createPassThrough(Context context) {
		return new DynamicViewer(context);
	}

	public static ViewBase createTap(Context context) {
		return new GateViewer(context);
	}

	public FilterView createOutput(Context context) {
		return new FilterView(context);
	}

	public static FilterView createInput(Context context) {
		return new GeqFilterView(context);
	}

	public ViewBase createSlider(Context context) {
		return new ChannelStrip(context);
	}

	/**
	 * Default returns null, so a caller must check for null before calling attach.
	 */
	public abstract Attacher createAttacher();

	public LayoutFactory createLayoutFactory() {
		// Every node gets a DefaultLayout, whatever the node is.
		return (node, context) -> new DefaultLayout(context);
	}

	public Router createRouter(Context context) {
		return new Router(context);
	}

	public boolean isSupported(Context context, EffectModule module, ConsoleBase<?> ctx) {
		// No effect module is reported as supported unless a subclass overrides this.
		return false;
	}

	public ScopePanel createEditor(Context context, ConsoleBase<?> ctx, SettingsView settings, StateController editor) {
		return new ScopePanel(context, ctx, settings, editor);
	}

	/**
	 * With source retention, the annotation exists only in source and is not visible through
	 * reflection at runtime.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Tagged {
	}

	// ---------------------------------------
	// :: SUBCLASSES

	public static final class Default extends NodeFactory {
		public Default(PageView host) {
			// Default uses an RtaFollowType as its command set.
			super(host, new RtaFollowType());
		}

		@Override
		public final Attacher createAttacher() {
			return null;
		}

		@Override
		public final ViewBase createBypass(Context context) {
			return new MainProcessor(context);
		}

		@Override
		public final List<ViewMode> getMenuItems() {
			// Default shows no view modes, and each call returns a new mutable empty list.
			return new ArrayList<>();
		}
	}
}
