package lorviDex.channelstrip;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.base.Grouper;
import lorviDex.canvas.LayoutManager;
import lorviDex.data.DataAdapter;
import lorviDex.devson.DevsonObject;
import lorviDex.app3.MainFrame;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.observe.Property;
import lorviDex.selector.DefaultSelector;
import lorviDex.strip3.StripList;
import lorviDex.strip.DefaultLayout;
import lorviDex.strip.UiProfile;
import lorviDex.stripeditor.StripEditRequest;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.util.ArrayBuilder;
import lorviDex.util.ByteStrings;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.Button;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
		Strip selector		[ Add ][Edit]
	 */
public final class ChannelStripEditor extends BaseWidget implements ClickListener {
	private final DefaultSelector settingsSection = new DefaultSelector(context, "Channel strip settings");
	private final Button addButton = new Button(context, "Add", 0);
	private final Button editButton = new Button(context, "Edit", 1);
	private final Property<Integer> selectedIndex = DataAdapter.ofValue(0);
	/**
	 * The application data structures
	 */
	private final MainFrame model;
	/**
	 * Available channel strip profiles
	 */
	private List<UiProfile> strips;
	/**
	 * The settings target
	 */
	private DevsonObject settings;

	public ChannelStripEditor(Context context) {
		super(context);
		model = new Grouper(context).mainFrame;
		addWidget(settingsSection);
		addWidget(addButton);
		addWidget(editButton);

		addButton.listener = this;
		editButton.listener = this;

		// Edit is hidden while "Global" (index 0) is selected, since there is no strip profile to
		// open.
		selectedIndex.addListener((index, origin) -> editButton.setVisible(index > 0));
	}

	/**
	 * Loads settings and fills the strip selector.
	 *
	 * @param settings Settings to load
	 */
	public void loadSettings(DevsonObject settings) {
		this.settings = settings;
		// Load selected custom UI layout id
		String savedName = settings.getString("chStripSetting", null);

		// List available strip profiles
		strips = new ArrayList<>(model.treeWatcher.stripSettings.values());
		// Sorting by name fixes the order that selectedIndex refers to; selectedStrip() relies on
		// strips keeping this order until the next load.
		Collections.sort(strips, (a, b) -> a.name.compareTo(b.name));
		ArrayBuilder<String> options = new ArrayBuilder<>(String.class, strips.size() + 1);
		// "Global" is added first so that a strip's selector index is its list index plus one,
		// e.g. the third sorted strip is option 3.
		options.add("Global");
		for (UiProfile strip : strips) {
			options.add(strip.name);
		}

		// The old selector binding is released before it is rebound to the new options.
		settingsSection.dispose();
		settingsSection.setSelectionWithOptions(selectedIndex, options.items);

		// Select currently used
		if (savedName != null) {
			// The saved value is matched against uuid, not the display name; if no profile has
			// that uuid, the selection falls back to Global.
			for (int i = 0; i < strips.size(); i++) {
				if (savedName.equals(strips.get(i).uuid)) {
					selectedIndex.setValue(i + 1, this);
					return;
				}
			}
		}
		selectedIndex.setValue(0, this);
	}

	@Override
	public void dispose() {
		// Stores null for Global, otherwise the uuid of the chosen strip, so loadSettings can find
		// it again.
		UiProfile selected;
		if ((selected = selectedStrip()) == null) {
			settings.putString("chStripSetting", null);
		} else {
			settings.putString("chStripSetting", selected.uuid);
		}
		super.dispose();
	}

	@Override
	public LayoutItem createLayout() {
		LinearLayout row = new RowLayout(0, Metrics.gap);
		settingsSection.setWidth(Metrics.unitWidth * 2);
		row.addChild(settingsSection);
		row.addChild(addButton);
		row.addChild(editButton);
		return row.getLayout();
	}

	@Override
	public void onClick(int id) {
		if (id == 0) {
			// Add new

			// Create clone of the current layout
			DefaultLayout inputs = model.globalSettings.appSettings.getChannelStrip();

			UiProfile profile = new UiProfile(inputs);
			// Clear the profile's items before copying the current layout
			profile.settings.items.clear();
			// Each entry is copied through the LayoutItem constructor, so the new profile gets its
			// own list and the current layout keeps its own items.
			for (lorviDex.strip.LayoutItem item : inputs.items) {
				profile.settings.items.add(new lorviDex.strip.LayoutItem(item));
			}
			// The name number is the profile count before this one is added, e.g. three profiles
			// give "Custom-3".
			profile.name = "Custom-" + model.treeWatcher.stripSettings.size();

			// Register the strip and its source
			LayoutManager layoutMgr;
			layoutMgr = model.treeWatcher;
			// The uuid is set before both registrations because it is the key in stripSettings and
			// stripSources.
			profile.uuid = ByteStrings.newId();
			layoutMgr.stripSettings.put(profile.uuid, profile);
			layoutMgr.stripSources.put(profile.uuid, new StripList(profile.settings, layoutMgr.context));


			openStrip(profile);
		} else if (id == 1) {
			// Edit selected
			UiProfile selected;
			if ((selected = selectedStrip()) == null) {
				return;
			}
			openStrip(selected);
		}
	}

	private void openStrip(UiProfile selected) {
		StripEditRequest event = (StripEditRequest) context.createPage(74);
		event.stripId = selected.uuid;
		context.openPage(event);
	}

	/**
	 * @return The currently selected strip, or null if global
	 */
	private UiProfile selectedStrip() {
		int sourceId;
		// Index 0 (Global) gives -1 here, and an index past the list gives an index out of range;
		// both return null.
		if ((sourceId = selectedIndex.getValue() - 1) < 0 || sourceId >= strips.size()) {
			return null;
		}
		return strips.get(sourceId);
	}
}
