package lorviDex.routing;

import lorviDex.app.Context;
import lorviDex.app3.MainFrame;
import lorviDex.errors.ConsoleException;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.popup.Dialog;
import lorviDex.scope.ScopeFilter;
import lorviDex.target.Target2;
import lorviDex.usersettings.MixerSettings;

/**
 * Opens a mixer of the list without a connection: the console of the newest firmware the selected
 * processor knows for its family's first model, with fresh settings and the mixer's scope. A model with no
 * known firmware, or a console that cannot be opened, is reported in a dialog.
 */
public final class OfflineSession {
	private final Context context;
	private final MainFrame service;
	private final RoutingHost host;
	private final ScopeFilter scope;

	public OfflineSession(Context context, MainFrame service, RoutingHost host, ScopeFilter scope) {
		this.context = context;
		this.service = service;
		this.host = host;
		this.scope = scope;
	}

	public void start() {
		// The entry names no model (its name is the user's label): the family's first model, as the
		// screenshot task opens a console offline.
		String[] models = host.selectedProcessor == null ? new String[0] : host.selectedProcessor.getSections();
		// When no processor is selected, or it has no sections, firmware stays null and the dialog
		// is shown instead.
		Target2 firmware = models.length == 0 ? null : host.selectedProcessor.engine.findFirmware(models[0]);
		if (firmware == null) {
			Dialog.show(context, "Offline", "No offline console is known for this mixer.");
			return;
		}
		ConsoleBase<?> console = firmware.createConsole();
		// The console opens on the service's queue, as a connection and the web API's offline mode
		// open it: its nodes post their refreshes to that queue, which would change them while this
		// thread opens it. This thread waits, and gets back what the opening threw.
		RuntimeException failure = service.queue.supplyOnMain(() -> {
			try {
				service.openConsole(new MixerSettings(service.eventBus), console, scope);
				// The cast fixes the supplier's result type, so both branches return a
				// RuntimeException. Returning the exception keeps the queue's task from failing on
				// its own thread.
				return (RuntimeException) null;
			} catch (RuntimeException e) {
				return e;
			}
		}).await();
		// Only a ConsoleException is shown to the user. Any other failure is rethrown on this
		// thread, and a null result means the console opened.
		if (failure instanceof ConsoleException) {
			Dialog.show(context, "Offline", "Could not open the console: " + failure.getMessage());
			return;
		}
		if (failure != null)
			throw failure;
		// The console's screens open on its mixer page (6), whose menu leads to the others.
		context.openPage(context.getPage(6));
	}
}
