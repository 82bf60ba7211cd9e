package lorviDex.screens.routing;

import lorviDex.app.Context;
import lorviDex.binding7.Track;
import lorviDex.channel6.Params;
import lorviDex.mix2.MixService;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.routing21.RoutingParamParser;
import lorviDex.tabs.TabItem;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.views.PageView;
import lorviDex.widget3.Button;
import lorviDex.widgets.ListWidget;

/**
 * Content of a routing tab: the routing tabs, the destinations of the tab in one
 * column, and beside it the sources (and, where the tab has them, the tap positions) that the
 * picked destination can take. Subclasses name the destinations and sources and point the
 * routing at the picked destination in onItemSelected.
 */
public abstract class RoutingPage extends PageView {

	/** The console whose ports the source column offers; set by attach, null before. */
	protected ConsoleBase<?> viewMode;

	/**
	 * Destinations, sources and tap positions, left to right in the order they are added.
	 */
	private final ButtonColumn targetColumn;
	private final ButtonColumn sourceColumn;
	private final ButtonColumn tapColumn;

	/** The sources the source column shows, in button order. */
	private Track[] sources = new Track[0];
	/** The destination picked in this content, or -1 while none is. */
	private int selectedTarget = -1;

	public RoutingPage(Context context, TabItem[] tabs) {
		super(context, tabs);

		targetColumn = new ButtonColumn(context, new ClickListener() {
			@Override
			public void onClick(int position) {
				selectTarget(position);
			}
		});
		sourceColumn = new ButtonColumn(context, new ClickListener() {
			@Override
			public void onClick(int position) {
				selectSourcePort(position);
			}
		});
		tapColumn = new ButtonColumn(context, new ClickListener() {
			@Override
			public void onClick(int position) {
				selectTap(position);
			}
		});
		addChild(targetColumn);
		addChild(sourceColumn);
		addChild(tapColumn);
	}

	/** Names of the destinations of this tab, one row each. */
	public abstract String[] getTargetNames();

	/** The sources a destination can take, for the console set by attach. */
	public abstract Track[] getSourceTracks();

	/** Names of the tap positions a destination can take, in tap order; null when it has none. */
	public abstract String[] getSourceNames();

	/** Called when the destination at the list position is picked. */
	public abstract void onItemSelected(int listPosition);

	/** Binds the content to the console of the mix service and fills it. */
	public void attach(MixService mixer) {
		// Set before refresh, so getSourceTracks sees the console.
		viewMode = mixer.console;
		refresh();
	}

	/**
	 * Fills the columns again from the names and sources the subclass gives, and marks the source
	 * and tap of the picked destination.
	 */
	public void refresh() {
		targetColumn.setLabels(getTargetNames());

		// Sources are asked for only once a console is bound; none counts as empty, so the array
		// is never null and selectSourcePort can check positions against its length.
		sources = viewMode != null ? getSourceTracks() : null;
		if (sources == null)
			sources = new Track[0];
		String[] sourceLabels = new String[sources.length];
		for (int i = 0; i < sources.length; i++)
			sourceLabels[i] = describe(sources[i]);
		sourceColumn.setLabels(sourceLabels);

		String[] taps = getSourceNames();
		// Null names give no buttons, and the hidden column gives its width to the sources in
		// layout.
		tapColumn.setLabels(taps);
		tapColumn.setVisible(taps != null && taps.length > 0);

		RoutingParamParser destination = getDestination();
		// Nothing is checked among the destinations until one of this content was picked and the
		// shared selection is set.
		targetColumn.setCheckedIndex(destination != null ? selectedTarget : -1);

		int checkedSource = -1;
		int checkedTap = -1;
		if (destination != null) {
			Property<Integer> source = destination.getAdapter(Params.NameParams.source);
			if (source != null && source.getValue() != null) {
				for (int i = 0; i < sources.length; i++) {
					// The stored source is a track index; the check goes on the button whose track
					// has it, and none is checked when no listed track matches.
					if (sources[i].index == source.getValue().intValue()) {
						checkedSource = i;
						break;
					}
				}
			}
			Property<Integer> tap = destination.getAdapter(Params.MeterParams.tap);
			if (tap != null && tap.getValue() != null)
				checkedTap = tap.getValue().intValue();
		}
		sourceColumn.setCheckedIndex(checkedSource);
		tapColumn.setCheckedIndex(checkedTap);

		// The number of buttons may have changed, so the columns are laid out again.
		refreshLayout();
	}

	/** The destination picked in this content, or null while none is. */
	private RoutingParamParser getDestination() {
		// The picked destination is shared by all routing tabs, so it only counts here once a
		// destination of this content was picked.
		return selectedTarget >= 0 ? RoutingParamParser.getSelectedDestination() : null;
	}

	private void selectTarget(int position) {
		// The earlier choice is dropped first, so a position the subclass ignores leaves no
		// destination to edit rather than the previous one.
		RoutingParamParser.selectSource(null);
		// Set before onItemSelected, so getDestination takes what the subclass picks as belonging
		// to this content.
		selectedTarget = position;
		onItemSelected(position);
		// With no destination picked, refreshing here clears the checks in the source and tap
		// columns.
		if (RoutingParamParser.getSelectedDestination() == null)
			refresh();
	}

	private void selectSourcePort(int position) {
		RoutingParamParser destination = getDestination();
		// A click with no destination picked, or outside the current sources, changes nothing.
		if (destination == null || position < 0 || position >= sources.length)
			return;
		Property<Integer> source = destination.getAdapter(Params.NameParams.source);
		if (source != null)
			source.setValue(Integer.valueOf(sources[position].index), this);
		refresh();
	}

	private void selectTap(int position) {
		RoutingParamParser destination = getDestination();
		if (destination == null)
			return;
		// Tap numbers follow the order of the tap names, so the position is the tap.
		Property<Integer> tap = destination.getAdapter(Params.MeterParams.tap);
		if (tap != null)
			tap.setValue(Integer.valueOf(position), this);
		refresh();
	}

	/** A source's channel name followed by its own label (e.g. "Kick L"), else the label alone. */
	private static String describe(Track track) {
		Property<String> name = track.getNameProperty();
		String text = name != null ? name.getValue() : null;
		// A source with neither name nor label gives an empty string.
		if (text == null || text.isEmpty())
			return track.label != null ? track.label : "";
		if (track.label == null || track.label.isEmpty())
			return text;
		return text + " " + track.label;
	}

	/**
	 * The destinations take the first third of the area; the sources the rest, with a column of
	 * tap positions at the right when the tab has them.
	 */
	@Override
	public void layout(float x, float y, float width, float height) {
		// E.g. width 900 and gap 10: destinations 290, sources from x + 300; with taps, tap column
		// 140 and sources 450, taps from x + 760, ending at 900.
		float gap = Metrics.gap;
		// Math.max keeps every width at zero or more on a narrow area.
		float targetWidth = Math.max(0f, width / 3f - gap);
		targetColumn.setBounds(x, y, targetWidth, height);

		float rest = Math.max(0f, width - targetWidth - gap);
		float sx = x + targetWidth + gap;
		if (tapColumn.isVisible()) {
			float tapWidth = Math.max(0f, rest / 4f - gap);
			float sourceWidth = Math.max(0f, rest - tapWidth - gap);
			sourceColumn.setBounds(sx, y, sourceWidth, height);
			tapColumn.setBounds(sx + sourceWidth + gap, y, tapWidth, height);
		} else {
			sourceColumn.setBounds(sx, y, rest, height);
		}
	}

	@Override
	public void dispose() {
		// A destination picked here is no longer edited once the content is gone.
		if (selectedTarget >= 0 && RoutingParamParser.getSelectedDestination() != null)
			RoutingParamParser.selectSource(null);
		super.dispose();
	}

	/**
	 * A column of buttons, one per label, placed top down in rows of the standard height; when
	 * they do not fit, the column wraps into as many side-by-side columns as it needs.
	 */
	static final class ButtonColumn extends ListWidget<Button> {
		private final ClickListener listener;

		ButtonColumn(Context context, ClickListener listener) {
			super(context);
			this.listener = listener;
		}

		/** Makes one button per label; the buttons report their position when clicked. */
		final void setLabels(String[] labels) {
			int count = labels != null ? labels.length : 0;
			// Buttons are made anew only when their number changes, the old ones disposed; with
			// the same number each button keeps its place and is only relabelled.
			if (items.size() != count) {
				for (Button button : items)
					button.dispose();
				items.clear();
				for (int i = 0; i < count; i++) {
					// The button carries its position i, which the listener gets on a click.
					Button button = new Button(context, labels[i], i);
					button.clickListener = listener;
					items.add(button);
				}
			} else {
				for (int i = 0; i < count; i++)
					items.get(i).setLabelText(labels[i]);
			}
		}

		/** Checks the button at the index and unchecks the others; -1 checks none. */
		final void setCheckedIndex(int index) {
			// An index outside the buttons, such as -1, leaves every button unchecked.
			for (int i = 0; i < items.size(); i++)
				items.get(i).setChecked(i == index);
		}

		@Override
		public void layout(float x, float y, float width, float height) {
			int count = items.size();
			if (count == 0)
				return;
			float rowHeight = Metrics.rowHeight;
			// At least one row, so an area lower than a row still places the buttons. E.g. height
			// 200 and row height 40 give 5 rows; 12 buttons then need 3 columns.
			int rows = Math.max(1, (int) (height / rowHeight));
			int columns = (count + rows - 1) / rows;
			float columnWidth = width / columns;
			for (int i = 0; i < count; i++) {
				// Buttons fill a column top down before the next begins: with 5 rows, button 7 is
				// in column 1, row 2.
				int column = i / rows;
				int row = i % rows;
				// The gap is taken off each cell at its right and bottom.
				items.get(i).setBounds(x + column * columnWidth, y + row * rowHeight,
						Math.max(0f, columnWidth - Metrics.gap), Math.max(0f, rowHeight - Metrics.gap));
			}
		}
	}
}
