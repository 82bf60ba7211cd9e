/*
 * Opens a console view either in the local window or on a linked remote app, and reports whether
 * that view is showing as the action's active state. loadState fills the view id, two parameters
 * and the app-link flag. activate resolves the id to a page index and a menu label, then
 * subscribes to a boolean property: a FilterNode on the local navigator, or a ViewMatcher fed by
 * one remote peer's view-id reports. Property changes arrive in dataChanged, and handleEvent sends
 * open or back calls to the peer, or shows and hides the local page; deactivate undoes the
 * subscriptions.
 */
package lorviDex.view;

import lorviDex.routing.RoutingHost;
import lorviDex.app3.MainFrame;
import lorviDex.action2.ActionNode;
import lorviDex.activity.Activity;
import lorviDex.util.ByteStrings;
import lorviDex.remote3.ViewStateController;
import lorviDex.pages.ViewPage;
import lorviDex.page.PageContext;
import lorviDex.choice.ChoiceOption;
import lorviDex.call.CallBuilder;
import lorviDex.call.CallCodec;
import lorviDex.channel6.InsertSlot;
import lorviDex.control.BaseControl;
import lorviDex.data.DataAdapter;
import lorviDex.devson.DevsonObject;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectNode;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mix2.MixContext;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.settings4.ItemList;
import lorviDex.sync2.RemotePeer;
import lorviDex.sync2.SyncListener;
import lorviDex.tabs.TabItem;
import lorviDex.tracking.FilterNode;
import lorviDex.player.PlyEntry;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import static lorviDex.action2.ActionNode.create;

public class OpenViewAction extends ViewAction implements DataListener
{
	/**
	 * Key into getViewIndex and the value stored by the "id" menu entries; activate returns early
	 * while it is null.
	 */
	public String viewId;
	/**
	 * Saved under the key "param"; sent as the first extra argument of the open call and compared
	 * by ViewMatcher as its first expected value.
	 */
	public int paramA;
	public int paramB;

	private String viewLabel;
	/**
	 * Set in activate; -1 when the id matches neither a fixed view nor a config tab.
	 */
	private int viewIndex;
	/**
	 * Written as a side effect of buildMenuTree, only when the console has effects.
	 */
	private int fxSlotCount;

	/**
	 * Opens the view on a linked app instead of locally.
	 */
	protected boolean appLink;
	private ViewMatcher listener;
	/**
	 * Null until activate subscribes; isActive and handleEvent treat null as inactive.
	 */
	protected Property<Boolean> subscription; // remote or local
	/**
	 * Non-null only in app-link mode when the presenter returned a controller; deactivate uses it
	 * to unregister the matcher.
	 */
	private ViewStateController session;
	/** The window's page context the local view is opened in; set on activation. */
	private PageContext viewHost;

	public OpenViewAction(MixContext context)
	{
		super("openView", context);
	}

	@Override
	public final String getLabel()
	{
		// viewLabel is filled in activate and cleared by loadState, so this fallback shows until
		// the next activation.
		if(viewLabel == null) return "Open View";
		else return "Open "+viewLabel;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void activate()
	{
		super.activate();
		// Must be set before getViewIndex runs, because its config-tab lookup returns -1 while
		// viewHost is null.
		viewHost = ((MainFrame) context.unwrap()).projectSource;

		if(viewId == null)
		{
			return;
		}

		ActionNode currentNode = buildMenuTree().items.get(0); // views tree
		// The path is a stack of child indexes whose top is the step directly below the views
		// node; an empty path means the saved id matched no entry, and the label is left
		// unchanged.
		Stack<Integer> path = currentNode.findPath(toSettings());
		if(!path.isEmpty())
		{
			while(!path.isEmpty())
			{
				currentNode = currentNode.children.get(path.pop());
			}
			viewLabel = currentNode.label;
		}

		// view id converts to index here
		viewIndex = getViewIndex(viewId);

		if(appLink)
		{
			session = (ViewStateController) context.getPresenter();
			if(session != null)
			{
				// The matcher's target is the resolved index and its expected values are paramA
				// then paramB, in that order.
				listener = new ViewMatcher(viewIndex, paramA, paramB);
				session.addListener((SyncListener) listener);

				// only the first peer is tracked
				synchronized(session.peers)
				{
					Iterator p = session.peers.iterator();
					if(p.hasNext())
					{
						RemotePeer peer = (RemotePeer) p.next();
						// Peers that connect later reach onPeerAdded through the listener
						// registered above, and are ignored while one is already bound.
						listener.onPeerAdded(peer);
					}
				}

				subscription = listener;
				subscription.addListener(this);
			}
		}
		else
		{
			// Local mode watches the window's navigator for the resolved index and the two
			// parameters.
			this.subscription = new FilterNode(viewHost.navigator, viewIndex, new int[] { paramA, paramB });
			subscription.addListener(this);
		}
		setActive( true );
	}

	@Override
	public final void deactivate()
	{
		// subscription is still null when activate returned early for a null view id.
		if(subscription != null)
		{
			subscription.removeListener(this);
		}
		if(session != null)
		{
			session.removeListener(listener);
			// Releasing the bound peer also detaches the matcher from that peer's view-id source.
			if(listener.source != null)
			{
				listener.onPeerRemoved(listener.source);
			}
		}
		super.deactivate();
	}

	@Override
	public ItemList<ActionNode> buildMenuTree()
	{
		ItemList<ActionNode> menu = super.buildMenuTree();

		// setKey names the state key that a chosen child's value is stored under; the keys used
		// here match those written by saveState.
		ActionNode views = create("View").setKey("id").setSorted(true);
		ActionNode chv = create("Channel").setKey("id").setChannel(1)
				.addChild(create("Overview").setValue("chov"))
				.addChild(create("Config").setValue("chcfg"))
				.addChild(create("Assignment").setValue("chasgn"))
				.addChild(create("Gate").setValue("chgate"))
				.addChild(create("PEQ").setValue("chpeq"))
				.addChild(create("GEQ").setValue("chgeq"))
				.addChild(create("Dynamics").setValue("chdyn"))
				.addChild(create("Sends").setValue("chsnd"))
				.addChild(create("Mains").setValue("chmain"));

		ConsoleBase console = context.getConsole();

		if(console.sessionState != null)
		{
			// The entry is labelled with the plural name of the first session item.
			views.addChild(create(console.sessionState.getItemAt(0).getPluralName()).setValue("scene").setChannel(1));
		}

		// The insert count comes from the first channel; with 3 inserts the children are labelled
		// 1 to 3 and store the values 0 to 2 under "param".
		InsertSlot[] inserts = console.channels[0].getInserts();
		if(inserts.length > 0)
		{
			ActionNode insert = create("Insert").setValue("ins").setKey("param").setChannel(1);
			chv.addChild(insert);

			for(int i = 0; i < inserts.length; i++)
			{
				insert.addChild(create(String.valueOf(i + 1)).setValue(i));
			}
		}
		views.addChild(chv);
		views.addChild(create("Home / Mixer").setValue("home").setChannel(1));
		views.addChild(create("Dashboard").setValue("dashboard").setChannel(1));
		views.addChild(create("Scribble Strip").setValue("scblstrp").setChannel(1));

		views.addChild(create("Layouts").setValue("layouts").setChannel(1));
		views.addChild(create("Layers").setValue("layers").setChannel(1));
		views.addChild(create("Mutegroups").setValue("mutegrp").setChannel(1));
		views.addChild(create("DCAs").setValue("dcaassign").setChannel(1));

		ActionNode meterItem = create("Metering").setKey("id").setChannel(1);
		meterItem.addChild(create("I/O").setValue("meteringIo").setChannel(1));
		meterItem.addChild(create("Channels").setValue("meteringCh").setChannel(1));
		meterItem.addChild(create("RTA").setValue("meteringRta").setChannel(1));
		views.addChild(meterItem);

		addAudioPlayerItems(views);

		// config section items
		ActionNode configMenu = create("Console Setup").setKey("id").setChannel(1);

		RoutingHost router = (RoutingHost) ((MainFrame)context.unwrap()).projectSource.getSession();

		TabItem[] allTabs = router.nodeFactory.getExtraItems();
		for(int i = 0, m = allTabs.length; i < m; i++)
		{
			TabItem pageRoot = allTabs[i];
			// Only tabs with a subtitle become entries, and the subtitle is the view id that
			// getViewIndex later resolves to the tab id.
			if(pageRoot.subtitle != null)
			{
				ActionNode configItem = create(pageRoot.label).setValue(pageRoot.subtitle).setChannel(1);
				configMenu.addChild(configItem);
			}
		}
		// An empty Console Setup submenu is left out.
		if(!configMenu.children.isEmpty()) views.addChild(configMenu);

		if(console.effects != null)
		{
			EffectChain effectChain = console.effects;

			ActionNode fxov = create("FX Racks").setValue("fxov").setKey("param").setChannel(1);
			views.addChild(fxov);
			for(ChoiceOption next : (List<ChoiceOption>) effectChain.createItems())
			{
				String label = "Category " + (String) next.label;
				// Each category stores its option index under "param".
				fxov.addChild(create(label).setValue( next.index ));
			}

			ActionNode fx = create("FX").setValue("fx").setKey("param").setChannel(1);
			int pi = 0;
			fxSlotCount = effectChain.getSlotCount();

			for(int i = 0; i < effectChain.getModuleCount(); i++)
			{
				EffectNode next = (EffectNode) effectChain.moduleList.get(i);
				String label = "FX "+(i+1)+" "+next.getLabel();
				// Module i stores the value i under "paramB", since pi advances once per module.
				ActionNode item = create( label )
						.setKey("paramB").setValue(pi++);
				fx.addChild(item);

				if(fxSlotCount > 0)
				{
					// Every module gets the same number of Slot children, taken once from the
					// chain's slot count.
					for(int s = 0; s < fxSlotCount; s++)
					{
						item.addChild(create("Slot "+(s+1)).setValue(s));
					}
				}
			}
			views.addChild(fx);
		}

		menu.add(views);
		menu.add(create("Open via App-Link").setKey("appLink"));

		return menu;
	}

	protected void addAudioPlayerItems(ActionNode views)
	{
		ConsoleBase console = context.getConsole();
		// With no strip filters the Audio Player entry is omitted; each child's value is its
		// position in that list.
		if(console.stripFilters.length == 0) return;

		ActionNode player = create("Audio Player")
				.setValue("audioPlayer").setKey("param").setChannel(1);

		int pi = 0;
		for(PlyEntry pe : console.stripFilters)
		{
			player.addChild(create( pe.getName() ).setValue(pi++));
		}
		views.addChild( player );
	}

	@Override
	public final String getStateName() {
		return BaseControl.onOffText( isActive() );
	}

	@Override
	public final void saveState(DevsonObject state)
	{
		state.putString("id", viewId);

		state.putInt("param", paramA);
		state.putInt("paramB", paramB);

		state.putBoolean("appLink", appLink);
	}

	@Override
	public void loadState(DevsonObject state)
	{
		// Missing keys fall back: the id to "home", the parameters to their current values, and
		// appLink to false.
		viewId = state.getString("id", "home");
		paramA = state.getInt("param", paramA);
		paramB = state.getInt("paramB", paramB);
		appLink = state.getBoolean("appLink", false);

		// A null id or the id "sidebars" is stored as "layouts".
		if(viewId == null || viewId.equals("sidebars"))
		{
			viewId = "layouts";
		}
		// Cleared so that the next activate derives the label for the new id.
		viewLabel = null;
	}

	@Override
	public final boolean isActive()
	{
		if(this.subscription == null) return false;

		return subscription.getValue();
	}

	@Override
	public final boolean handleEvent(boolean keyDown, Object obj)
	{
		// Ignored before activation, and when app-link found no session controller.
		if(viewHost == null || subscription == null)
		{
			return false;
		}
		// A key press opens the view; a release closes it.
		if(keyDown)
		{
			if(appLink)
			{
				ViewMatcher m = listener;
				// Returns false when no peer is bound, because nothing was sent.
				if(m.source == null) return false;
				CallBuilder msg = new CallBuilder();
				msg.setName("/action/view/open");

				msg.addIntArg( viewIndex );
				msg.addIntArg(paramA);
				msg.addIntArg(paramB);

				m.source.sendBytes( msg.toBytes() );
				return true;
			}
			// An unknown index yields no page, and the event reports false.
			Activity page = (ViewPage) viewHost.getPage( viewIndex );
			if(page == null) return false;

			page.onArgs(paramA, paramB);
			viewHost.showPage( (ViewPage) page );
			return true;
		}
		// On release the view is closed only while it is showing, and never when it is "home"; the
		// release still returns true in every case.
		if(this.isActive() && !"home".equals(viewId))
		{
			if(appLink)
			{
				if(listener == null) return true;
				ViewMatcher m = listener;
				if(m.source == null) return true;
				// The back call names the view index the matcher was built with.
				m.source.sendBytes(CallCodec.encodeStringInt("/action/view/back", m.targetId));
			}
			else this.subscription.setValue(Boolean.FALSE, this);
		}
		return true;
	}

	/**
	 * Maps the fixed view ids to page indexes and otherwise searches the config tabs by subtitle,
	 * returning the tab id or -1; a null id throws NullPointerException at the String switch,
	 * which activate avoids by returning early.
	 */
	public int getViewIndex(String viewId)
	{
		switch(viewId)
		{
			case "ins": return 68;
			case "scene": return 57;
			case "home": return 6;
			case "scblstrp": return 24;
			case "layouts": return 31;
			case "layers": return 19;
			case "audioPlayer": return 67;

			case "chov": return 8;
			case "chcfg": return 9;
			case "chgate": return 10;
			case "chasgn": return 69;
			case "chpeq": return 11;
			case "chgeq": return 40;
			case "chdyn": return 12;
			case "chsnd": return 13;
			case "chmain": return 14;

			case "meteringCh": return 7;
			case "meteringRta": return 23;
			case "meteringIo": return 51;

			case "mutegrp": return 27;
			case "dcaassign": return 28;

			case "dashboard": return 38;

			case "fxov": return 25;
			case "fx": return 26;

			default:

				// check config section items
				if(viewHost == null) return -1;
				TabItem[] tabs = ((RoutingHost) viewHost.getSession()).nodeFactory.getExtraItems();

				for(int i = 0, m = tabs.length; i < m; i++)
				{
					TabItem pageRoot = tabs[i];
					if(viewId.equals(pageRoot.subtitle))
					{
						return pageRoot.id;
					}
				}
				break;
		}
		return -1;
	}

	@Override
	public void dataChanged(Object value, Object src)
	{
		Boolean active = (Boolean) value;
		// The new value is not passed on; changeValue is called the same way for every change.
		changeValue(true, true, src, 0);
	}

	/**
	 * Matches the view ids reported by a peer against the expected view and parameters.
	 */
	static final class ViewMatcher extends DataAdapter<Boolean> implements DataListener, SyncListener
	{
		/**
		 * The bound peer, or null when none is bound.
		 */
		RemotePeer source;
		final private int[] expectedValues;
		final int targetId;

		protected ViewMatcher(int viewId, int ... values)
		{
			super(Boolean.FALSE);

			this.targetId = viewId;
			this.expectedValues = values;
		}

		@Override
		public final void onPeerAdded(RemotePeer remote)
		{
			// Binds to one peer at most; later peers are ignored until onPeerRemoved clears the
			// current source.
			if(this.source != null) return;

			this.source = remote;
			remote.viewIdSource.addListener(this);
		}

		@Override
		public final void onPeerRemoved(RemotePeer remote)
		{
			if(this.source == remote)
			{
				this.source.viewIdSource.removeListener(this);
				this.source = null;
			}
		}

		@Override
		public final void onPeerUpdated(RemotePeer remotePeer) {}

		/**
		 * A report is a comma-separated list of entries, each a semicolon-separated list of ints
		 * starting with a view id; with target 5 and expected {2, 0}, the report "6,5;2;0" gives
		 * TRUE, "5;3" gives FALSE, and "5" gives TRUE.
		 */
		@Override
		public final void dataChanged(Object objValue, Object src)
		{
			int viewId;
			String[] ids = ((String)objValue).split(",");
			for(int i = 0, m = ids.length; i < m; i++)
			{
				int[] parts = ByteStrings.splitInts(ids[i], ';');
				viewId = parts[0];
				if(targetId == viewId)
				{
					int values = parts.length - 1;
					// Only as many values as both sides have are compared, so parameters missing
					// from either side count as matching.
					int compare = Math.min( values, expectedValues.length );
					if(compare > 0)
					{
						for(int j = 0; j < compare; j++)
						{
							int v = parts[j+1];
							if(v != expectedValues[j])
							{
								setValue(Boolean.FALSE, this);
								return;
							}
						}
					}
					setValue(Boolean.TRUE, this);
					return;
				}
			}
			// The target view appears in no entry of the report.
			setValue(Boolean.FALSE, this);
		}
	}
}
