/*
 * Copies the clipboard selection's source channel onto other channels the user picks.
 * copyToChannels opens a paste matrix whose channel checkboxes read and write bits of one
 * ChannelMask. The panel then calls copySelection, which runs the paste on a background executor
 * behind a progress popup. The mask is built once in the constructor and is shared by every panel
 * this copier opens.
 */
package lorviDex.routing3;

import lorviDex.annotation.ContextRef;
import lorviDex.bindings.BitBinding;
import lorviDex.clipboard.ChannelMask;
import lorviDex.presets.PresetSupport;
import lorviDex.clipboard.ClipboardTarget;
import lorviDex.devson.DevsonException;
import lorviDex.base.Grouper;
import lorviDex.host.AppContext;
import lorviDex.mix2.MixService;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.notify.NoticeDispatch;
import lorviDex.mixer.panel.PasteMatrixPanel;
import lorviDex.popup.Dialog;
import lorviDex.popup.MessagePopup;
import lorviDex.app.Context;

import java.util.List;
import java.util.concurrent.TimeoutException;

public final class ChannelCopier {
	final ChannelMask channelMask;
	private final PresetSupport selection;
	private final ConsoleBase<?> project;
	@ContextRef
	private final Context context;

	public ChannelCopier(Context context, PresetSupport selection, ConsoleBase<?> project) {
		this.project = project;
		this.selection = selection;
		this.context = context;

		// The mask is built over the main frame's selection, reached through a new Grouper. It is
		// the one object every paste panel from this copier binds to.
		MixService service = new Grouper(context).mainFrame;
		channelMask = new ChannelMask(service.selection);
	}

	public final void copyToChannels(int channelIndex, int flags) {
		// The clicked channel is marked before the content check, so it stays selected even when
		// the method returns early with the notice.
		channelMask.select(channelIndex);

		if (!selection.hasContent()) {
			NoticeDispatch.report(context, "Nothing to paste", 0);
			return;
		}

		// The source index must be a valid index into project.channels, or the array access
		// throws. The title uses the channel name's value and the message uses its description.
		int selectedIndex = selection.getSourceIndex();
		String title0 = project.channels[selectedIndex].config.name.getValue();
		String title1 = project.channels[selectedIndex].config.name.getDescription();

		ClipboardTarget[] targets = selection.getTargets();

		String title = "Copy " + title0 + " to ...";
		String message = "Copy " + title1 + " to channel(s) ... ?";
		PasteMatrixPanel panel = new PasteMatrixPanel(context, message, targets, project, flags);
		panel.setTitle(title);

		ChannelMask matrix = this.channelMask;
		panel.selectedIndex = matrix;
		for (int i = 0; i < panel.channelViews.length; i++) {
			// Each view toggles the mask bit for its source's index. For example, a source with
			// index 3 binds bit 8 (1 << 3). Only indices 0 to 31 give distinct bits, because an
			// int shift uses the low five bits of the count.
			panel.channelViews[i].setBinding(new BitBinding(matrix, 1 << panel.sources[i].getIndex()));
		}
		// The paste happens only when the panel invokes this callback with the chosen target ids
		// and flags.
		panel.listener = this::copySelection;
		panel.buildMenu();
	}

	private void copySelection(List<Integer> targetIds, int flags) {

		// The paste goes ahead when the engine is running or the selection reports a connection.
		// The notice appears only when the engine is stopped and there is no connection.
		if (!project.isEngineStopped() || selection.isConnected()) {

			MessagePopup progress = new MessagePopup(context);
			progress.setTitle("Copying");
			progress.setLabelText("Please wait...");
			progress.setMenuEnabled(false);
			progress.buildMenu();

			// The paste runs off the calling thread, so this method returns right after
			// submitting, before the copy finishes.
			AppContext.Executors.getExecutor().submit(() -> {
				try {
					selection.paste(targetIds, flags);
				}
				catch (DevsonException ex) {
					Dialog.create(context, "Could not copy", ex.getMessage()).buildMenu();
				}
				catch (TimeoutException x) {
					Dialog.create(context, "Timeout", "Timeout while copying").buildMenu();
				}
				finally {
					// The finally block dismisses the progress popup after success, after either
					// handled failure, and also when paste throws any other exception.
					progress.dismiss();
				}
			});
		}
		else {
			NoticeDispatch.report(context, "You must be connected to a mixer", 0);
		}
	}
}
