/*
 * Adds a Setup entry to the menu when the selected item is an SD card recorder; choosing it opens
 * a config popup. The popup lists the console's input-bus channels, then one extra channel for
 * each stereo FX pair, named after the track found in that pair's cell. Each listed group gets a
 * toggle tied to one bit of the recorder's pageList, the recorder arm mask. The popup is capped at
 * 8.5 units wide and 5 units high.
 */
package lorviDex.builtin;

import lorviDex.binding7.Bounds;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Track;
import lorviDex.bindings.BitBinding;
import lorviDex.channel5.Channel;
import lorviDex.channel5.RouteInfo;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.panels2.GroupList;
import lorviDex.app.Context;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.DockLayout;
import lorviDex.menu2.MenuItem;
import lorviDex.routing5.OutputRouting;
import lorviDex.page.PageContext;
import lorviDex.plyview.PlyPage;
import lorviDex.popup.AbstractPopup;
import lorviDex.observe.Property;
import lorviDex.recorder.SdCardRecorder;
import lorviDex.ui3.Metrics;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class SetupModule extends PlyPage {

	public SetupModule (PageContext page) {
		super(page);
	}

	@Override
	public void addMenuItems(MenuItem menu) {
		if (selected instanceof SdCardRecorder) {
			menu.addItemWithId(0, "Setup", "gear", 0);
		}
	}

	@Override
	public boolean handleAction(int id) {
		if (id == 0) {
			// The cast assumes action 0 comes from the Setup entry, which is added only while
			// selected is an SdCardRecorder.
			SdCardRecorder recorder = (SdCardRecorder) selected;
			new ConfigPanel(context, console, recorder).buildMenu();
			return true;
		} else {
			return false;
		}
	}

	static final class ConfigPanel extends AbstractPopup {
		private final GroupList configSection;
		private final TextLabel recordArm = new TextLabel(
			context, "Record Arm");

		public ConfigPanel(Context context, ConsoleBase<?> console, SdCardRecorder recorder) {
			super(context);
			setTitle("Config");

			// Copied into a new ArrayList so that FX pair entries can be appended after the
			// input-bus channels.
			List<Channel> groups = new ArrayList<>(console.createPresenter(console.model.inputBus));
			OutputRouting fu =
				(OutputRouting) console.createRouteConfig();
			RowSet rows = fu.getFxOptions();
			for (int i = 0; i < fu.stereoPairs.size(); i++) {
				Bounds pp = fu.stereoPairs.get(i);
				// Looks up the cell addressed by the pair's start and end values. When no cell is
				// found, the name stays the empty string.
				Pair item = rows.findCell(
					(Integer) pp.getStart().getValue(), (Integer) pp.getEnd().getValue());
				String name = "";
				if (null != item)
					name = (String) ((Track) item.second).getDisplayName().getValue();
				Channel group =
					Channel.fromName(name);
				// Every added group is routed to slot 0 of the input bus, whatever the pair it
				// came from.
				group.routeInfo = new RouteInfo(0, console.model.inputBus);
				groups.add(group);
			}

			configSection = new GroupList(context, console, groups, false);
			// one arm bit of the recorder per group
			Property[] ends = new Property[groups.size()];
			for (int i = 0; i < ends.length; i++) {
				// Group i gets mask 1 << i, so group 3 maps to bit value 8; Java shifts an int by
				// i mod 32, so the masks stay distinct for at most 32 groups.
				ends[i] = new BitBinding(recorder.pageList, 1 << i);
			}
			configSection.bindStates(ends);

			addChild(recordArm);
			addChild(configSection);
		}

		@Override
		public void layoutContent(float x, float y, float w, float h) {
			DockLayout dock = new DockLayout(Metrics.gap);
			dock.setTopChild(recordArm);
			dock.centerChild = configSection;
			dock.build().place(x, y, w, h);
		}

		@Override
		public float scaleWidth(float w) {
			// Takes the smaller of the offered width and 8.5 unit widths; for example, an offer of
			// 20 units yields 8.5.
			return Math.min(w, Metrics.unitWidth * 8.5f);
		}

		@Override
		public float scaleHeight(float w, float h) {
			return Math.min(h, Metrics.unitHeight * 5.0f);
		}
	}

}
