/*
 * Dialog that starts and stops a virtual soundcheck on a VirtualDevice. The channel list and
 * source selector are bound to the device's selection and channel range, and the source choices
 * are copies of the device tracks that each hold only their first cell. Start asks for
 * confirmation, then saves the current state to app storage; if a stored state already exists, it
 * asks whether to overwrite it. Stop asks for confirmation and restores the stored state.
 * Disposing the dialog calls stop on the device before the base dispose runs.
 */
package lorviDex.routing22;

import lorviDex.app.Context;
import lorviDex.notify.NoticeDispatch;
import lorviDex.app3.MainFrame;
import lorviDex.base.Grouper;
import lorviDex.selector.ModuleSelector;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Row;
import lorviDex.cli.CommandParseException;
import lorviDex.devson.DevsonException;
import lorviDex.fileutil.FileOperationException;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.RowLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.popup.AbstractPopup;
import lorviDex.popup.Dialog;
import lorviDex.preset2.RestoreException;
import lorviDex.storage.AppStorage;
import lorviDex.devices.VirtualDevice;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.Button;
import lorviDex.panels2.ListBox;
import lorviDex.labels.LabelWidget;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

/**
 * Users pick which channels to assign in "soundcheck" state
 */
public final class SoundcheckDialog extends AbstractPopup implements ClickListener {
	private final TextLabel sourceLabel = new TextLabel(context, "Signal source");
	private final ModuleSelector sourceSelector = new ModuleSelector(context);
	private final LabelWidget sourceMatrix = new LabelWidget(context);
	private final TextLabel channelsLabel = new TextLabel(context, "Channels");
	private final ListBox channelList = new ListBox(context, "Channels");
	private final LabelWidget channelMatrix = new LabelWidget(context);

	private final VirtualDevice state;
	private final Button startButton = new Button(context, "Start", 1);
	private final Button stopButton = new Button(context, "Stop", 0);
	/**
	 * Main frame whose storage is read each time a save or restore runs.
	 */
	private final MainFrame stateStore;

	public SoundcheckDialog(Context context, VirtualDevice state, ConsoleBase<?> console) {
		super(context);

		this.state = state;
		// The Grouper is created here only to reach the main frame.
		stateStore = new Grouper(context).mainFrame;

		setTitle("Virtual Soundcheck");
		channelList.bindChannels(state.selectedTrack, state.selection, console);

		RowSet source = new RowSet();
		// Copies leave the device's own rows untouched, and every track must have at least one
		// cell for get(0) to succeed.
		for(Row src : state.tracks) {
			// create copy
			Row row = new Row(src.name, src.index, src.label);
			// only use first
			row.cells.add(src.cells.get(0));
			source.addRow(row);
		}
		sourceSelector.setModules(state.channelRange, source, console);

		addChild(sourceMatrix);
		addChild(sourceLabel);
		addChild(sourceSelector);
		addChild(channelMatrix);
		addChild(channelsLabel);
		addChild(channelList);
		addChild(startButton);
		addChild(stopButton);
		startButton.listener = this;
		stopButton.listener = this;
	}

	@Override
	public void onClick(int code) {
		// Stop was built with code 0 and Start with 1; any code other than 0 is handled as Start.
		if(code == 0) {
			Dialog revert = new Dialog(context, "Revert routing to previous state?");
			revert.setTitle("Stop virtual soundcheck");
			revert.addButton("Yes", e -> {
				try {
					AppStorage storage = stateStore.storage.unavailable();
					// Failures of any listed kind during restore are shown in an error dialog.
					state.restore(storage);
				} catch(DevsonException | IOException | InterruptedException | TimeoutException | RestoreException e2) {
					Dialog.show(context, "Error", e2.getMessage()).buildMenu();
				}
			});
			revert.addButton("No", null);
			revert.buildMenu();
		} else {
			// The track named in the prompt is the row of the cell found at the current channel
			// range bounds.
			Row track = (Row) state.tracks.findCell(state.channelRange.minProperty().getValue(), state.channelRange.maxProperty().getValue()).row;
			Dialog dlg = new Dialog(context, "Store current routing and change to " + track.name + "?");
			dlg.setTitle("Start virtual soundcheck");
			dlg.addButton("Yes", e -> startSoundcheck(false));
			dlg.addButton("No", null);
			dlg.buildMenu();
		}
	}

	/**
	 * The first try passes overwrite as false; a FileOperationException is taken to mean a saved
	 * state exists, and confirming the prompt retries with overwrite true.
	 */
	private void startSoundcheck(boolean overwrite) {
		try {
			AppStorage storage = stateStore.storage.unavailable();
			state.save(storage, overwrite);
		} catch(FileOperationException e) {
			new Dialog(context, "Overwrite old virtual soundcheck state?")
				.addButton("Yes", e2 -> startSoundcheck(true))
				.addButton("No", null)
				.setTitle("Old state found").buildMenu();
		} catch(DevsonException | IOException | CommandParseException | InterruptedException | TimeoutException e) {
			Dialog.show(context, "Error", e.getMessage()).buildMenu();
		}
	}

	@Override
	public void dispose() {
		try {
			// A stop failure is reported as a notice instead of thrown, so the base dispose still
			// runs.
			state.stop();
		} catch(DevsonException e) {
			NoticeDispatch.report(context, e.getMessage(), 0);
		}
		super.dispose();
	}

	@Override
	public float scaleWidth(float width) {
		// Fixed size of four columns by four rows, whatever space is available.
		return 4 * Metrics.columnWidth;
	}

	@Override
	public float scaleHeight(float width, float height) {
		return 4 * Metrics.rowHeight;
	}

	@Override
	public void layoutContent(float x0, float y0, float w, float h) {
		// The grid holds the source panel and the channel panel side by side, with Stop then Start
		// docked below them.
		LinearLayout middleRow = getTable().createGrid(1, 2, Metrics.spacing * 5f);
		middleRow.crossSizeMode = 1;
		{
			LinearLayout selectorRow = new RowLayout(2, Metrics.spacing);
			selectorRow.addChild(sourceSelector);

			LinearPanel panel = new LinearPanel(sourceLabel, sourceMatrix, selectorRow.getLayout());
			panel.crossSizeMode = 1;
			middleRow.addChild(panel.getLayout());
		}
		{
			LinearLayout listRow = new RowLayout(2, Metrics.spacing);
			listRow.addChild(channelList);

			LinearPanel panel = new LinearPanel(channelsLabel, channelMatrix, listRow.getLayout());
			panel.crossSizeMode = 1;
			middleRow.addChild(panel.getLayout());
		}

		DockLayout panel = new DockLayout(Metrics.spacing);
		panel.centerChild = middleRow.getLayout();

		LinearLayout bottom = new RowLayout(2, Metrics.spacing);
		bottom.addChild(stopButton);
		bottom.addChild(startButton);
		panel.setBottomChild(bottom.getLayout());
		panel.getLayout().setBounds(x0, y0, w, h);
	}
}
