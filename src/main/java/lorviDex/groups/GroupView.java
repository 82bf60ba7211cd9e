/*
 * Abstract page for editing a set of groups; subclasses supply the GroupSet and the title word.
 * The selected group index lives in groupIndex, is saved and restored with groupType, and keeps
 * the title current. Open creates the GroupSession if needed and binds it to groupIndex, with the
 * session's tab strip as selector. Each later index change disposes the controls and applies the
 * newly chosen group's state. An out-of-range index on open raises SetupException, which is
 * reported before the page closes.
 */
package lorviDex.groups;

import lorviDex.page.PageContext;
import lorviDex.automix2.ChannelPanels;
import lorviDex.channel5.Channel;
import lorviDex.data.DataAdapter;
import lorviDex.devson.DevsonObject;
import lorviDex.error.SetupException;
import lorviDex.grouping.model.GroupEntry;
import lorviDex.grouping.model.GroupSet;
import lorviDex.grouping.model.GroupState;
import lorviDex.app.Context;
import lorviDex.labels.LabelWidget;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.panels2.GroupList;
import lorviDex.menu2.MenuItem;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.notify.NoticeDispatch;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.pages.ViewPage;
import lorviDex.popup.Dialog;
import lorviDex.tabs.TabItem;
import lorviDex.tabs.TabStrip;
import lorviDex.ui3.Metrics;
import lorviDex.base.BaseWidget;

import java.util.List;

public abstract class GroupView extends ViewPage implements DataListener 
{
	/**
	 * Read by createProcessor, which runs only when a session is created, so a change takes effect
	 * for the next new session.
	 */
	protected int groupType = 8;
	private GroupSession session;
	private final Property<Integer> groupIndex = DataAdapter.ofValue(0);

	public GroupView(PageContext context, int type)
	{
		super(context, type);

		// The page listens only to keep its title in step with the index.
		groupIndex.addListener(this);
	}

	@Override
	public final int getGroupCount()
	{
		return 0;
	}

	public final void setGroupState(int groupID, int groupT)
	{
		this.groupType = groupT;
		groupIndex.setValue(groupID, this);
	}

	@Override
	public final void restoreState(DevsonObject state)
	{
		// A missing groupID keeps the current index, and a missing groupT falls back to 8.
		groupIndex.setValue(state.getInt("groupID", groupIndex.getValue()), this);
		groupType = state.getInt("groupT", 8);
	}

	@Override
	public final void open()
	{
		context.log(getTitle() + " setup");
		updateTitle();

		if(session == null) {
			session = new GroupSession(context, createProcessor(), console);
		}

		// bind the session to the selected group index on every open
		try {
			GroupSession s = session;
			Property<Integer> state = groupIndex;
			// The session keeps the property so its dispose can remove its listener again.
			s.indexState = state;
			s.levels.setSelection(state);
			state.addListener(s);
			// Applies the group state immediately; an index outside the group list throws and
			// lands in the catch below.
			s.selectIndex(state.getValue());
		}
		catch(SetupException e) {
			NoticeDispatch.report(context, e.getMessage(), 0);
			context.close();
			return;
		}

		context.setContent(session);
	}
	
	protected abstract GroupSet createProcessor();

	@Override
	public final void addMenuItems(MenuItem menu)
	{
		// Id 17 is the one onMenuItem handles.
		menu.addItemWithId(17, "Reset", "undo", 0);
	}

	@Override
	public final boolean onMenuItem(int item)
	{
		switch(item) {
			case 17:
				Dialog dialog = new Dialog(context, "Reset this " + getTitle() + "?");
				dialog.setTitle("Reset");
				// Only Yes acts, resetting the groups in the current session's channel list.
				dialog.addButton("Yes", button -> session.controls.channelList.resetGroups());
				dialog.addButton("No", null);
				dialog.buildMenu();
				return true;
		}

		return false;
	}

	@Override
	public final void close()
	{
		if(session != null) {
			session.dispose();
			session = null;
		}
	}

	@Override
	public final void saveState(DevsonObject state)
	{
		// Keys match those read back in restoreState.
		state.putInt("groupID", groupIndex.getValue());
		state.putInt("groupT", groupType);
	}
	
	protected abstract String getTitle();

	private void updateTitle()
	{
		int id = groupIndex.getValue();
		// Shows the index one-based, so index 0 gives "DCA 1".
		context.setTitle(getTitle() + " " + (id+1));
	}

	@Override
	public void dataChanged(Object data, Object token)
	{
		Integer groupID = ((Integer) data);
		// The title is only updated while the page has a context.
		if(context != null) {
			updateTitle();
		}
	}

	static final class GroupSession extends BaseWidget implements DataListener
	{
		final TabStrip levels = new TabStrip(context);
		final GroupControls controls;
		Property<Integer> indexState;
		private final GroupSet group;

		public GroupSession(Context context, GroupSet group, ConsoleBase<?> console)
		{
			super(context);
			this.group = group;

			controls = new GroupControls(context, group, console);

			List<GroupEntry> groupItems = group.getItems();
			TabItem[] tabs = new TabItem[groupItems.size()];
			for(int i = 0; i < tabs.length; i++) {
				// One tab per group item, with the item's index as tab id and its label as text.
				tabs[i] = new TabItem(i, groupItems.get(i).getLabel());
			}

			levels.setTabs(tabs);

			addChild(controls);
			addChild(levels);
		}

		@Override
		public final void dispose()
		{
			super.dispose();
			// Relies on open having set indexState before the session can be disposed.
			indexState.removeListener(this);
		}

		final void selectIndex(int i) throws SetupException
		{
			// Valid indices run from 0 to count minus 1; with 4 groups, index 4 throws.
			int numGroups = group.getItems().size();
			if(i < 0 || i >= numGroups) {
				throw new SetupException();
			}

			controls.applyState(group.getItem(i));
		}

		@Override
		public final void layoutChildren()
		{
			float padding = Metrics.gap;

			// The tab strip and channel header stack full width at the top; the label strip and
			// channel list fill the center.
			DockLayout dl = new DockLayout(padding);
			float zoneW = width;

			levels.width = zoneW;

			LinearLayout linearLayout = new FlexLayout(0, Metrics.gap);
			linearLayout.crossSizeMode = 1;
			linearLayout.addChild(levels);
			linearLayout.addChild(controls.panel);
			dl.setTopChild(linearLayout.getLayout());

			LinearPanel centerPanel = new LinearPanel(null, controls.strip, controls.channelList);
			centerPanel.crossSizeMode = 1;
			centerPanel.mainAxis = 2;

			dl.centerChild = centerPanel.getLayout();

			dl.getLayout().setBounds(x, y, width, height);
		}

		@Override
		public final void dataChanged(Object data, Object token)
		{
			Integer groupID = ((Integer) data);
			// The controls are disposed before the new state is applied. An out-of-range index is
			// ignored, leaving them without a new state.
			controls.dispose();
			try {
				selectIndex(groupID);
			}
			catch(SetupException e) {

			}
		}
	}

	public static final class GroupControls extends BaseWidget
	{
		public final ChannelPanels.Header panel;
		public final GroupList channelList;
		private final List<Channel> targets;
		private final ConsoleBase<?> source;

		final LabelWidget strip = new LabelWidget(context);

		public GroupControls(Context context, GroupSet group, ConsoleBase<?> console)
		{
			super(context);
			this.source = console;
			// The target channels come from the group set via the console, and the same list feeds
			// both the channel list and getStates.
			this.targets = console.createPresenter(group);

			channelList = new GroupList(context, console, targets, false);
			panel = new ChannelPanels.Header(context, i -> {}, console);

			addChild(strip);
			addChild(panel);
			addChild(channelList);
		}

		public final void applyState(GroupState state)
		{
			// Binds one state property per target channel to the list. The header then shows the
			// group's own channel, or, when it has none, its label, kind and index.
			Property[] states = state.getStates(targets);
			channelList.bindStates(states);
			GroupEntry item = state.getItem();

			Channel c = item.getChannel();
			if(c != null) {
				panel.setChannel(c, source);
			}
			else {
				panel.setChannelInfo((String) item.getLabel().getValue(), item.getKind(), item.getIndex(), null, source);
			}
		}
	}
}
