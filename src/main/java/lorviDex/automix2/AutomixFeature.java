/*
 * Builds the automix page. On show it asks the console for the automix settings node and, when the
 * node exists, fills the page with an AutomixView. The view makes one BankList per mixer. Each
 * BankList holds ChannelBank tiles of eight sends with small per-send cells, and a RowList of
 * AutomixStrip editors sits below them. All tiles and the view share one BankSelection property:
 * tapping a tile sets it, each tile compares it with its own range to change its background text,
 * and the view rebinds its strips to the selected eight sends. When the source has a level
 * property, each change of it rebuilds the whole set of banks.
 */
package lorviDex.automix2;

import lorviDex.base.BaseWidget;
import lorviDex.data.DataAdapter;
import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.choice.ChoiceOption;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.UpdateListener;
import lorviDex.labels.LabelWidget;
import lorviDex.dial.Knob;
import lorviDex.dial.KnobDbLabel;
import lorviDex.fader.Fader;
import lorviDex.mixer4.MixerFlowLayout;
import lorviDex.util.Functions;
import lorviDex.guard.GatedSink;
import lorviDex.page.PageContext;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.AlignBox;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.SplitLayout;
import lorviDex.layout8.WeightedLayout;
import lorviDex.menu2.MenuItem;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.SettingKeys;
import lorviDex.mixerlist.ChannelControl;
import lorviDex.mixerlist.MixerItem;
import lorviDex.mixerlist.MixerSource;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.menu.MenuBuilder;
import lorviDex.pad.IndicatorWidget;
import lorviDex.pages.ViewPage;
import lorviDex.popup.AbstractPopup;
import lorviDex.selector.DefaultSelector;
import lorviDex.tabs.Spacer;
import lorviDex.task.DeferredAction;
import lorviDex.touch.TouchDispatcher;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.app.Context;
import lorviDex.widgets.Widget;
import lorviDex.widgets.WidgetPool;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;

import java.util.ArrayList;
import java.util.List;

public final class AutomixFeature extends ViewPage {
	/**
	 * Built on each successful show() and disposed in hide().
	 */
	private AutomixFeature.AutomixView panel;
	/**
	 * Automix settings node read from the console outbox in show(). It is null before that or when
	 * the console lacks it, and then the Settings menu opens nothing.
	 */
	private MixerSource mixState;
	public AutomixFeature(PageContext pageContext) {
		super(pageContext, 71);
	}

	@Override
	public final void addMenuItems(MenuItem menuItem) {
		// Item id 0 is the one onMenuItem() handles.
		menuItem.addItemWithId(0, "Settings", "gear", 0);
	}

	@Override
	public final boolean onMenuItem(int id) {
		if (id == 0) {
			// The id is consumed even when no settings node is loaded; the popup is then simply
			// not opened.
			if (this.mixState != null) new SettingsPanel(this.context, this.mixState).buildMenu();
			return true;
		}
		return false;
	}

	@Override
	public final void show() {
				this.context.setTitle("Automix");
				this.context.setSubtitle((String) null);
				// Sends request 4098 with no arguments each time the page appears; hide() stops
				// the same id.
				this.console.getConnection().getSender()
					.send(4098, new int[0]);
				this.mixState = this.console.outbox.getChildOf(SettingKeys.automixKey);
				// Without the settings node the empty state is shown and no view is built.
				if (this.mixState == null) {
					this.context.showEmptyState();
					return;
				}
				this.panel = new AutomixFeature.AutomixView(this.context, this.mixState, this.console);
				this.context.setContent(this.panel);
	}

	@Override
	public final void hide() {
		// Disposing the view detaches it from the mixer's level property.
		if (this.panel != null) this.panel.dispose();
		if (this.service == null) return;
		console.getConnection().getSender()
			.stop(4098);
	}

	/**
	 * Tile for one block of eight consecutive sends of a mixer, labeled with its 1-based range. A
	 * tap publishes its block as the shared selection, and every selection change updates its
	 * background text.
	 */
	static final class ChannelBank extends BaseWidget implements DataListener, ClickListener {
		private final TextLabel label;
		final ChannelCell[] strips;
		private final LabelWidget background = new LabelWidget(super.context);
		/**
		 * Zero-based index of the first send in the block; BankList passes a multiple of eight.
		 */
		final int firstChannel;
		final int channelCount;
		/**
		 * Set by BankList right after construction; dispose() and onClick() rely on selectionBus
		 * being set.
		 */
		MixerItem channels;
		Property<BankSelection> selectionBus;
		private final TouchDispatcher gesture = new TouchDispatcher(this, this, null);

		public ChannelBank(Context context, int first) {
			super(context);
			this.channelCount = 8;
			this.firstChannel = first;
			this.strips = new ChannelCell[8];
			// The label is 1-based and inclusive: first 16 gives "17-24", even when the mixer has
			// fewer sends.
			this.label = new TextLabel(context, first + 1 + "-" + (first + 8));
			this.addChild(this.background);
			this.addChild(this.label);
			for (int i = 0; i < this.strips.length; i++) {
				ChannelCell cell = new ChannelCell(context);
				this.addChild(cell);
				this.strips[i] = cell;
			}
		}

		@Override
		public final void layout() {
			LinearLayout stripRow;
			(stripRow = new RowLayout(2, Metrics.gap)).crossSizeMode = 1;
			ChannelCell[] cells;
			int length = (cells = this.strips).length;
			for (int i = 0; i < length; i++) stripRow.addChild(cells[i]);
			stripRow.getLayout();
			LinearLayout column = new FlexLayout(4, Metrics.gap);
			this.label.setHeight(Metrics.labelHeight * 0.7F);
			column.addChild(this.label);
			PaddedItem padded;
			(padded = new PaddedItem(stripRow)).inset = 0.0F;
			column.addChild(padded.getLayout());
			this.background.setBounds(this.x, this.y, this.width, this.height);
			column.getLayout().setBounds(this.x, this.y, this.width, this.height);
		}

		@Override
		public final void dispose() {
			// Detaching from the shared property keeps a disposed tile from reacting to later
			// selections.
			this.selectionBus.removeListener(this);
			super.dispose();
		}

		@Override
		public final void onClick(int position) {
			// Reached through the gesture dispatcher, which was built with this tile as its click
			// listener. Passing this as the source marks the tile as the origin of the change.
			this.selectionBus.setValue(
				new AutomixFeature.BankSelection(this.channels, this.firstChannel), this);
		}

		@Override
		public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
			// Pointer events are passed on to the 2-suffixed touch handlers.
			return this.dispatchTouchDown(screenX, screenY, pointer, button);
		}

		@Override
		public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
			return this.dispatchTouchUp(screenX, screenY, pointer, button);
		}

		@Override
		public final boolean touchDragged(int screenX, int screenY, int pointer) {
			return this.dispatchTouchDragged(screenX, screenY, pointer);
		}

		@Override
		public final boolean touchDown(float x, float y, int pointer) {
			// The press, drag and release are all forwarded, so the dispatcher sees the whole
			// gesture.
			this.gesture.press(0);
			return true;
		}

		@Override
		public final void touchDragged(float x, float y) {
			this.gesture.drag(x, y);
		}

		@Override
		public final void touchUp(float x, float y, int pointer) {
			this.gesture.release();
		}

		@Override
		public final void dataChanged(Object value, Object source) {
			// A tile matches only when the selection refers to the same MixerItem instance and
			// starts at the tile's first channel; a null selection counts as no match. Example:
			// tile 16 of mixer A matches BankSelection(A, 16) but not (A, 8) or (B, 16).
			AutomixFeature.BankSelection selection = (AutomixFeature.BankSelection) value;
			ChannelBank self = this;
			ChannelBank target;
			int match;
			if (selection != null && selection.channels == self.channels) {
				target = self;
				if (target.firstChannel == selection.bankIndex) match = 1;
				else match = 0;
			} else {
				target = self;
				match = 0;
			}
			int matched = match;
			ChannelBank t = target;
			if (matched != 0) {
				// The matching tile gets the enabled background text; every other tile reverts to
				// the plain text.
				t.background.setText("meterbridge enabled");
				return;
			}
			t.background.setText("meterbridge");
		}
	}

	/**
	 * One mixer's row: its on/off button bound to the mixer's active value, its name, and one
	 * ChannelBank per started block of eight sends.
	 */
	static final class BankList extends BaseWidget {
		private final ChannelBank[] banks;
		private final TextLabel bankTitle;
		private final LabelWidget meterTheme = new LabelWidget(super.context);
		private final BindableButton bankLabel;

		{
			this.bankLabel = new BindableButton.OnOffButton(super.context);
		}

		public BankList(Context context, MixerItem mixerItem, Property<BankSelection> selection) {
			super(context);
			this.addChild(this.meterTheme);
			this.addChild(this.bankLabel);
			this.bankLabel.bindValue(mixerItem.getActive());
			this.bankTitle = new TextLabel(context, mixerItem.getDisplayName());
			this.addChild(this.bankTitle);
			// The bank count rounds up: 20 sends give ceil(2.5) = 3 banks, starting at 0, 8 and
			// 16. A mixer with no sends gets no banks.
			int bankCount = (int) Math.ceil(mixerItem.getSendList().size() / 8.0F);
			this.banks = new ChannelBank[bankCount];
			for (int i = 0; i < bankCount; i++) {
				// i << 3 is i * 8, the first send of block i.
				AutomixFeature.ChannelBank bank = new AutomixFeature.ChannelBank(context, i << 3);
				AutomixFeature.ChannelBank bank2 = bank;
				Property selection2 = selection;
				MixerItem channels2 = mixerItem;
				AutomixFeature.ChannelBank bank3 = bank;
				bank3.channels = channels2;
				bank3.selectionBus = selection2;
				// Each tile listens to the shared selection so it can restyle when any tile is
				// chosen.
				selection2.addListener(bank3);
				List list = channels2.getSendList();
				ChannelCell[] cells;
				int length = (cells = bank3.strips).length;
				// All cells start hidden; only cells bound below can become visible, so a short
				// last block shows fewer cells.
				for (int k = 0; k < length; k++) cells[k].setVisible(false);
				int slot = 0;
				// Clamped to the end of the list: with 20 sends, the bank at 16 binds sends 16 to
				// 19 into cells 0 to 3 and leaves cells 4 to 7 hidden.
				int min = Math.min(bank3.firstChannel + bank3.channelCount, list.size());
				for (int k = bank3.firstChannel; k < min; k++) {
					ChannelControl control = (ChannelControl) list.get(k);
					bank3.strips[slot++].bind(control);
				}
				this.addChild(bank2);
				this.banks[i] = bank2;
			}
		}

		@Override
		public final LayoutItem buildLayout() {
			FlexLayout column = new FlexLayout(0, Metrics.gap);
			LinearLayout row;
			(row = new RowLayout(2, Metrics.gap)).addChild(this.bankLabel);
			row.addChild(new Spacer(context));
			ChannelBank[] banks;
			int length = (banks = this.banks).length;
			for (int i = 0; i < length; i++) {
				ChannelBank bank;
				(bank = banks[i]).setSize(Metrics.colWidth * 2.0F, Metrics.rowHeight * 1.5F);
				row.addChild(bank);
			}
			column.addChild(row.getLayout());
			// The title, the themed background and the button-plus-tiles column are combined into
			// one panel.
			return new LinearPanel(this.bankTitle, this.meterTheme, column.getLayout())
				.getLayout();
		}
	}

	/**
	 * Small cell in a bank tile that shows one send's knob with an indicator label beneath it. The
	 * cell is visible only while the send is active.
	 */
	static final class ChannelCell extends BaseWidget implements UpdateListener {
		private final IndicatorWidget nameLabel;
		private final KnobDbLabel volumeFader;
		private ChannelControl channel;
		/**
		 * Created by bind(); it stays null for cells that are never bound, which dispose() checks
		 * for.
		 */
		private GatedSink meterView;

		{
			this.nameLabel = new IndicatorWidget(super.context, "");
			this.volumeFader = new KnobDbLabel(super.context, new Knob(super.context), 10);
		}

		public ChannelCell(Context context) {
			super(context);
			this.volumeFader.knob.configure(0, 0);
			this.addChild(this.nameLabel);
			this.addChild(this.volumeFader);
			this.offset.x = Metrics.lineWidth;
			this.offset.y = -1.0F;
		}

		public final void bind(ChannelControl control) {
			this.channel = control;
			// The gate gets this cell as its update listener. The first onUpdate call applies the
			// current active state without waiting for a change.
			this.meterView = new GatedSink(control, this);
			this.meterView.bind(control.getMeterSource());
			this.onUpdate((Node2) null, (String) null, (Object) null);
		}

		@Override
		public final void dispose() {
			super.dispose();
			// The null check covers cells of a short block that were never bound.
			if (this.meterView != null) this.meterView.release();
		}

		@Override
		public final void layout() {
			this.nameLabel.setSize(Metrics.unit * 20.0F, Metrics.unit * 10.0F);
			DockLayout dock;
			(dock = new DockLayout(0.0F)).centerChild = this.volumeFader;
			dock.setBottomChild(this.nameLabel);
			dock.getLayout().setBounds(this.x, this.y, this.width, this.height);
		}

		@Override
		public final void onUpdate(Node2 node, String key, Object value) {
			boolean enabled;
			if (enabled = this.channel.isActive()) {
				this.nameLabel.dispose();
				this.volumeFader.dispose();
				this.nameLabel.addListener(
					this.channel.getAdapter(Params.enabled));
				this.volumeFader.setSource(
					this.channel.getCurve());
			}
			setVisible(enabled);
		}
	}

	/**
	 * Editor for one send of the selected bank. It has a mute toggle, a mode selector, solo, a
	 * fader bound to the amm weight adapter, a knob bound to the channel curve and a source
	 * chooser, all inside a frame.
	 */
	static final class AutomixStrip extends BaseWidget implements UpdateListener {
		private final BindableButton muteButton = new BindableButton.OnOffButton(super.context);
		private final DefaultSelector sourceMeter = new DefaultSelector(super.context);
		private final BindableButton soloButton = new BindableButton(super.context, "Solo");
		private final DefaultSelector sourceSelector = new DefaultSelector(super.context, "Source");
		private final Fader panSlider = new Fader(super.context);
		private final LabelWidget frame = new LabelWidget(super.context);
		private final KnobDbLabel weightSlider = new KnobDbLabel(super.context, 10, "Weight");
		private ChannelControl channel;
		private GatedSink meter;

		public AutomixStrip(Context context) {
			super(context);
			this.weightSlider.knob.configure(0, 0);
			this.soloButton.setLabelText("solo");
			this.addChild(this.frame);
			this.addChild(this.sourceSelector);
			this.addChild(this.muteButton);
			this.addChild(this.sourceMeter);
			this.addChild(this.panSlider);
			this.addChild(this.weightSlider);
			this.addChild(this.soloButton);
		}

		/**
		 * Strips come from a pool and are bound again on every selection change. Each call
		 * replaces the channel and the gate and makes the strip visible.
		 */
		public final void bind(ChannelControl control, MixerItem mixerItem, ConsoleBase<?> console) {
			this.channel = control;
			setVisible(true);
			this.meter = new GatedSink(control, this);
			this.meter.bind(control.getMeterSource());
			Property source;
			if ((source = control.getAdapter(((Params.AmmParams) null).ammSource)) == null) {
				// No source parameter: offer the channel itself as the only choice
				Channel ch = control.getChannel();
				this.sourceSelector.bindChoices(DataAdapter.ofValue(Integer.valueOf(0)),
					new ChoiceOption[] { ChoiceOption.of(ch, 0) }, console);
				this.onUpdate((Node2) null, (String) null, (Object) null);
				return;
			}
			// With a source adapter present, the choices are the mixer's send channels.
			this.sourceSelector.bindChoices(source, mixerItem.getSendChannels()
				.toArray(new ChoiceOption[0]), console);
			this.onUpdate((Node2) null, (String) null, (Object) null);
		}

		@Override
		public final void onUpdate(Node2 node, String key, Object value) {
			// Each control shows only when its binding resolved and the channel is active; the
			// weight knob needs only the active state.
			boolean enabled = this.channel.isActive();
			this.refresh();
			this.muteButton.setVisible(this.muteButton.valueSource != null && enabled);
			this.soloButton.setVisible(this.soloButton.valueSource != null && enabled);
			this.sourceMeter.setVisible(this.sourceMeter.hasSelection() && enabled);
			this.panSlider.setVisible(this.panSlider.hasValueSource() && enabled);
			this.weightSlider.setVisible(enabled);
			// The children are laid out again only once the strip has a size, so controls that
			// were just hidden stop taking space.
			if (this.height > 0.0F) this.layoutChildren();
		}

		private void refresh() {
			// Each control is disposed before it is bound to the current channel's adapter, so a
			// pooled strip takes on the new channel's values.
			this.weightSlider.dispose();
			this.weightSlider.setSource(
				this.channel.getCurve());
			this.muteButton.dispose();
			this.muteButton.bindValue(
				this.channel.getAdapter(Params.enabled));
			this.sourceMeter.dispose();
			this.sourceMeter.setSelection(
				this.channel.getAdapter(Params.mode));
			this.panSlider.dispose();
			this.panSlider.addListener(
				this.channel.getAdapter(((Params.AmmParams) null).ammWeight));
			this.soloButton.dispose();
			this.soloButton.bindValue(
				this.channel.getAdapter(Params.solo));
		}

		@Override
		public final void dispose() {
			if (this.meter != null) this.meter.release();
			super.dispose();
		}

		@Override
		public final LayoutItem buildLayout() {
			DockLayout dock = new DockLayout(Metrics.gap);
			LinearLayout column;
			(column = new FlexLayout(0, Metrics.gap)).crossSizeMode = 1;
			// buildLayout() checks visibility so hidden controls take no space in the column.
			if (this.muteButton.isVisible()) {
				this.muteButton.setHeight(Metrics.colWidth * 0.5F);
				column.addChild(this.muteButton);
			}
			if (this.sourceMeter.isVisible()) column.addChild(this.sourceMeter);
			if (this.soloButton.isVisible()) {
				this.soloButton.setHeight(Metrics.colWidth * 0.5F);
				column.addChild(this.soloButton);
			}
			dock.setTopChild(column.getLayout());
			LinearLayout row;
			(row = new RowLayout(0, Metrics.gap)).crossSizeMode = 1;
			row.addChild(this.panSlider);
			row.addChild(this.weightSlider);
			// The fader and knob sit side by side, centered in the middle of the dock.
			dock.centerChild = new AlignBox(row.getLayout()).getLayout();
			LinearLayout bottom;
			(bottom = new FlexLayout(0, Metrics.gap)).crossSizeMode = 1;
			if (this.sourceSelector.isVisible()) {
				this.sourceSelector.setHeight(Metrics.rowHeight * 0.5F);
				bottom.addChild(this.sourceSelector);
			}
			dock.setBottomChild(bottom.getLayout());
			dock.measureWidth();
			return new SplitLayout(new PaddedItem(dock.getLayout()).getLayout(), this.frame)
				.getLayout();
		}
	}

	/**
	 * Popup that lists the automix node's parameters through a menu built from its parameter list;
	 * the list fills the whole content area.
	 */
	static final class SettingsPanel extends AbstractPopup {
		private final MixerFlowLayout settingsList;

		public SettingsPanel(Context context, MixerSource mixerSource) {
			super(context);
			this.setTitle("Settings");
			List list = mixerSource.getParams();
			this.settingsList = new MixerFlowLayout(context, MenuBuilder.fromList(list));
			this.addChild(this.settingsList);
		}

		@Override
		public final void layoutContent(float x, float y, float width, float height) {
			this.settingsList.setBounds(x, y, width, height);
		}
	}

	static final class RowList extends BaseWidget implements Functions {
		/**
		 * Pool of strips filled on demand through get(); only the first rowCount items are laid
		 * out.
		 */
		final WidgetPool<AutomixFeature.AutomixStrip> rows = new WidgetPool<>(this);
		/**
		 * Number of pooled strips in use, set by AutomixView.dataChanged(); it is at most eight.
		 */
		int rowCount;

		public RowList(Context context) {
			super(context);
		}

		@Override
		public final LayoutItem buildLayout() {
			WeightedLayout wrap;
			(wrap = new WeightedLayout(1)).spacing = Metrics.gap * 2.0F;
			// Each strip in use gets equal weight, so they share the space evenly.
			for (int i = 0; i < this.rowCount; i++) wrap.addChild(this.rows.items.get(i), 1.0F);
			return wrap.getLayout();
		}

		// Creates a new strip for the pool
		@Override
		public final Object get() {
			// Each new strip is also added as a child, so it is drawn and laid out with the list.
			RowList self = this;
			AutomixFeature.AutomixStrip strip = new AutomixStrip(self.context);
			self.addChild(strip);
			return strip;
		}
	}

	static final class AutomixView extends BaseWidget implements DataListener {
		private final RowList rowList = new RowList(context);
		/**
		 * Shared selection that every tile and this view listen to. It starts null and is first
		 * set when the banks are built.
		 */
		private final Property<BankSelection> selection = DataAdapter.ofValue((BankSelection) null);
		private final ConsoleBase<?> source;
		private final Property<Integer> layerCount;
		private final List<AutomixFeature.BankList> rows;
		private MixerSource mixer;
		private final DataListener<Integer> listener;

		public AutomixView(Context context, MixerSource mixerSource, ConsoleBase<?> consoleSource) {
			super(context);
			this.rows = new ArrayList<>();
			// Any change of the level value, whatever it is, schedules a rebuild. The old bank
			// rows are removed, one BankList is made per mixer, and bank 0 of the first mixer is
			// selected, which rebinds the strips and highlights that tile.
			this.listener = (count, source) -> (new DeferredAction(() -> {
					this.removeChildren(this.rows);
					this.rows.clear();
					MixerItem[] mixers = this.mixer.getMixers();
					MixerItem[] mixers1 = mixers;
					MixerItem[] mixers2 = mixers;
					int length = mixers.length;
					for (int i = 0; i < length; i++) {
						MixerItem item = mixers2[i];
						AutomixFeature.BankList bankList = new AutomixFeature.BankList(this.context, item, this.selection);
						this.addChild(bankList);
						this.rows.add(bankList);
					}
					// Setting the selection notifies the new tiles and this view, so the strips
					// follow the rebuilt mixers.
					this.selection.setValue(new AutomixFeature.BankSelection(mixers1[0], 0), this);
					// Layout runs again only if the view has already been sized.
					if (height > 0.0F) this.layout();
				})).schedule();
			this.source = consoleSource;
			this.mixer = mixerSource;
			this.addChild(rowList);
			selection.addListener(this);
			this.layerCount = mixerSource.getLevel();
			// Without a level property the rebuild runs just once, from the call below with a
			// count of 1.
			if (this.layerCount != null) this.layerCount.addListener(this.listener);
			AutomixView self = this;
			if (self.layerCount != null) {
				self.listener.dataChanged(self.layerCount.getValue(), self);
				return;
			}
			self.listener.dataChanged(1, self);
		}

		@Override
		public final void dispose() {
			super.dispose();
			// Removing the listener stops a later level change from rebuilding a disposed view.
			if (this.layerCount != null) this.layerCount.removeListener(this.listener);
		}

		@Override
		public final void layout() {
			WeightedLayout wrap = new WeightedLayout(1);
			// Bank rows stack at the top with equal weight, and the strip list fills the rest with
			// double-gap padding.
			for (Widget bank : this.rows) wrap.addChild(bank, 1.0F);
			DockLayout dock;
			(dock = new DockLayout(Metrics.gap)).setTopChild(wrap.getLayout());
			dock.centerChild = new PaddedItem(this.rowList).setPadding(Metrics.gap * 2.0F)
				.getLayout();
			dock.setBounds(x, y, width, height);
		}

		@Override
		public final void dataChanged(Object value, Object source) {
			AutomixFeature.BankSelection selection = (AutomixFeature.BankSelection) value;
			AutomixView self = this;
			self.rowList.dispose();
			AutomixFeature.RowList rowList = self.rowList;
			MixerItem channels = selection.channels;
			int start = selection.bankIndex;
			int size = selection.bankSize;
			ConsoleBase<?> console = self.source;
			List list;
			// The row count is clamped to the send list. With 20 sends, start 16 gives min(20, 24)
			// = 20, so 4 rows; start 0 gives 8 rows.
			int min = Math.min((list = channels.getSendList()).size(), start + size);
			rowList.rowCount = min - start;
			// The pool hands back rowCount strips and makes new ones through RowList.get() when it
			// has too few. Strip i is bound to send start + i.
			List strips = rowList.rows.acquire(rowList.rowCount);
			List sends = list.subList(start, min);
			for (int i = 0; i < sends.size(); i++) ((AutomixStrip) strips.get(i))
				.bind((ChannelControl) sends.get(i), channels, console);
		}
	}

	/**
	 * Fixed choice of one mixer and the first send of an eight-send block.
	 */
	static final class BankSelection {
		final MixerItem channels;
		final int bankIndex;
		final int bankSize;

		BankSelection(MixerItem channels, int bankIndex) {
			this.channels = channels;
			this.bankIndex = bankIndex;
			// The block size is fixed at eight, the same as ChannelBank.channelCount.
			this.bankSize = 8;
		}
	}
}
