/*
 * Node factory that supplies the pages, tabs, panels and helpers the mixer UI asks for. It hands
 * page creation to ObjectProvider and inserts a Ducker view mode with id 212 into the channel
 * menu. It also appends a Setup tab (211) and three extra tabs, and returns the scene menu, layout
 * factory and ChannelBinder attacher. Gate and compressor choice 0 get custom panels while other
 * ids fall back to the base. isSupported opens an FX library menu for the effect's slot and always
 * returns true.
 */
package lorviDex.scene;

import lorviDex.binding7.TableModel;
import lorviDex.channel6.Params;
import lorviDex.choice.ChoiceOption;
import lorviDex.util.Lists;
import lorviDex.widgets.Widget;
import lorviDex.document.Document2;
import lorviDex.ducker2.DuckerSettings;
import lorviDex.ducker2.DuckerView;
import lorviDex.effect.EffectModule;
import lorviDex.effects5.PresetBank;
import lorviDex.effects5.PresetSource;
import lorviDex.fxlibrary.FxLibraryPage;
import lorviDex.list.Item;
import lorviDex.mixer.menu.BaseMenu;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixpanel.CompressorPanel;
import lorviDex.mixpanel.GroupPanel;
import lorviDex.mixpanel.LinkButton;
import lorviDex.mixpanel.MixerPanel;
import lorviDex.mixpanel.OverviewPanel;
import lorviDex.page.PageContext;
import lorviDex.layout2.BasePanel;
import lorviDex.preset.FxPresetManager;
import lorviDex.preset.UserPresetManager;
import lorviDex.provider.ObjectProvider;
import lorviDex.reverbeditor.ReverbPanelFactory;
import lorviDex.routing3.Attacher;
import lorviDex.routing3.NodeFactory;
import lorviDex.session.SessionModel;
import lorviDex.commands.CommandSet;
import lorviDex.automix2.UtilityNode;
import lorviDex.tabs.TabItem;
import lorviDex.app.Context;
import lorviDex.views.ViewMode;
import lorviDex.widget.ViewBase;

import java.util.List;

public final class MixerProvider extends NodeFactory
{
	public MixerProvider(PageContext pageContext)
	{
		// ObjectProvider resolves the page ids that the view modes and tabs below refer to, such
		// as 212 and 211.
		super(new ObjectProvider(pageContext), new lorviDex.pafl3.PaflFollow());
	}

	@Override
	public final List<ViewMode> getMenuItems()
	{
		CommandSet currentSettings = settings;
		return Lists.of
		(new ViewMode[]
		{
			ViewMode.overview(),
			ViewMode.config(),
			ViewMode.assignment(),
			new ViewMode(212, 8, "Ducker", channel->channel.properties.getChildOf(Params.DYNAMICS)!=null)
			{
				@Override
				public final UtilityNode createNode(Context context)
				{
					// The node is given this mode object.
					return new DuckerView<>(context, this);
				}
			},
			ViewMode.gate(),
			ViewMode.equalizer(),
			ViewMode.greaterOrEqual(),
			ViewMode.dynamic(),
			ViewMode.sends(),
			ViewMode.main()
		});
	}

	@Override
	public final List<TabItem> buildConnections(TableModel host, ConsoleBase<?> console)
	{
		// The base list is extended in place, so it must be mutable.
		List<TabItem> list = super.buildConnections(host, console);
		list.add(new TabItem(211, "Setup"));
		return list;
	}

	@Override
	public final BaseMenu createChannelView(Context context)
	{
		return new ScenePages(context);
	}

	@Override
	public final lorviDex.layout.LayoutFactory createRouter(Context host)
	{
		return new ReverbPanelFactory(host);
	}

	@Override
	public final lorviDex.routing3.LayoutFactory createLayoutFactory()
	{
		return new LayoutFactory();
	}

	@Override
	public final Attacher createAttacher()
	{
		return new ChannelBinder();
	}
	
	@Override
	public final TabItem[] getExtraItems()
	{
		return new TabItem[]
		{
			new TabItem(75, "General", "consoleSetup"),
			new TabItem(73, "Talkback", "tb"),
			new TabItem(61, "Sig Gen", "osc")
		};
	}

	// SECTION: view scoped
	/** The overview's routing stage: the channel's routing, insert mode and ducker (mixpanel.MixerPanel). */
	@Override
	public final ViewBase createRouting(Context context)
	{
		return new MixerPanel(context);
	}

	@Override
	public final ViewBase createPanel(Context context)
	{
		return new LinkButton(context);
	}

	@Override
	public final Item<BasePanel<Document2>> createGate(ChoiceOption<String> choice, int id)
	{
		switch (id)
		{
		// Only choice id 0 gets a GroupPanel, built in createWidget from the captured choice.
		case 0:
			return new Item<BasePanel<Document2>>(null) {
				@Override
				public final Widget createWidget(Context context) {
					return new GroupPanel(context, choice);
				}
			};

		default:
			return super.createGate(choice, id);
		}
	}

	@Override
	public final Item<BasePanel<Document2>> createCompressor(ChoiceOption<String> choice, int id) {
		switch (id)
		{
		// Only choice id 0 gets a CompressorPanel, built the same way as the gate panel.
		case 0:
			return new Item<BasePanel<Document2>>(null) {
				@Override
				public final Widget createWidget(Context context) {
					return new CompressorPanel(context, choice);
				}
			};

		default:
			return super.createCompressor(choice, id);
		}
	}

	@Override
	public final ViewBase createBypass(Context context)
	{
		return new OverviewPanel(context);
	}

	@Override
	public SessionModel createSend(Context context, boolean lowLatency, int speed) {
		return new DuckerSettings(context, lowLatency);
	}

	@Override
	public boolean isSupported(Context context, EffectModule fx, ConsoleBase<?> console) 
	{
		// Both banks are fetched from console.timer, in the same way ChannelLibrary looks up its
		// managers.
		PresetSource fxBank = console.timer.find(FxPresetManager.class);
		PresetBank userBank = console.timer.find(UserPresetManager.class);
		// The menu is opened for the effect's slot index before support is reported.
		new FxLibraryPage(context, fx.getSlotIndex(), fxBank, userBank).buildMenu();
		return true;
	}

}
