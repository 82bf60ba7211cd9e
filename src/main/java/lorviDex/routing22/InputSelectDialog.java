/*
 * Batch routing dialog where the user picks a channel range, a mode and start positions, then
 * assigns the routes in one step. The constructor collects the channels of the console's first two
 * default route groups as choices, builds a RoutePlanner over the default groups and a
 * SyncController that holds the selection properties, and binds the Start and End selectors and
 * both module selectors to that controller. Two toggles bind modeValue to 0 for Incremental or 1
 * for Equal; the value is copied to the planner and enables the source start selector only for
 * mode 0. Apply calls assignRoutes with the batch index and closes the dialog, or shows an error
 * dialog if routing fails.
 */
package lorviDex.routing22;

import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.bindings.DataFactory;
import lorviDex.binding7.RowSet;
import lorviDex.theme.Color2;
import lorviDex.channel5.Channel;
import lorviDex.cli.CommandParseException;
import lorviDex.data.DataAdapter;
import lorviDex.routing.BusRouteConfig;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.AlignBox;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.Table;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.panels2.Selector;
import lorviDex.popup.AbstractPopup;
import lorviDex.popup.Dialog;
import lorviDex.routeplan.RoutePlanner;
import lorviDex.routeplan.SyncController;
import lorviDex.selector.ModuleSelector;
import lorviDex.tabs.Spacer;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.BindableButton;
import lorviDex.widget3.Button;
import lorviDex.labels.LabelWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * Users select channels and the module they like to use
 */
public final class InputSelectDialog extends AbstractPopup implements ClickListener {
	private final Selector startSelector = new Selector(context, "Start");
	private final Selector endSelector = new Selector(context, "End");
	private final TextLabel modeLabel = new TextLabel(context, "Mode");
	private final LabelWidget routeMatrix = new LabelWidget(context);
	private final BindableButton incrementalToggle = new BindableButton(context, "Incremental");
	private final BindableButton equalToggle = new BindableButton(context, "Equal");
	private final Property<Integer> modeValue = DataAdapter.ofValue(0);
	private final TextLabel channelRangeLabel = new TextLabel(context, "Channel range");
	private final LabelWidget channelMatrix = new LabelWidget(context);
	private final TextLabel sourceRangeLabel = new TextLabel(context, "Source range");
	private final ModuleSelector channelStartSelector = new ModuleSelector(context);
	private final ModuleSelector sourceStartSelector = new ModuleSelector(context);

	private final LabelWidget sourceMatrix = new LabelWidget(context);
	private final TextLabel toLabel = new TextLabel(context, "to", Alignment.CENTER);
	private final Button applyButton = new Button(context, "Apply", 0);

	private final RoutePlanner routing;
	private final SyncController routingState;
	/**
	 * Index passed unchanged to assignRoutes on Apply.
	 */
	private final int batchIndex;

	public InputSelectDialog(Context context, ConsoleBase<?> console, int index) {
		super(context);

		this.batchIndex = index;

		setTitle("Batch Routing");
		applyButton.listener = this;

		List<ChoiceOption> channelLabels = new ArrayList<>();
		// The loop below reads defaultBuses[0] and defaultBuses[1]. A console with fewer than two
		// route groups throws ArrayIndexOutOfBoundsException.
		BusRouteConfig[] defaultBuses = console.model.getDefaultBuses();
		BusRouteConfig[] routeLabels = defaultBuses;

		// channels of the first two route groups are offered for selection
		for (int i = 0; i < 2; i++) {
			for (Channel ch : console.getChannelRange(defaultBuses[i])) {
				// Each channel becomes a choice paired with its route index.
				channelLabels.add(ChoiceOption.of(ch, ch.routeInfo.index));
			}
		}

		// The planner gets the whole default bus array and the columns at index 0 of a newly
		// created route config.
		routing = new RoutePlanner(console, routeLabels, console.createRouteConfig().getColumns(0));
		routingState = new SyncController(routing);

		ChoiceOption[] chArray = channelLabels.toArray(new ChoiceOption[0]);
		// Both range selectors share one option list and write the minimum and maximum channel
		// held by the controller.
		startSelector.bindChoices(routingState.minChannel, chArray, console);
		endSelector.bindChoices(routingState.maxChannel, chArray, console);

		// Channel start choices come from all planner routes, while source start offers only the
		// currently selected track.
		channelStartSelector.setModules(routingState.leftBound, routing.routes, console);

		RowSet row = new RowSet();
		row.addRow(routingState.selectedTrack.getValue());
		sourceStartSelector.setModules(routingState.rightBound, row, console);

		// When the selected track changes, the old source selector content is disposed and rebuilt
		// with just the new track, so it lists a single row in every case.
		routingState.selectedTrack.addListener((choice, event) -> {
			sourceStartSelector.dispose();
			RowSet selectedRow = new RowSet();
			selectedRow.addRow(choice);
			sourceStartSelector.setModules(routingState.rightBound, selectedRow, console);
		});

		// Each toggle is bound to modeValue with its own constant: 1 for Equal, 0 for Incremental.
		equalToggle.bindValue(new DataFactory(modeValue, 1));
		incrementalToggle.bindValue(new DataFactory(modeValue, 0));

		modeValue.addListener((choice, event) -> {
			routing.mode = choice;
			// The source start selector is enabled for mode 0 and disabled for any other mode.
			sourceStartSelector.setEnabledState(choice == 0);
		});

		addChild(routeMatrix);
		addChild(modeLabel);
		addChild(incrementalToggle);
		addChild(equalToggle);

		addChild(channelMatrix);
		addChild(channelRangeLabel);
		addChild(startSelector);
		addChild(endSelector);

		addChild(toLabel);
		addChild(sourceMatrix);
		addChild(sourceRangeLabel);
		addChild(channelStartSelector);
		addChild(sourceStartSelector);
		addChild(applyButton);
	}

	@Override
	public float scaleWidth(float width) {
		return 6 * Metrics.columnWidth;
	}

	@Override
	public float scaleHeight(float width, float height) {
		// The wide table form gets one extra row of height, 5 rows instead of 4.
		if (getTable().wide) {
			return 5 * Metrics.rowHeight;
		}
		return 4 * Metrics.rowHeight;
	}

	@Override
	public void layoutContent(float x0, float y0, float w, float h) {
		final Table table = getTable();
		// The layout is rebuilt on each call: a column with the mode panel on top and the range
		// grid below, and the Apply button docked at the bottom.
		LinearLayout column = new FlexLayout(0, Metrics.spacing);
		{
			LinearLayout sub = new RowLayout(2, Metrics.spacing);
			sub.addChild(incrementalToggle);
			sub.addChild(equalToggle);

			LinearPanel panel = new LinearPanel(modeLabel, routeMatrix, sub.getLayout());
			panel.crossSizeMode = 1;
			column.addChild(panel.getLayout());
		}

		{
			// Three children go into this grid in order: the source panel, the column holding the
			// "to" label, and the channel panel.
			LinearLayout sub = table.createGrid(1, 2, Metrics.spacing * 5f);
			sub.crossSizeMode = 1;
			{
				LinearLayout selectorRow = new RowLayout(2, Metrics.spacing);
				selectorRow.addChild(channelStartSelector);
				selectorRow.addChild(sourceStartSelector);

				LinearPanel panel = new LinearPanel(sourceRangeLabel, sourceMatrix, selectorRow.getLayout());
				panel.crossSizeMode = 1;
				sub.addChild(panel.getLayout());
			}
			{
				toLabel.setSpacing(Metrics.unit * 3);
				// The "to" label matches the selector height and sits under a spacer as tall as
				// the range label, so it lines up with the selectors beside it.
				toLabel.setHeight(channelStartSelector.getSize().y);

				LinearLayout middleRow = new FlexLayout(0, 0f);
				{
					Spacer spacer = new Spacer(context, 0f);
					spacer.setHeight(sourceRangeLabel.getSize().y);
					middleRow.addChild(spacer);
					middleRow.addChild(toLabel);
				}
				sub.addChild(middleRow.getLayout());
			}
			{
				LinearLayout selectorRow = new RowLayout(2, Metrics.spacing);
				selectorRow.addChild(startSelector);
				selectorRow.addChild(endSelector);

				LinearPanel panel = new LinearPanel(channelRangeLabel, channelMatrix, selectorRow.getLayout());
				panel.crossSizeMode = 1;
				sub.addChild(panel.getLayout());
			}

			column.addChild(sub.getLayout());
		}

		DockLayout base = new DockLayout(Metrics.spacing);
		{
			base.centerChild = column.getLayout();
			base.setBottomChild(new AlignBox(applyButton).getLayout());
		}
		base.getLayout().setBounds(x0, y0, w, h);
	}

	@Override
	public void onClick(int code) {
		try {
			routing.assignRoutes(routingState, batchIndex);
			close();
		} catch(CommandParseException | InterruptedException | TimeoutException e) {
			Dialog.show(context, "Could not route", e.getMessage());
		}
	}
}
