/*
 * Turns connection state machine transitions into popups and page changes. bindSession must run
 * before transitions arrive, because most paths read session; it registers this listener with the
 * session's state machine. onTransition checks failures while connecting, then the reconnecting
 * phases, reconnect completion, first connection, any connected event and finally entry into idle.
 * Each dialog field holds at most one popup, and that popup clears its field from its close
 * listener so a later event can open a new one. Resource restoring and page switches are scheduled
 * through DeferredAction rather than run inline.
 */
package lorviDex.connection3;

import lorviDex.app3.MainFrame;
import lorviDex.connect2.LoginScreen;
import lorviDex.task.DeferredAction;
import lorviDex.connection2.ConnectionEvent;
import lorviDex.connection2.ConnectionListener;
import lorviDex.connection2.ConnectionState;
import lorviDex.connection2.EventTransition;
import lorviDex.connection2.StateMachine;
import lorviDex.connection2.TopState;
import lorviDex.page.PageContext;
import lorviDex.popup.AbstractPopup;
import lorviDex.popup.Dialog;
import lorviDex.popup.MessagePopup;
import lorviDex.app.Context;
import lorviDex.util.Pair;

import java.util.List;

public final class ConnectionStatusHandler implements ConnectionListener {
	private final PageContext host;

	public StateMachine connection;

	/**
	 * Only the timeout dialog's Ignore button sets this, and nothing here resets it, so later
	 * heartbeat timeouts stay silent.
	 */
	private boolean ignoreTimeouts = false;
	private MessagePopup syncDialog;
	private MainFrame session;

	AbstractPopup timeoutDialog;
	AbstractPopup lostDialog;

	public ConnectionStatusHandler(PageContext pages) {
		this.host = pages;
	}

	public final void bindSession(MainFrame sess) {
		this.session = sess;
		connection = sess.stateMachine;
		this.connection.addListener(this);
		this.connection.sendState(this);
	}

	/**
	 * Progress arrives as a percent in prg, so 40 moves the slider to 0.4. The first call closes
	 * the lost and timeout popups and opens a ReconnectingDialog whose Cancel goes idle; later
	 * calls only move its slider.
	 */
	private void showSyncProgress(ConnectionEvent ev) {
		if (syncDialog != null) {
			this.syncDialog.setSliderValue(ev.getInt("prg") / 100f);
		} else {
			if (this.lostDialog != null) {
				this.lostDialog.close();
			}
			if (this.timeoutDialog != null) {
				this.timeoutDialog.close();
			}

			this.syncDialog = new ReconnectingDialog(this.host.app.popupContext(), i -> disconnect());
			this.syncDialog.setSliderValue(ev.getInt("prg") / 100f);
			this.syncDialog.setCloseListener(c2 -> this.syncDialog = null);
			this.syncDialog.buildMenu();
		}
	}

	@Override
	public final void onTransition(EventTransition ev, Object o) {
		if (ev.to.state == TopState.CONNECTING) {
			if (ev.to.kind == ConnectionState.CONNECTION_LOST) {
				var dialog = Dialog.create(this.host.app.popupContext(), "Connect failed", ev.to.getMessage());
				dialog.setMenuEnabled(false);
				dialog.addButton("Disconnect", i -> this.session.connector.goIdle());
				dialog.buildMenu();
				return;
			}

			if (ev.isKindChange(ConnectionState.CONNECTING, ConnectionState.SYNCHRONIZING)) {
				this.updateHeartbeat(5);
				return;
			}

			if (ev.isEnteringKind(ConnectionState.SYNC_ERROR)) {
				var dialog = Dialog.create(this.host.app.popupContext(), "Sync failed", ev.to.getMessage());
				dialog.setMenuEnabled(false);
				dialog.addButton("Disconnect", i -> this.session.connector.goIdle());
				dialog.buildMenu();
				return;
			}
		}

		if (ev.to.state == TopState.RECONNECTING) {
			// Locks the same monitor as the deferred restore task, so the two never work on the
			// undo stack lists at the same time.
			synchronized (this) {
				List<ResourceEntry> lost;
				if ((lost = this.session.undoStack.removed).isEmpty()) {
					this.host.pages.removePages(lost);
					final List<ResourceEntry> added;
					if (!(added = this.session.undoStack.added).isEmpty()) {
						// entries without activities take the resource of the added entry with the same key
						for (ResourceEntry pr : lost) {
							if (pr.resource.hasActivities()) {
								continue;
							}
							for (ResourceEntry lr : added) {
								if (lr.key.equals(pr.key)) {
									pr.resource.restore(lr.resource);
									break;
								}
							}
						}
					}

					// The first element of each open-page pair is cast to String, so it must hold
					// one or the cast fails.
					for (Pair page : this.host.pages.getOpenPages()) {
						this.host.pages.reloadPage((String) page.first, this.host.getPage(4), p -> {
						});
					}
				}
			}

			if (ev.to.kind == ConnectionState.SYNCHRONIZING) {
				this.showSyncProgress(ev.to);
				return;
			}

			if (ev.to.kind == ConnectionState.CONNECTION_LOST) {
				var e = ev.to;
				if (this.syncDialog != null) {
					this.syncDialog.close();
				}
				if (this.timeoutDialog != null) {
					this.timeoutDialog.close();
				}
				if (this.lostDialog == null) {
					// A retry counts as pending unless the event carries noRecon or auto reconnect
					// is off; this flag both appends the wait note and decides whether the
					// Reconnect button appears.
					final boolean canRetry = !e.getBool("noRecon") && this.session.connector.connectionHelper.isAutoReconnect();
					var msg = describeConnectionError(e, canRetry);
					var dialog = Dialog.create(this.host.app.popupContext(), "Connection lost", msg);
					dialog.setMenuEnabled(false);
					dialog.keepOpen = true;
					dialog.addLeftButton("Disconnect", i -> this.disconnect());
					if (!canRetry) {
						dialog.addButton("Reconnect", i -> this.retryConnection());
					}
					dialog.setCloseListener(c2 -> this.lostDialog = null);

					this.lostDialog = dialog;
					this.lostDialog.buildMenu();
				}
				return;
			}

			if (ev.to.kind == ConnectionState.CONNECTING) {
				this.showSyncProgress(ev.to);
				return;
			}
		}

		// When a reconnect completes, all three popups close before the restore is scheduled.
		if (ev.isStateChange(TopState.RECONNECTING, TopState.CONNECTED)) {
			if (this.syncDialog != null) {
				this.syncDialog.close();
			}
			if (this.timeoutDialog != null) {
				this.timeoutDialog.close();
			}
			if (this.lostDialog != null) {
				this.lostDialog.close();
			}

			// If resources were set aside, the added list is discarded and each saved stack goes
			// back into the still-open page with its key. The removed list is then emptied, so the
			// restore runs only once.
			new DeferredAction(() -> {
				synchronized (this) {
					List<ResourceEntry> lost;
					if ((lost = this.session.undoStack.removed).isEmpty()) {
						return;
					}

					this.session.undoStack.added.clear();

					// put the saved resources back into the pages that are still open
					for (ResourceEntry e : lost) {
						final Context page;
						if ((page = this.host.pages.getPage(e.key)) != null) {
							page.getActivityStack().restore(e.resource);
							page.rebuild();
						}
					}
					lost.clear();
				}
			}).schedule();
			return;
		}

		// A first connect, by whatever route it was made, goes on from the sync page to the console's
		// login screen (made here: SharedPages gives its id, 5, to the sync page), which starts the
		// session on the console's mixer page (6) once the user is let in.
		if (ev.isStateChange(TopState.CONNECTING, TopState.CONNECTED)) {
			new DeferredAction(() -> this.host.app.popupContext().showPage(new LoginScreen(this.host))).schedule();
		}

		// Any event landing in CONNECTED closes every popup first. A timeout popup then opens only
		// when the event has hbTimeout, none is showing and timeouts are not ignored.
		if (ev.to.kind == ConnectionState.CONNECTED) {
			if (this.syncDialog != null) {
				this.syncDialog.close();
			}
			if (this.lostDialog != null) {
				this.lostDialog.close();
			}
			if (this.timeoutDialog != null) {
				this.timeoutDialog.close();
			}

			if (ev.to.getBool("hbTimeout") && this.timeoutDialog == null && !this.ignoreTimeouts) {
				final boolean canRetry = this.session.connector.connectionHelper.isAutoReconnect();

				var msg = describeConnectionError(ev.to, canRetry);
				var dialog = Dialog.create(this.host.app.popupContext(), "Network timeout", msg);
				dialog.setMenuEnabled(false);
				dialog.keepOpen = true;

				// With auto retry on, or when the event forbids reconnecting, Disconnect is the
				// only choice; otherwise Reconnect sits beside a right-side Disconnect.
				if (canRetry || !ev.to.getBool("canReconnect")) {
					dialog.addButton("Disconnect", i -> this.disconnect());
				} else {
					dialog.addButton("Reconnect", i -> this.retryConnection());
					dialog.addRightButton("Disconnect", i -> this.disconnect());
				}

				dialog.addLeftButton("Ignore", i -> this.ignoreTimeouts = true);
				dialog.setCloseListener(c2 -> this.timeoutDialog = null);

				this.timeoutDialog = dialog;
				this.timeoutDialog.buildMenu();
			}
		}

		// Going idle drops the set-aside resources, so a later reconnect has nothing to restore,
		// and it asks for popup page 1.
		if (ev.isEnteringKind(ConnectionState.IDLE)) {
			this.session.undoStack.removed.clear();
			this.updateHeartbeat(1);
		}
	}

	/**
	 * Appends the wait note when b is true, so "Timed out" becomes "Timed out\nReconnecting,
	 * please wait...".
	 */
	private static String describeConnectionError(ConnectionEvent e, boolean b) {
		var message = e.getMessage();
		if (b) {
			message += "\nReconnecting, please wait...";
		}
		return message;
	}

	private void retryConnection() {
		this.session.connector.connectionHelper.reconnect();
	}

	private void disconnect() {
		this.session.connector.goIdle();
	}

	private void updateHeartbeat(int status) {
		// switch the popup context to the screen for this status unless it already shows it
		new DeferredAction(() -> {
			final Context dialogs = this.host.app.popupContext();
			// Nothing is switched when the popup context has no active page at all.
			if (dialogs.activePage == null || dialogs.activePage.id == status) {
				return;
			}
			dialogs.showPage(dialogs.createPage(status));
		}).schedule();
	}
}
