/*
 * Shows the stored mixers as the start page and lets the user add, edit, delete, open offline or
 * connect to one, and also handles the setup and help menus. onShow registers for event 3 on the
 * main event bus, builds a fresh MixerScreen through reloadSession and may autostart one mixer
 * from launcher config or the global autostart settings. onHide unregisters and queues a save of
 * the global settings. List actions arrive through the two onClick methods and are routed by
 * numeric code in onMixerAction, which checks license state before opening a ConnectScreen.
 * MixerEditDialog edits one MixerInfo and passes Save or Connect back through a listener.
 */
package lorviDex.mixer5;

import lorviDex.events.EventBus;
import lorviDex.mixer4.MixerEditor;
import lorviDex.mixer4.MixerScreen;
import lorviDex.popup.BackupManager;
import lorviDex.popup.ExportPopup;
import lorviDex.popup.AbstractPopup;
import lorviDex.popup.Dialog;
import lorviDex.screen.PageView;
import lorviDex.pages.ViewPage;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.mixer8.Brand;
import lorviDex.prefs.GlobalSettings;
import lorviDex.prefs.MixerHistory;
import lorviDex.prefs.MixerInfo;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.ItemClickListener;
import lorviDex.ui3.DockContent;
import lorviDex.ui3.Metrics;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.app3.MainFrame;
import lorviDex.app.App;
import lorviDex.routing.OfflineSession;
import lorviDex.routing.RoutingHost;
import lorviDex.app.Context;
import lorviDex.menu2.MenuItem;
import lorviDex.icons.Icons;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import lorviDex.items.LicensesScreen;
import lorviDex.scope.ScopeFilter;
import lorviDex.settings.RouteSettings;
import lorviDex.service.NamedTimestamp;
import lorviDex.license.LicenseStatus;
import lorviDex.connect2.ConnectScreen;
import lorviDex.widget3.BindableButton;
import lorviDex.label2.TextLabel;
import lorviDex.delay3.Overlay;
import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;
import lorviDex.host.AppHost;
import lorviDex.page.PageContext;
import lorviDex.processor.ProcessorBase;
import lorviDex.devson.DevsonException;
import lorviDex.notify.NoticeDispatch;
import lorviDex.routing3.NodeFactory;
import lorviDex.input.KeyHandler;
import lorviDex.input.ShortcutHelp;

import java.io.IOException;
import java.util.Iterator;

/**
 * Root UI for the mixer. Shows mixers established in the past.
 */
public class MixingStation extends ViewPage implements EventBus.Listener, MixerScreen.MixerCallback, DockContent, ClickListener, ItemClickListener {

	/**
	 * Supplies the launcher config read by the autostart and the version info shown as the list
	 * message.
	 */
	private final AppHost<?, ?> mixerCache;

	/**
	 * The list view currently set as content. It is replaced, and the old one disposed, on every
	 * reloadSession.
	 */
	private MixerScreen mixerView;
	@SuppressWarnings ("FieldCanBeLocal")
	private final KeyHandler keyHandler = new KeyHandler((code, ctrl, down) -> {
		// Only a key-down of D is handled: it opens the shortcut help and consumes the key. Any
		// other key returns false.
		if (code == Keys.D && down) {
			new ShortcutHelp(context).show();
			return true;
		}
		return false;
	});


	public MixingStation (PageContext pageContext) {
		super(pageContext, 1);
		flags = 4;
		mixerCache = pageContext.getAppInfo();
	}

	@Override public final boolean isDockable () {
		return false;
	}

	@Override public void onShow () {
		context.setTitle("Mixing Station");
		context.setSubtitle((String)null);
		((MainFrame)service).eventBus.register(3, this);

		// Runs before the try, so the list is on screen even when the autostart below returns
		// early or fails.
		reloadSession();

		try {
			// The flag is set just before openMixer, so at most one autostart succeeds while it
			// stays true; later onShow calls return here.
			if (GlobalSettings.legacyFlag) return;

			RouteSettings e;
			// When the config has no mixer name, the global autostart console id is used instead,
			// and a negative id means no autostart. An empty autostart IP becomes a null label,
			// while null stays null.
			if ((e = mixerCache.getConfig()) == null || e.name == null) {
				e = new RouteSettings();
				int consoleId = ((MainFrame)service).globalSettings.autostartConsoleId;
				String label_ = ((MainFrame)service).globalSettings.autostartIp;
				if (consoleId < 0) return;
				e.name = ProcessorBase.create(consoleId).engine.name;
				e.label = label_==null || !label_.isEmpty() ? label_ : null;
			}

			AbstractMixer match = null;
			String name = e.name;
			// Finds the first model across all brands whose name equals the config name, ignoring
			// case. The inner break only leaves the model loop, so the outer check is needed to
			// stop scanning brands.
			for (Brand brand : AbstractMixer.createBrands().brands) {
				for (AbstractMixer mixer : brand.models) {
					if (name.equalsIgnoreCase(mixer.name)) {
						match = mixer;
						break;
					}
				}
				if (match != null) break;
			}
			if (match == null) return;

			((RoutingHost)host).setProcessor(ProcessorBase.create(match.getConsoleId()));
			MixerInfo conf = new MixerInfo();
			conf.consoleId = match.getConsoleId();
			conf.hostname = e.label;

			MixerHistory history = ((MainFrame)service).globalSettings.mixerHistory;
			int id = match.getConsoleId();
			MixerInfo existing = null;
			// Takes the first history entry with the same console id and copies its mix access and
			// connection settings. An autostarted mixer thus keeps what was stored for that
			// console.
			Iterator<?> it = history.mixers.iterator();
			while (it.hasNext()) {
				MixerInfo info = (MixerInfo)it.next();
				if (info.consoleId == id) {
					existing = info;
					break;
				}
			}
			if (existing != null) {
				conf.mixAccess.addAll(existing.mixAccess);
				conf.connection.copyFrom(existing.connection);
			}
			// The launcher's mix restriction (-mixTarget) takes the place of the history's; its
			// default list (a single -1) keeps them.
			if (e.channelIndices.length != 1 || e.channelIndices[0] != -1) {
				conf.mixAccess.clear();
				for (int index : e.channelIndices) conf.mixAccess.add(index);
			}

			GlobalSettings.legacyFlag = true;
			openMixer(conf);

		} catch (IOException e) {
			NoticeDispatch.report(context, "Autostart failed: "+e.getMessage(), 1);
		}
	}

	private void reloadSession () {
		MixerHistory hist = ((MainFrame)service).globalSettings.mixerHistory;

		// The node factory is created only once and is reused on later reloads.
		if (((RoutingHost)host).nodeFactory == null)
			((RoutingHost)host).nodeFactory = new NodeFactory.Default(new PageView((PageContext)screen));

		final NamedTimestamp session = mixerCache.getVersionInfo();

		if (mixerView != null)
			mixerView.dispose();
		// The license status is read before the new view is built; code 2 means loading failed,
		// and its error is then shown in a dialog.
		final LicenseStatus finalInitState = ((RoutingHost)host).getServices().getStatus();

		mixerView = new MixerScreen(context, hist, this, this, this);
		mixerView.setMessage(session);
		context.setContent(mixerView);

		if (finalInitState.code == 2)
			Dialog.show(context, "License restore", finalInitState.error.getMessage());
	}

	@Override public final boolean keyDown (int keyCode) {
		return keyHandler.keyDown(keyCode);
	}

	@Override public final boolean keyUp (int keyCode) {
		// Key-up always reports the key as consumed, even when the handler ignored it.
		keyHandler.keyUp(keyCode);
		return true;
	}

	@Override public final void onHide () {
		((MainFrame)service).eventBus.unregister(3, this);
		((MainFrame)service).queue.enqueue(() -> {
			try {
				((MainFrame)service).globalSettings.save(((MainFrame)service).fileStore.getStorage());
			} catch (IOException e) {
				NoticeDispatch.report(context, "Could not save settings: "+e.getMessage(), 0);
			}
		});
	}

	@Override public final boolean onHelp () {
		new ShortcutHelp(context).show();
		return true;
	}

	@Override public void onClick (int i) {
		showAddDialog(i);
	}

	/**
	 * Action 6 edits and 4 shows license state; both return before the processor is switched. Any
	 * other code switches the processor to the mixer's console. After that, 2 opens an offline
	 * session, 1 or 5 connects, and every other code stops there.
	 */
	public final void onMixerAction (int action, final MixerInfo mixer) {
		if (action == 6) {
			// The first lambda is the delete listener and removes the entry from history. The
			// second is the save listener and reconnects only for slot 1 (Save & Connect). Plain
			// Save just closes the dialog.
			MixerEditDialog dialog = new MixerEditDialog(context, mixer,
				(ii, mixerInfo) -> ((MainFrame)service).globalSettings.mixerHistory.mixers.remove(mixer),
				(which, entry) -> {
					if (which == 1)
						onMixerAction(1, entry);
				}
			);
			// Closing the dialog, by save, delete or dismissal, rebuilds the list so that edits
			// and removals show up.
			dialog.setCloseListener((pop) -> reloadSession());
			dialog.buildMenu();
			return;

		} else if (action == 4) {
			final LicenseStatus state = getLicenseStatus();
			// Code 2 is a failed load and offers a retry or the license page, code 0 is still
			// loading, and any other code opens the license page (page 53) directly.
			if (state.code == 2) {
				new Dialog(context, "Loading your licenses has failed:\n"+state.error.getMessage())
					.addButton("Retry", __ -> ((RoutingHost)host).getServices().loadLicenses())
					.addButton("Open licenses", __ -> context.openPage(((RoutingHost)host).getPage(53)))
					.setTitle("License restore").buildMenu();

			} else if (state.code == 0)
				new Dialog(context, "Your licenses are being loaded, please wait")
					.addButton("Ok", null)
					.setTitle("License restore")
					.buildMenu();
			else
				context.openPage(((RoutingHost)host).getPage(53));
			return;
		}

		((RoutingHost)host).setProcessor(ProcessorBase.create(mixer.consoleId));

		if (action == 2) {
			ScopeFilter conn = mixer.createConnection();
			// The offline connection uses the network interface chosen in the global settings.
			conn.network.localInterface = ((MainFrame)service).globalSettings.nic;

			OfflineSession offline = new OfflineSession(context, ((MainFrame)service), (RoutingHost)host, conn);
			offline.start();
			return;
		}

		if (action == 1 || action == 5) {
			// Without a license the user can still open the mixer in trial mode, which calls the
			// same openMixer as the licensed path.
			if (!((RoutingHost)host).isLicensed()) {
				Dialog dialog = new Dialog(context,
					"No license for this mixer found.\nYou can continue in trial mode, which will disconnect after 10 minutes.");
				dialog.setTitle("License missing");
				dialog.addButton("Buy/import license", __ -> context.openPage(((RoutingHost)host).getPage(53)));
				dialog.addButton("Continue in trial mode", __ -> openMixer(mixer));
				dialog.buildMenu();

			} else
				openMixer(mixer);
		}
	}

	private void openMixer (MixerInfo mixer) {
		ConnectScreen screen = new ConnectScreen((PageContext)this.screen, mixer);
		context.openPage(screen);
	}

	@Override public final void populateMenu (MenuItem menu) {
		MenuItem setup = menu.addItem("Setup", "gear", 0);
		setup.addItemWithId(1, "Global", Icons.DEFAULT, 0);
		setup.addItemWithId(6, "Network", Icons.DEFAULT, 0);
		setup.addItemWithId(3, "Licenses", Icons.DEFAULT, 0);

		MenuItem backup = setup.addItem("Backup / Restore Settings", Icons.DEFAULT, 0);
		backup.addItemWithId(4, "Create Backup", Icons.DEFAULT, 2);
		backup.addItemWithId(5, "Restore", Icons.DEFAULT, 2);

		// The Others submenu appears only on desktop, and Fullscreen only when the app can toggle
		// it. Each id added here is handled in onMenuItem.
		if (Gdx.app.getType() == ApplicationType.Desktop) {
			MenuItem others = setup.addItem("Others", Icons.DEFAULT, 0);
			if (context.app.canToggleFullscreen())
				others.addItemWithId(11, "Fullscreen (F11)", Icons.DEFAULT, 0);
			others.addItemWithId(10, "Close", Icons.DEFAULT, 0);
		}

		MenuItem help = menu.addItem("Help", Icons.DEFAULT, 0);
		help.addItemWithId(2, "Open Manual", Icons.DEFAULT, 0);
		help.addItemWithId(12, "About", Icons.DEFAULT, 0);
	}

	@Override public final boolean onMenuItem (int menuId) {
		if (menuId == 11) {
			// Rechecked because the menu may have been built when toggling was not yet possible.
			if (context.app.canToggleFullscreen())
				context.app.toggleFullscreen();
			return true;

		} else if (menuId == 12) {  // About
			new LicensesScreen(context).buildMenu();
			return true;

		} else if (menuId == 10) {
			context.exit();
			return true;

		} else if (menuId == 4) {
			BackupManager backup = new BackupManager(context);
			new ExportPopup(backup.context, "Export backup to", new BackupManager.Worker(backup)).buildMenu();
			return true;

		} else if (menuId == 5) {
			new BackupManager(context).restore();
			return true;

		} else if (menuId == 1) {
			context.openPage(((RoutingHost)host).getPage(44));
			return true;

		} else if (menuId == 6) {
			context.openPage(((RoutingHost)host).getPage(43));
			return true;

		} else if (menuId == 2) {
			Gdx.net.openURI(((MainFrame)service).ledger.manualUrl());
			return true;

		} else if (menuId == 3) {
			context.openPage(((RoutingHost)host).getPage(53));
			return true;
		}
		// Ids not handled here fall through to the base page.
		return super.onMenuItem(menuId);
	}

	@Override public final int getCloseAction () {
		return 0;
	}

	@Override public final boolean isModal () {
		return false;
	}

	@Override public final boolean isAvailable (AbstractMixer mixer) {
		return ((RoutingHost)host).getServices().isFeatureAllowed(mixer);
	}

	@Override public final LicenseStatus getLicenseStatus () {
		return ((RoutingHost)host).getServices().getStatus();
	}

	@Override public final void onEvent (int i, Object o) {
		if (i == 3)
			reloadSession();
	}

	/**
	 * Starts from a blank MixerInfo for the given console. No delete listener is passed, so the
	 * dialog offers no Delete item.
	 */
	public final void showAddDialog (int consoleId) {
		ProcessorBase processor = ProcessorBase.create(consoleId);
		MixerInfo defaultSettings = new MixerInfo();
		defaultSettings.consoleId = processor.engine.getConsoleId();

		MixerEditDialog dialog = new MixerEditDialog(context, defaultSettings, null, new ItemClickListener<MixerInfo>() {
			@Override public void onClick (final int which, final MixerInfo conf) {
				((MainFrame)service).globalSettings.mixerHistory.addOrMove(conf);
				if (which == 0)
					onMixerAction(2, conf);
				else
					onMixerAction(1, conf);
			}
		});

		dialog.configureNewMixer();
		dialog.buildMenu();
	}

	@Override public void onClick (int i, Object o) {
		// The item passed must be a MixerInfo; anything else fails the cast.
		final MixerInfo mixer = (MixerInfo)o;
		onMixerAction(i, mixer);
	}

	/**
	 * Edits one MixerInfo in place: the name comes from a bound text field and the mixer-specific
	 * fields come from the editor created by the processor for its console.
	 */
	static final class MixerEditDialog extends AbstractPopup {

		private final MixerEditor mixerEditor;
		private final TextLabel nameLabel = new TextLabel(context, "Name:");
		private final Overlay nameField = new Overlay(context, "Name");
		private final Property<String> nameValue = DataAdapter.named("");

		private final MixerInfo entry;
		private final ItemClickListener<MixerInfo> saveListener, deleteListener;

		private final BindableButton saveButton = new BindableButton(context, "Save"),
			connectButton = new BindableButton(context, "Save & Connect");


		public MixerEditDialog(Context context, MixerInfo entry, ItemClickListener<MixerInfo> deleteListener,
							   ItemClickListener<MixerInfo> saveListener) {
			super(context);

			this.deleteListener = deleteListener;
			this.saveListener = saveListener;
			this.entry = entry;
			ProcessorBase processor = ProcessorBase.create(entry.consoleId);

			setTitle("Edit entry");
			if (entry.name != null) nameValue.setValue(entry.name, this);
			nameField.bind(nameValue);

			mixerEditor = processor.createEditor(context);
			mixerEditor.bindMixer(entry, processor);

			// The slot is the action value passed to saveEntry and then to the save listener: 0
			// for Save or Offline, 1 for Connect.
			saveButton.slot = 0;
			connectButton.slot = 1;
			saveButton.listener = this::saveEntry;
			connectButton.listener = this::saveEntry;

			addChild(nameLabel);
			addChild(nameField);
			addChild(mixerEditor);
			addChild(saveButton);
			addChild(connectButton);
		}

		/**
		 * A failed validation returns silently and leaves the dialog open. The dialog closes
		 * before the save listener runs, which therefore must not be null; both callers supply
		 * one.
		 */
		final void saveEntry (int action) {
			try {
				mixerEditor.validate();
			} catch (DevsonException ex) {
				return;
			}

			(entry).name = nameValue.getValue().trim();
			close();
			saveListener.onClick(action, entry);
		}

		public final void configureNewMixer() {
			setTitle("New Mixer");
			saveButton.setLabelText("Offline");
			connectButton.setLabelText("Connect");
		}

		@Override public final void fillMenu (MenuItem menu) {
			// The Delete item only exists when a delete listener was given, so id 0 below never
			// reaches a null listener.
			if (deleteListener != null)
				menu.addItemWithIconName(0, "Delete", "trash", 0);
		}

		@Override public final void menuItemSelected (int id) {
			if (id == 0) {
				deleteListener.onClick(0, entry);
				close();
			} else
				super.menuItemSelected(id);
		}

		@Override public final float scaleWidth (float parentWidth) {
			// Editor width plus 17 unit widths, capped at the parent. For example, editor 300,
			// unitWidth 10 and parent 400 give min(400, 470) = 400.
			return Math.min(parentWidth, mixerEditor.getPreferredSize().width + Metrics.unitWidth * 17);
		}

		@Override public final float scaleHeight (float availableWidth, float maxParentHeight) {
			// Editor height plus three row heights, capped at the maximum parent height.
			return Math.min(maxParentHeight, mixerEditor.getPreferredSize().height + Metrics.rowHeight *3);
		}

		@Override public final void layoutContent (float x, float y, float width, float height) {
			// The layouts are rebuilt on each call: a name row of 0.7 row height at the top, the
			// two buttons at the bottom and the editor filling the centre.
			DockLayout mainLayout = new DockLayout(Metrics.spacing);
			DockLayout firstRow = new DockLayout(Metrics.spacing);

			firstRow.setLeftChild(nameLabel);
			firstRow.centerChild = nameField;
			firstRow.setHeight(Metrics.rowHeight *.7f);

			mainLayout.setTopChild(firstRow);
			mainLayout.centerChild = mixerEditor;

			LinearLayout bottomRow = new RowLayout(2, Metrics.spacing);
			connectButton.setWidth(Metrics.buttonWidth * 1.5f);
			bottomRow.addChild(saveButton);
			bottomRow.addChild(connectButton);

			mainLayout.setBottomChild(bottomRow.build());
			mainLayout.getLayout().setBounds(x, y, width, height);
		}

	}

}
