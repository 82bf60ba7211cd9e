/*
 * Binds a toggle-row button to an effect module's mode parameter, with the module's ports as
 * options, and draws the rack number on the button's left. A plain click reports itemIndex to
 * itemClickListener; in long-press mode, or on a long click, it follows the base selector's click
 * path instead, which can open FxRackDialog. FxRackDialog lists the module's ports by category and
 * writes the chosen port index straight to the bound selection. When the rack is not available,
 * the button shows the name of the node in the rack's slot, and the dialog is refused with a
 * notice.
 */
package lorviDex.selector;

import lorviDex.icons.Icons;
import lorviDex.theme.Color2;
import lorviDex.app.Context;
import lorviDex.all.GroupBatch;
import lorviDex.base.Grouper;
import lorviDex.choice.ChoiceOption;
import lorviDex.util.KeyedGroup;
import lorviDex.notify.NoticeDispatch;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectModule;
import lorviDex.effect.EffectNode;
import lorviDex.effect.ParameterInfo;
import lorviDex.geom.FloatRect;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.StackLayout;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.popup.AbstractPopup;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.toggle.ToggleRow;
import lorviDex.labels.LabelWidget;
import lorviDex.lists.StringList;
import lorviDex.data.DataAdapter;

import java.util.List;

/**
 * FX rack selector - a toggle button that opens a dialog.
 */
public final class FxRackSelector extends OptionSelector<ToggleRow> {

	/**
	 * Passed to itemClickListener on a plain click, and to the base onClick as its action on a
	 * long click.
	 */
	public int itemIndex;

	public ClickListener itemClickListener;

	private final TextLabel rackLabel = new TextLabel(game, "", Alignment.LEFT, 0);

	private EffectChain<?> rackProvider;

	private EffectModule rack;

	/**
	 * When true, a plain click acts as a long click, so it takes the base selector's click path
	 * instead of reporting itemIndex.
	 */
	public boolean longPressMode = false;

	public FxRackSelector(Context context) {
		super(context, "", new ToggleRow(context, Icons.RACK, ""));
		rackLabel.setFontSize(Color2.FONT_SIZE);
		control.setChecked(false);
		// Routes the button's clicks to this selector's onClick.
		control.setListener(this);
		rackLabel.setTextColor(control.label.getTextColor());
	}

	/** The width the selector asks of its layout, as on Button. */
	public final void setPreferredWidth(float width) {
		setWidth(width);
	}

	/** The size the selector asks for, as a box at the origin. */
	public final lorviDex.geom.FloatBox measure() {
		lorviDex.geom.Vec2 size = getSize();
		return new lorviDex.geom.FloatBox(0, 0, size.x, size.y);
	}

	@Override
	public final void update() {
		super.update();
		rackLabel.update();
	}

	@Override
	public final void log(String text) {
		super.log(text);
		rackLabel.setTextColor(control.label.getTextColor());
	}

	public final void setHeaderText(String text) {
		getTextStyle().setText(text);
	}

	public final void setRack(EffectModule module, EffectChain<?> provider) {
		rack = module;
		rackProvider = provider;
		// The rack number is shown 1-based, so a module at index 0 reads "1".
		rackLabel.setText(Integer.toString(module.getIndex() + 1));
		final ParameterInfo[] items = module.getPorts();
		// The ports become the options; modeParameter holds the chosen port's index, which the
		// dialog matches against ParameterInfo.index.
		super.bindSelection(module.modeParameter, items);
		setVisible(true);
	}

	@Override
	public final void layout(float x, float y, float width, float height) {
		// The number label sits 4 density units in from the corner and is 25 wide; setInset
		// reserves 29 units on the left so the button text starts past it.
		rackLabel.setBounds(x + Metrics.density * 4f, y + Metrics.density * 4f, Metrics.density * 25f, Metrics.rowHeight * 0.8f);
		super.layout(x, y, width, height);
	}

	@Override
	protected final void setInset(float rightSideWidth) {
		final float labelWidth = Metrics.density * 29f;
		control.margin = new FloatRect(labelWidth, 0f, rightSideWidth, 0f);
		control.setMargin(new FloatRect(labelWidth, 0f, rightSideWidth, 0f));
	}

	@Override
	public final void draw(GroupBatch batch, float parentAlpha) {
		if (!visible) {
			return;
		}
		// Draw button
		super.draw(batch, parentAlpha);
		// Draw rack number
		rackLabel.draw(batch, parentAlpha);
	}

	@Override
	public final void onClick(final int action) {
		if (longPressMode) {
			onLongClick(action);
		} else if (itemClickListener != null) {
			itemClickListener.onClick(itemIndex);
		}
	}

	@Override
	public final void onLongClick(final int action) {
		// Takes the base selector's click path with itemIndex as the action: the base
		// clickListener if set, otherwise the options dialog.
		super.onClick(itemIndex);
	}

	@Override
	protected final ChoiceOption<String> selectIndex(final int _index) {
		// For an unavailable rack, the label shows the name of the node at the rack's slot, and an
		// empty option is returned in place of a port.
		if (!rack.isAvailable()) {
			final EffectNode node = ((EffectChain<?>) rackProvider).moduleList.get(rack.getSlotIndex());
			control.setLabelText(node.getLabel());
			return ChoiceOption.of("");
		}
		final ChoiceOption<String> option = super.selectIndex(_index);
		if (option == null) {
			return null;
		}
		// The options are the ParameterInfo ports bound in setRack, so the cast holds for them;
		// the toggle shows the chosen port's subtitle.
		final var subtitle = ((ParameterInfo) option).subtitle;
		control.toggle.setText(subtitle);
		return option;
	}

	@Override
	protected final void showOptionsDialog(int position) {
		if (selection == null) {
			return;
		}
		if (!rack.isAvailable()) {
			NoticeDispatch.report(game, "Not available", 0);
			return;
		}
		final Grouper grouper = new Grouper(game);
		// When the node factory reports the rack as supported by the console, no dialog is opened.
		if (grouper.routing.nodeFactory.isSupported(game, rack, grouper.mainFrame.console)) {
			return;
		}
		final List<KeyedGroup<ParameterInfo>> groups = rack.getGroupedPorts();
		final FxRackDialog dialog = new FxRackDialog(game, groups);
		dialog.setTitle("FX Rack " + (rack.getSlotIndex() + 1));
		// The dialog writes the chosen port index directly to the bound selection.
		dialog.listener = selection;
		// Preselect the category and effect holding the current value
		final int current = dialog.listener.getValue();
		// categoryIndex is set before fxIndex because the dialog listens to categoryIndex and
		// rebuilds the fx list for that category in dataChanged. If no port matches, both keep
		// their starting values, 0 and -1.
		search:
		for (int idx = 0; idx < dialog.items.size(); idx++) {
			final List<ParameterInfo> ports = dialog.items.get(idx).items;
			for (int j = 0; j < ports.size(); j++) {
				if (ports.get(j).index == current) {
					dialog.categoryIndex.setValue(idx, null);
					dialog.fxIndex.setValue(j, null);
					break search;
				}
			}
		}
		dialog.buildMenu();
	}

	public static final class FxRackItemView extends ToggleRow {

		public FxRackItemView(Context context, ParameterInfo info) {
			this(context, info.subtitle, info.label);
		}

		private FxRackItemView(Context context, final String category, final String name) {
			super(context, category, name);
			setChecked(false);
			offset.y = Metrics.lineHeight * 1.4f;
		}
	}

	/**
	 * A popup with a category list and an fx list, where the fx list shows the ports of the
	 * category in categoryIndex. Clicking an fx writes its port index to listener and closes the
	 * popup, so listener must be set before the popup is used.
	 */
	static final class FxRackDialog extends AbstractPopup implements DataListener, ClickListener {

		final List<KeyedGroup<ParameterInfo>> items;

		final Property<Integer> categoryIndex = DataAdapter.ofValue(0);

		final Property<Integer> fxIndex = DataAdapter.ofValue(-1);

		Property<Integer> listener;

		private final LabelWidget categoryList = new LabelWidget(game);

		private final LabelWidget fxList = new LabelWidget(game);

		private final TextLabel categoryLabel = new TextLabel(game, "Category");

		private final TextLabel fxLabel = new TextLabel(game, "FX");

		private final StringList categoryView = new StringList(game), fxView = new StringList(game);

		public FxRackDialog(Context context, List<KeyedGroup<ParameterInfo>> items) {
			super(context);
			this.items = items;
			addWidget(categoryList);
			addWidget(fxList);
			addWidget(categoryView);
			addWidget(fxView);
			addWidget(categoryLabel);
			addWidget(fxLabel);
			for (KeyedGroup<ParameterInfo> group : items) {
				categoryView.addValue(group.key);
			}
			categoryView.setSelectionHandler(categoryIndex);
			categoryIndex.addListener(this);
			if (!items.isEmpty()) {
				// Fills the fx list for the starting category; this is skipped when there are no
				// groups, where items.get(0) would fail.
				dataChanged(categoryIndex.getValue(), null);
			}
			fxView.setSelectionHandler(fxIndex);
			fxView.clickListener = this;
		}

		@Override
		public final float scaleHeight(float width, float height) {
			return height * 0.8f;
		}

		@Override
		public final void layoutContent(float x, float y, float width, float height) {
			// The layouts are built anew on each call, with the category column weighted 0.7
			// against 1 for the fx column.
			final StackLayout stack = new StackLayout(1);
			LinearPanel categoryColumn, fxColumn;
			categoryColumn = new LinearPanel(categoryLabel, categoryList, categoryView);
			categoryColumn.crossSizeMode = 1;
			stack.addChild(categoryColumn.getLayout(), 0.7f);
			fxColumn = new LinearPanel(fxLabel, fxList, fxView);
			fxColumn.crossSizeMode = 1;
			stack.addChild(fxColumn.getLayout(), 1f);
			stack.getLayout().setBounds(x, y, width, height);
		}

		@Override
		public final void onClick(int action) {
			// action is the row's position in the fx list, looked up among the current category's
			// ports.
			final KeyedGroup<ParameterInfo> container = items.get(categoryIndex.getValue());
			final ParameterInfo info = container.items.get(action);
			listener.setValue(info.index, this);
			close();
		}

		@Override
		public final void dataChanged(Object value, Object from) {
			final int categoryIndex = (Integer) value;
			final FxRackDialog popup = this;
			// The old item views are disposed before removal, so each rebuild starts from an empty
			// list.
			for (var item : popup.fxView.getItems()) {
				item.dispose();
			}
			popup.fxView.removeAllItems();
			for (final ParameterInfo info : popup.items.get(categoryIndex).items) {
				popup.fxView.addItem(new FxRackItemView(popup.game, info));
			}
			// Only once the list has been laid out (width not zero) do the new items get its
			// bounds, and the row holding the listener's value is reselected if it lies in the
			// shown category.
			if (popup.fxView.width != 0f) {
				popup.fxView.setBounds(popup.fxView.x, popup.fxView.y, popup.fxView.width, popup.fxView.height);
				final int c = popup.categoryIndex.getValue();
				final int i = popup.listener.getValue();
				for (int idx = 0; idx < popup.items.size(); idx++) {
					final KeyedGroup<ParameterInfo> container = popup.items.get(idx);
					final List<ParameterInfo> ports = container.items;
					for (int j = 0; j < ports.size(); j++) {
						final ParameterInfo info = ports.get(j);
						if (info.index == i && idx == c) {
							popup.fxIndex.setValue(j, null);
							return;
						}
					}
				}
			}
		}
	}
}
