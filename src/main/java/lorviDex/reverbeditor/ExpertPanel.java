/*
 * Builds an editor panel for a reverb effect node. Six knobs are bound to named processor
 * parameters, and a tab strip picks one of the processor's parameter groups, whose items are
 * spread across two rows of four slot knobs. The tab strip and this panel share the selectedIndex
 * property: a tab change writes it, and dataChanged rebinds the slot rows to that group.
 * bindEffect must run before buildLayout, because buildLayout sizes the tab scroller from the
 * group list that bindEffect stores.
 */
package lorviDex.reverbeditor;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.knobs.BodyWidget;
import lorviDex.data.DataAdapter;
import lorviDex.ui3.Metrics;
import lorviDex.layout.Layout;
import lorviDex.effect.EffectNode;
import lorviDex.effects4.AbstractReverb;
import lorviDex.widget2.LayoutItem;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.SplitLayout;
import lorviDex.cells.InputCell;
import lorviDex.labels.LabelWidget;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.tabs.TabItem;
import lorviDex.tabs.TabScroller;
import lorviDex.tabs.TabStrip;
import lorviDex.util.KeyedList;

import java.util.List;

public final class ExpertPanel
		extends Layout
		implements DataListener {
	private final BodyWidget lowFilter;
	private final BodyWidget lowDamping;
	private final BodyWidget midDamping;
	private final BodyWidget highDamping;
	private final BodyWidget shelfA;
	private final BodyWidget shelfB;
	private final LabelWidget bankA;
	private final LabelWidget bankB;
	private final LabelWidget bankC;
	private final TextLabel expertLabel;
	private final TabStrip expertSelector;
	private final Property<Integer> selectedIndex;
	private final SlotsPanel slotsLeft;
	private final SlotsPanel slotsRight;

	/**
	 * Groups from processor.buildGroups(). Each group's key labels one tab and its items feed the
	 * slot rows. Null until bindEffect runs.
	 */
	private List<KeyedList<Property<Float>>> slotLists;

	public ExpertPanel(Context context) {
		super(context);

		this.lowFilter = new BodyWidget(this.context);
		this.lowDamping = new BodyWidget(this.context);
		this.midDamping = new BodyWidget(this.context);
		this.highDamping = new BodyWidget(this.context);
		this.shelfA = new BodyWidget(this.context);
		this.shelfB = new BodyWidget(this.context);
		this.bankA = new LabelWidget(this.context);
		this.bankB = new LabelWidget(this.context);
		this.bankC = new LabelWidget(this.context);
		this.expertLabel = new TextLabel(this.context, "Expert");
		this.expertSelector = new TabStrip(this.context, new TabItem[0]);
		this.slotsLeft = new SlotsPanel(this.context);
		this.slotsRight = new SlotsPanel(this.context);
		// Starts at group 0. It is given to expertSelector below, so the tab strip and this panel
		// read and write the same index.
		this.selectedIndex = DataAdapter.ofValue(Integer.valueOf(0));

		addWidget(this.bankB);
		addWidget(this.bankA);
		addWidget(this.bankC);
		addWidget(this.lowFilter);
		addWidget(this.lowDamping);
		addWidget(this.midDamping);
		addWidget(this.highDamping);
		addWidget(this.shelfA);
		addWidget(this.shelfB);
		addWidget(this.expertLabel);

		this.expertSelector.setSelection(this.selectedIndex);
		addWidget(this.expertSelector);
		addWidget(this.slotsLeft);
		addWidget(this.slotsRight);

		// Any change to the index, such as a tab click, calls dataChanged, which redraws the slot
		// rows.
		this.selectedIndex.addListener(this);
	}

	@Override
	public final void bindEffect(final EffectNode<?> node, final InputCell data, final int slot, final ConsoleBase<?> console) {
		// The cast assumes a reverb node. Any other node type throws ClassCastException here.
		final AbstractReverb processor = (AbstractReverb) node;

		this.slotLists = processor.buildGroups();
		final TabItem[] tabs = new TabItem[this.slotLists.size()];
		// Each tab's id equals its position in slotLists. The selected value can therefore index
		// the group list directly.
		for (int i = 0; i < tabs.length; ++i) {
			tabs[i] = new TabItem(i, this.slotLists.get(i).key);
		}
		this.expertSelector.setTabs(tabs);

		this.shelfA.bind(processor.lowCut);
		this.shelfB.bind(processor.hiCut);

		this.lowFilter.bind(processor.predelay);
		this.lowDamping.bind(processor.decay);
		this.midDamping.bind(processor.hfDecay);
		this.highDamping.bind(processor.hfSlope);

		// Shows the first group. An empty group list would make get(0) fail.
		showSlot(0);
	}

	/**
	 * Fills the left row from item 0 and the right row from the item just past the left row's four
	 * slots. For a group of 6 items, the left row binds items 0-3, and the right row binds items
	 * 4-5 and hides its last two slots.
	 */
	private void showSlot(final Integer iSelected) {
		this.slotsLeft.dispose();
		this.slotsRight.dispose();

		final List<Property<Float>> filters = this.slotLists.get(iSelected).items;
		this.slotsLeft.fillSlots(filters, 0);
		this.slotsRight.fillSlots(filters, this.slotsLeft.slots.length);
	}

	@Override
	public final LayoutItem buildLayout() {
		// The left column holds two rows. The knobs bound to predelay, decay, hfDecay and hfSlope
		// sit beside bankA, and the lowCut and hiCut knobs sit beside bankB. The right column
		// wraps the tab selector and both slot rows between expertLabel and bankC.
		final RowLayout layout = new RowLayout(0, 3.0f * Metrics.gap);

		{
			final FlexLayout left = new FlexLayout(0, 5.0f * Metrics.gap);
			{
				{
					final RowLayout shelfGainPanel = new RowLayout(0, Metrics.gap);
					shelfGainPanel.add(this.lowFilter);
					shelfGainPanel.add(this.lowDamping);
					shelfGainPanel.add(this.midDamping);
					shelfGainPanel.add(this.highDamping);

					final SplitLayout split = new SplitLayout(new PaddedItem(shelfGainPanel.getLayout()).getLayout(), this.bankA);

					left.add(split);
				}

				{
					final RowLayout shelfFreqPanel = new RowLayout(0, Metrics.gap);
					shelfFreqPanel.add(this.shelfA);
					shelfFreqPanel.add(this.shelfB);

					final SplitLayout split = new SplitLayout(new PaddedItem(shelfFreqPanel.getLayout()).getLayout(), this.bankB);

					left.add(split);
				}
			}
			layout.add(left.getLayout());
		}

		{
			final TabScroller gainStrip = new TabScroller(this.context);
			// One tab width per group, so three groups give a strip 3 * Metrics.tabWidth wide.
			// Needs slotLists from bindEffect.
			gainStrip.setSize(Metrics.tabWidth * this.slotLists.size(), Metrics.tabHeight);

			final FlexLayout middle = new FlexLayout(0, Metrics.gap);
			{
				final SplitLayout selector = new SplitLayout(gainStrip, this.expertSelector);
				middle.add(selector.getLayout());
			}
			{
				final FlexLayout slotsPanel = new FlexLayout(0, Metrics.gap);
				slotsPanel.add(this.slotsLeft);
				slotsPanel.add(this.slotsRight);
				middle.add(slotsPanel.getLayout());
			}

			final LinearPanel centralPanel = new LinearPanel(this.expertLabel, this.bankC, middle.getLayout());
			layout.add(centralPanel.getLayout());
		}
		return layout.getLayout();
	}

	@Override
	public final void dataChanged(final Object newValue, final Object origin) {
		// newValue is the tab index written into selectedIndex, so it is cast to Integer.
		showSlot((Integer) newValue);
	}

	/**
	 * Row of four controls showing a window of a parameter list, starting at a given offset.
	 */
	static final class SlotsPanel
			extends BaseWidget {
		final BodyWidget[] slots;

		public SlotsPanel(final Context context) {
			super(context);
			// Fixed at four. showSlot uses this length as the right row's starting offset.
			this.slots = new BodyWidget[4];

			for (int i = 0; i < this.slots.length; ++i) {
				final BodyWidget slot = new BodyWidget(context);
				addWidget(slot);
				this.slots[i] = slot;
			}
		}

		@Override
		public final LayoutItem buildLayout() {
			final RowLayout layout = new RowLayout(0, Metrics.gap);

			for (final BodyWidget slot : this.slots) {
				layout.add(slot);
			}

			return layout.getLayout();
		}

		/**
		 * Slot j shows list item from + j, and slots whose item index falls past the list end are
		 * hidden. With a 5-item list and from = 4, slot 0 binds item 4 and slots 1-3 are hidden.
		 */
		public final void fillSlots(final List<Property<Float>> list, final int from) {
			for (int i = from; i < this.slots.length + from; ++i) {
				if (i >= list.size()) {
					this.slots[i - from].setVisible(false);
				} else {
					this.slots[i - from].bind(list.get(i));
				}
			}
		}
	}
}
