/*
 * Channel strip element that stores an optional preset id and resolves it to a StripList when a
 * view is built. The view is a strip widget wired to the main frame's console, scope filter, app
 * settings and channel selection. The id round-trips through saveState and loadState under
 * "chStripSetting", and the settings menu adds Layout plus a preset preview.
 */
package lorviDex.channel2;

import lorviDex.actions2.ActionSet;
import lorviDex.binding.ConnectionBinding;
import lorviDex.channelstrip.ChannelStripEditor;
import lorviDex.widgets.Widget;
import lorviDex.app.Context;
import lorviDex.devson.DevsonObject;
import lorviDex.strip3.StripList;
import lorviDex.element.ElementView;
import lorviDex.element.ElementModel;
import lorviDex.model.Page;
import lorviDex.app3.MainFrame;
import lorviDex.geom.Vec2;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.menu.OptionFactory;
import lorviDex.mix2.MixContext;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.prefs.SettingsView;
import lorviDex.scope.ScopeFilter;
import lorviDex.selection2.SelectionGroup;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.StateController;

public final class ChannelStrip extends ElementModel
{
	/**
	 * This is the page the element sits on; resolvePreset reaches the layout owner's strip sources
	 * through it.
	 */
	private final Page owner;

	/**
	 * Null means no preset is chosen. loadState restores null when the key is absent, and
	 * resolvePreset then falls back to the default presenter.
	 */
	private String stripSetting = null;

	public ChannelStrip(final Page owner)
	{
		super();
		this.owner = owner;
		this.label = "";
		actions.add(new ActionSet("main", "Channel", 1, new int[]
		{ 0 }, new int[]
		{ 1 }));
	}

	@Override
	public final Vec2 getMinSize()
	{
		// The minimum width of 0.2 base widths lets the strip shrink very narrow, while height
		// needs four base heights.
		return new Vec2(Metrics.baseWidth * 0.2f, Metrics.baseHeight * 4.0f);
	}

	@Override
	public final Vec2 getMaxSize()
	{
		return new Vec2(Metrics.wideWidth * 4.0f, 10000.0f);
	}

	@Override
	public final void loadState(final DevsonObject settings)
	{
		super.loadState(settings);
		this.stripSetting = settings.getString("chStripSetting", null);
	}

	@Override
	public final DevsonObject saveState()
	{
		final DevsonObject out = super.saveState();
		out.putString("chStripSetting", stripSetting);
		return out;
	}

	@Override
	public final String getTypeKey()
	{
		return "chStrip";
	}

	@Override
	public final String getDisplayName()
	{
		return "Channel strip";
	}

	@Override
	public final String getCategory()
	{
		return "Channel";
	}

	@Override
	public final Vec2[] getSizes()
	{
		return new Vec2[] { new Vec2(Metrics.wideWidth, Metrics.baseHeight * 5.0f) };
	}

	@Override
	public final ItemList buildSettings(final DevsonObject settings)
	{
		final ItemList links = super.buildSettings(settings);
		final MenuBuilder layoutMenu = new MenuBuilder("Layout");
		addLayout(layoutMenu, settings, false);
		links.add(layoutMenu);

		final MenuBuilder stripMenu = new MenuBuilder("Channel Strip");
		// The option keeps this settings object and loads it into a fresh ChannelStripEditor each
		// time its view is created.
		final ChannelStripPreset preset = new ChannelStripPreset(settings);
		preset.title = "Preset";
		stripMenu.addOption(preset);
		links.add(stripMenu);

		return links;
	}

	@Override
	public final ElementView<?, ?> createView(final Context context, final boolean renderMode)
	{
		// The service must be a MainFrame, since the console, device, settings, selection and root
		// module all come from it.
		final MainFrame wf = (MainFrame) service;
		final ConsoleBase<?> console = wf.console;

		final ScopeFilter scopeFilter = wf.device.scopeFilter;
		final SettingsView settingsView = wf.globalSettings.appSettings;
		// This is resolved when the view is built, from the preset id current at that moment.
		final StripList dialogPresenter = resolvePreset(stripSetting, owner, service);
		final StateController stateControl = new StateController(wf, wf.rootModule, context);
		final lorviDex.channel29.ChannelStrip strip = new lorviDex.channel29.ChannelStrip(context, dialogPresenter,
				settingsView, scopeFilter, console, stateControl);
		final SelectionGroup selects = new SelectionGroup(wf.selection.channel);
		// Selection highlighting follows the isHlSelCh setting as read at view creation.
		selects.active = settingsView.isHlSelCh();
		selects.addItem(strip);
		final ConnectionBinding out = new ConnectionBinding(context, this, strip, console, selects);
		// Only render-mode views are activated; otherwise the binding is returned inactive.
		if (renderMode)
		{
			out.activate();
		}

		return out;
	}

	/**
	 * For example, an id present in stripSources returns that list, while an unknown id or a null
	 * id returns the frame's dialogPresenter. The fallback needs mixContext to be a MainFrame.
	 */
	public static StripList resolvePreset(final String stripId, final Page owner, final MixContext mixContext)
	{
		if (stripId != null)
		{
			final StripList preset = owner.getLayout().owner.stripSources.get(stripId);
			if (preset != null)
			{
				return preset;
			}
		}
		return ((MainFrame) mixContext).dialogPresenter;
	}

	/**
	 * bind ignores its arguments and returns this same instance, so every binding shares the
	 * settings captured at construction.
	 */
	public static final class ChannelStripPreset extends OptionFactory<Object>
	{
		private final DevsonObject settings;

		public ChannelStripPreset(final DevsonObject settings)
		{
			this.settings = settings;
		}

		@Override
		public final OptionFactory<Object> bind(final String id, final DevsonObject state)
		{
			return this;
		}

		@Override
		public final Widget createView(final Context context)
		{
			final ChannelStripEditor preview = new ChannelStripEditor(context);
			preview.loadSettings(settings);
			return preview;
		}

		@Override
		public final boolean hasProvider()
		{
			return true;
		}
	}

}
