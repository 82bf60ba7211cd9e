package lorviDex.channelstrip;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.base.Grouper;
import lorviDex.buttoneditor.ButtonEditRequest;
import lorviDex.canvas.ComponentSpec;
import lorviDex.data.DataAdapter;
import lorviDex.app3.MainFrame;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.selector.DefaultSelector;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.util.ByteStrings;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.Button;

import java.util.ArrayList;
import java.util.List;

public final class ButtonListEditor extends BaseWidget implements DataListener, ClickListener {
	/**
	 * The items to edit
	 */
	public final List<ComponentSpec> items = new ArrayList<>();
	/**
	 * The list to show
	 */
	public final DefaultSelector section;
	/**
	 * The app data
	 */
	public final MainFrame model;
	/**
	 * Add item button
	 */
	private final Button addButton = new Button(context, "Add", 0);
	/**
	 * Edit item button
	 */
	private final Button editButton = new Button(context, "Edit", 1);
	/**
	 * Current selected index
	 */
	public final Property<Integer> selectedIndex = DataAdapter.ofValue(0);
	/**
	 * If set, receives the selector of the selected item.
	 */
	public Property<String> nameSelection;
	/**
	 * Items that can not be edited
	 */
	public List<ComponentSpec> selectable;

	/**
	 * Creates a button list editor.
	 *
	 * @param context App data
	 * @param name    List caption
	 */
	public ButtonListEditor(Context context, String name) {
		super(context);
		model = new Grouper(context).mainFrame;
		section = new DefaultSelector(context, name);
		addWidget(section);
		addWidget(addButton);
		addWidget(editButton);

		addButton.listener = this;
		editButton.listener = this;

		selectedIndex.addListener(this);
	}

	@Override
	public LayoutItem createLayout() {
		LinearLayout row = new RowLayout(0, Metrics.gap);
		section.setWidth(Metrics.unitWidth * 2);
		row.addChild(section);
		row.addChild(addButton);
		row.addChild(editButton);
		return row.getLayout();
	}

	@Override
	public void onClick(int id) {
		if (id == 0) {
			// Add new
			List<ComponentSpec> items;
			items = model.treeWatcher.themes;
			ComponentSpec button = new ComponentSpec();
			// The number is the theme count before adding, e.g. two themes give "Custom-2".
			button.uiType = button.name = "Custom-" + items.size();
			button.cssSelector = ByteStrings.newId();
			// The new item starts with the base "button" rules and the "button enabled" rules,
			// which are kept under the "enabled" key.
			button.addRule(sharedEffects.stylesheet.getRule("button"));
			button.addRule(sharedEffects.stylesheet.getRule("button enabled"), "enabled");
			items.add(button);

			// nameSelection is optional on this path, as in dataChanged, which also checks for
			// null.
			if (nameSelection != null) {
				nameSelection.setValue(button.cssSelector, this);
			}
			// Register the new rules
			sharedEffects.stylesheet.rules.addAll(button.rules);
			ButtonEditRequest event;
			// Edit the item
			event = (ButtonEditRequest) context.createPage(76);
			event.selector = button.cssSelector;
			context.openPage(event);
		} else if (id == 1) {
			// Edit selected
			ComponentSpec selected;
			if ((selected = selectedItem()) == null) {
				return;
			}
			ButtonEditRequest event;
			event = (ButtonEditRequest) context.createPage(76);
			event.selector = selected.cssSelector;
			context.openPage(event);
		}
	}

	/**
	 * @return The currently selected list item, or null if invalid
	 */
	private ComponentSpec selectedItem() {
		int id;
		// Indexes items directly; unlike the strip editor, there is no "Global" entry at 0.
		if ((id = selectedIndex.getValue()) < 0 || id >= items.size()) {
			return null;
		}
		return items.get(id);
	}

	@Override
	public void dataChanged(Object newValue, Object origin) {
		ComponentSpec selected;
		if ((selected = selectedItem()) != null) {
			// Items found in selectable cannot be edited, so Edit is hidden for them; selectable
			// must be set before the selection changes.
			editButton.setVisible(!selectable.contains(selected));
			// Keep UI selection in sync
			if (nameSelection != null) {
				nameSelection.setValue(selected.cssSelector, this);
			}
		}
	}
}
