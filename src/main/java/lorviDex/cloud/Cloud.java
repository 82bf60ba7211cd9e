/*
 * Front end for the cloud backend. Each public operation pairs a backend job with a result
 * callback and hands both to the Dispatcher. The Dispatcher runs them through AsyncTask behind a
 * LoginCallback, which shows a progress popup and reports network and API errors in dialogs. On
 * 401/403 the LoginCallback opens the login panel, stores the new session in global settings and
 * reruns the same job. Downloaded files are imported as presets, themes, licenses or settings;
 * uploads stream a file and open the returned URL in the browser.
 */
package lorviDex.cloud;

import lorviDex.platform.Platform;
import lorviDex.util.ArrayBuilder;
import lorviDex.util.ByteStrings;
import lorviDex.backup.SettingsBackup;
import lorviDex.login.LoginPanel;
import lorviDex.app.Context;
import lorviDex.licenseui.LicenseHandler;
import lorviDex.backend.ApiException;
import lorviDex.backend.AsyncTask;
import lorviDex.backend.BackendClient;
import lorviDex.fileutil.FileUtils;
import lorviDex.license3.PurchaseLicenseScreen;
import lorviDex.mix2.MixService;
import lorviDex.notify.NoticeDispatch;
import lorviDex.popup.AbstractPopup;
import lorviDex.popup.Dialog;
import lorviDex.popup.ExportPopup;
import lorviDex.popup.ListPopup;
import lorviDex.popup.MessagePopup;
import lorviDex.popup.SettingsImporter;
import lorviDex.preset2.PresetStore;
import lorviDex.prefs.GlobalSettings;
import lorviDex.storage.StorageException;
import lorviDex.storage.StorageManager;
import lorviDex.theme.ThemeStore;
import lorviDex.legacy.LegacyThemeStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import org.dranevik.protocols.web.backend.dto.BackupDto;
import org.dranevik.protocols.web.backend.dto.BackupsDto;
import org.dranevik.protocols.web.backend.dto.LoginReplyDto;
import org.dranevik.protocols.web.backend.dto.SharedItemDto;
import org.dranevik.protocols.web.backend.dto.StashReplyDto;
import org.dranevik.protocols.web.backend.dto.license.LicenseDownloadDto;
import org.dranevik.protocols.web.backend.dto.license.LicensesDto;

public final class Cloud {
	final Context context;
	final MixService session;
	final Dispatcher dispatcher;
	public final BackendClient api;

	public Cloud(Context context, MixService session) {
		this.context = context;
		this.session = session;
		// api and session.ledger are the same client, so the session id set below also applies to
		// calls such as downloadLicense that go through session.ledger directly.
		this.api = session.ledger;
		dispatcher = new Dispatcher(this);

		final GlobalSettings settings = this.session.globalSettings;
		final GlobalSettings.Session draneVik = settings.draneVik;
		// A stored session is used only when it has both a non-zero expiry and an id; the expiry
		// is not compared with the clock here.
		boolean sessionExists = draneVik.expireTime != 0 && draneVik.sessionId != null;
		if (sessionExists) {
			this.api.setSessionId(draneVik.sessionId);
		}
	}

	/**
	 * Asks the backend to confirm the current session id and builds the account screen from the
	 * reply; a 401/403 first goes through the login flow in LoginCallback.
	 */
	public void verifySession() {
		dispatcher.run2(api::verifySession, new ResultCallback<LoginReplyDto>() {
			@Override public void onSuccess(LoginReplyDto reply) {
				new LoggedInAccountScreen(context, reply, Cloud.this).buildMenu();
			}
		});
	}

	/**
	 * Fetches the licenses owned under sid and hands the raw item list, together with the purchase
	 * screen, to a new LicenseImportScreen.
	 */
	public void loadOwnLicenses(final String sid, final PurchaseLicenseScreen screen) {
		final AsyncTask.Job<LicensesDto> job = () ->
				api.get("/licenses/own/" + sid, LicensesDto.class);
		dispatcher.run2(job, new ResultCallback<LicensesDto>() {
			@Override public void onSuccess(LicensesDto result) {
				List items = result.items;
				new LicenseImportScreen(context, Cloud.this, items, screen).buildMenu();
			}
		});
	}

	public void downloadLicense(final String sid, final LicenseHandler importer) {
		dispatcher.run2(() -> session.ledger.get("/licenses/download/" + sid,
				LicenseDownloadDto.class), new ResultCallback<LicenseDownloadDto>() {
			@Override public void onSuccess(LicenseDownloadDto result) {
				// Each license string is imported on its own: a failing one shows a dialog and the
				// loop carries on with the rest.
				for (final String license: result.licenses) {
					try {
						importer.importLicense(license);
					} catch (IOException|CertificateException e) {
						Dialog.create(context, "Import failed",
								e.getMessage()).buildMenu();
					}
				}
			}
		});
	}

	/**
	 * Downloads backup id into dest through downloadBackups, then imports the resulting file as
	 * settings with a null name.
	 */
	public void uploadFile(final long id, final File dest) {
		dispatcher.run2(() -> api.downloadBackups(id, dest),
				new ResultCallback<File>() {
			@Override public void onSuccess(File result) {
				new SettingsImporter(context, session).importFile(result, null);
			}
		});
	}

	/**
	 * dest is resolved and cleared on the calling thread before the job starts, so a temp-dir
	 * failure throws IOException here rather than reaching the callbacks.
	 */
	public void downloadSharedItem(final SharedItemDto dto) throws IOException {
		final File dest = prepareDownloadFile();
		dispatcher.run2(() -> api.downloadSettings(dto.id, dest),
				new ResultCallback<File>() {
			@Override public void onSuccess(File result) {
				new SettingsImporter(context, session).importFile(result, dto.name);
			}
		});
	}

	public void importPreset(final SharedItemDto dto, final Runnable finishCallback)
			throws IOException {
		final File dest = prepareDownloadFile();
		dispatcher.run2(() -> api.downloadPresets(dto.id, dest),
				new ResultCallback<File>() {
			@Override public void onSuccess(File result) {
				// Only files that look like JSON go to the preset store under the shared item's
				// id; anything else is handed to SettingsImporter as a settings file.
				if (FileUtils.looksLikeJsonFile(result)) {
					try {
						PresetStore.getInstance(session.fileStore.getStorage())
							.importFile(result, dto.id);
					} catch (IOException e) {
						NoticeDispatch.report(context, e.getMessage(), 0);
						return;
					}
					Dialog dialog = new Dialog(context, "Preset has been imported");
					dialog.setTitle("Success!");
					dialog.addButton("Ok", null);
					dialog.buildMenu();
				} else {
					new SettingsImporter(context, session).importFile(result, dto.name);
				}
				if (finishCallback != null)
					finishCallback.run();
			}
		});
	}

	/**
	 * Same flow as importPreset, except that JSON files go to the theme stores.
	 */
	public void importTheme(final SharedItemDto dto, final Runnable finishCallback)
			throws IOException {
		final File dest = prepareDownloadFile();
		dispatcher.run2(() -> api.downloadThemes(dto.id, dest),
				new ResultCallback<File>() {
			@Override public void onSuccess(File result) {
				if (FileUtils.looksLikeJsonFile(result)) {
					try {
						long themeId = dto.id;
						File filename = result;
						// falls back to the legacy store; the first error is reported if both fail
						try {
							ThemeStore themeStore = new ThemeStore(
									session.fileStore.getStorage());
							themeStore.importFile(filename, dto.id);
						} catch (IOException firstEx) {
							try {
								LegacyThemeStore themeStore = new LegacyThemeStore(
										session.fileStore.getStorage());
								themeStore.importFile(filename, themeId);
							} catch (IOException e2) {
								throw firstEx;
							}
						}
					} catch (IOException e) {
						NoticeDispatch.report(context, e.getMessage(), 0);
						return;
					}
					Dialog dialog = new Dialog(context, "Theme has been imported");
					dialog.setTitle("Success!");
					dialog.addButton("Ok", null);
					dialog.buildMenu();
				} else {
					new SettingsImporter(context, session).importFile(result, dto.name);
				}
				// finishCallback runs after a successful theme import or after a non-JSON file has
				// been passed to SettingsImporter.
				if (finishCallback != null)
					finishCallback.run();
			}
		});
	}

	/**
	 * Streams the file to the preset stash endpoint inside the background job; try-with-resources
	 * closes the stream there. The returned targetUrl is opened in the browser.
	 */
	public void uploadPresetFile(final File file,
			final ExportPopup.TempFileCleaner cleaner) {
		dispatcher.run2(() -> {
			try (FileInputStream in = new FileInputStream(file)) {
				return api.stashPresets(in);
			}
		}, new ResultCallback<StashReplyDto>() {
			// finish() runs the temp-file cleaner; ResultCallback calls it on I/O error, API error
			// and cancel.
			@Override protected void finish() {
				((Runnable) cleaner).run();
			}
			@Override
			public void onSuccess(StashReplyDto result) {
				Platform.browser.open(result.targetUrl);
			}
		});
	}

	/**
	 * Same as uploadPresetFile, but posts to the theme stash.
	 */
	public void uploadThemeFile(File file, final ExportPopup.TempFileCleaner cleaner) {
		dispatcher.run2(() -> {
			try (FileInputStream in = new FileInputStream(file)) {
				return api.stashThemes(in);
			}
		}, new ResultCallback<StashReplyDto>() {
			@Override protected void finish() {
				((Runnable) cleaner).run();
			}
			@Override
			public void onSuccess(StashReplyDto result) {
				Platform.browser.open(result.targetUrl);
			}
		});
	}

	/**
	 * Same as uploadPresetFile, but posts to the backup stash.
	 */
	public void uploadTemplateFile(File file, final ExportPopup.TempFileCleaner cleaner) {
		dispatcher.run2(() -> {
			try (FileInputStream in = new FileInputStream(file)) {
				return api.stashBackups(in);
			}
		}, new ResultCallback<StashReplyDto>() {
			@Override protected void finish() {
				((Runnable) cleaner).run();
			}
			@Override
			public void onSuccess(StashReplyDto result) {
				Platform.browser.open(result.targetUrl);
			}
		});
	}

	/**
	 * Same as uploadPresetFile, but posts to the settings stash.
	 */
	public void uploadStashFile(File file, final ExportPopup.TempFileCleaner cleaner) {
		dispatcher.run2(() -> {
			try (FileInputStream in = new FileInputStream(file)) {
				return api.stashSettings(in);
			}
		}, new ResultCallback<StashReplyDto>() {
			@Override protected void finish() {
				((Runnable) cleaner).run();
			}
			@Override
			public void onSuccess(StashReplyDto result) {
				Platform.browser.open(result.targetUrl);
			}
		});
	}

	/**
	 * On a successful login the session id and expiry are written to global settings and saved,
	 * then set on the client before callback.retry() reruns the pending job. Closing the panel
	 * without success calls onAbort.
	 */
	public void logIn(final LoginCallback callback) {
		AbstractPopup popup = new LoginPanel(context, api, reply -> {
			GlobalSettings.Session session = this.session.globalSettings.draneVik;
			session.sessionId = reply.sid;
			session.expireTime = reply.end;
			// A failed save only prints the trace; the session still takes effect in memory for
			// this run.
			try {
				this.session.globalSettings.save(this.session.fileStore.getStorage());
			} catch (IOException e) {
				e.printStackTrace();
			}
			api.setSessionId(reply.sid);
			callback.retry();
		});
		popup.setCloseListener(isOk -> {
			if (!isOk) {
				callback.onAbort();
			}
		});
		popup.buildMenu();
	}

	/**
	 * Starts a chain of requests: SettingsCallback fetches presets once settings arrive,
	 * PresetsCallback then fetches themes, and PresetApplier receives the themes. flags travels
	 * along as SettingsCallback.index.
	 */
	public void loadAppSettings(int flags, Runnable finishCallback) {
		dispatcher.run2(api::getOwnSettings, new SettingsCallback(this, flags, finishCallback));
	}

	public void loadBackups() {
		dispatcher.run2(api::getOwnBackups, new ResultCallback<BackupsDto>() {
			@Override public void onSuccess(BackupsDto backups) {
				final DateFormat format = ByteStrings.dateFormat();
				// Labels are built in the order of backups.items, so the index picked in the list
				// maps straight back to the same backup below.
				ArrayBuilder<String> builder = new ArrayBuilder<>(String.class, backups.items.size());
				for (BackupDto backup: backups.items) {
					builder.add(backup.name + " " + format.format(new Date(backup.created)));
				}
				new ListPopup(context, "Restore backup", builder.items, index -> {
					long id = backups.items.get(index).id;
					StorageManager storageManager = session.fileStore;
					try {
						File dest = new File(storageManager.getTempDir(),
								SettingsBackup.FILE_NAME);
						// dest is the fixed SettingsBackup.FILE_NAME in the temp dir; uploadFile
						// downloads into it and then imports it.
						uploadFile(id, dest);
					} catch (IOException e) {
						// This resolves to the enclosing ResultCallback's onIoError, which only
						// calls finish(); no dialog is shown.
						onIoError(e);
					}
				}).buildMenu();
			}
		});
	}

	/**
	 * Returns the fixed download-tmp file in the temp dir and deletes any file left there by an
	 * earlier download; a StorageException from the temp dir is wrapped as IOException.
	 */
	private File prepareDownloadFile() throws IOException {
		File dest;
		try {
			dest = new File(session.fileStore.getTempDir(), "download-tmp");
		} catch (StorageException e) {
			throw new IOException(e);
		}
		if (dest.exists() && !dest.delete()) {
			throw new IOException("Could not delete tmp file");
		}
		return dest;
	}

	/**
	 * Every run2 call wraps the caller's ResultCallback in a fresh LoginCallback, which keeps the
	 * job so it can be rerun after a login.
	 */
	public static final class Dispatcher {
		private final Cloud owner;

		protected Dispatcher(Cloud owner_) {
			owner = owner_;
		}

		public <T> void run2(AsyncTask.Job<T> job, final ResultCallback<T> resultCb) {
			final LoginCallback<T> callback = new LoginCallback<>(job, resultCb, owner);
			AsyncTask.execute(job, callback);
		}
	}

	/**
	 * The error and cancel hooks are final and only call finish(), so subclasses handle success by
	 * overriding onSuccess and handle every ending by overriding finish(). An onSuccess override
	 * that does not call super skips finish() on success.
	 */
	public static abstract class ResultCallback<T> implements AsyncTask.Listener<T> {
		protected void finish() {}

		@Override
		public void onSuccess(T result) {
			finish();
		}

		@Override
		public final void onIoError(IOException e) {
			finish();
		}

		@Override
		public final void onApiError(ApiException e) {
			finish();
		}

		@Override
		public final void onCancel() {
			finish();
		}
	}

	/**
	 * Shows a progress popup while a request runs; on 401/403 asks the user to log in
	 * and then retries the request.
	 */
	static final class LoginCallback<T> implements Retryable, AsyncTask.Listener<T> {
		/**
		 * Created anew in each onStart, so a retried job gets its own progress popup.
		 */
		private MessagePopup progressPopup;
		private final AsyncTask.Job<T> job;
		private final AsyncTask.Listener<T> callback;
		private final Cloud cloud;

		private LoginCallback(AsyncTask.Job<T> job, final ResultCallback<T> callback_,
				Cloud cloud) {
			this.job = job;
			callback = callback_;
			this.cloud = cloud;
		}

		@Override public void onStart() {
			progressPopup = new MessagePopup(cloud.context);
			progressPopup.setTitle("Connecting...");
			progressPopup.setLabelText("Please wait...");
			progressPopup.buildMenu();

			callback.onStart();
		}

		@Override public void onFinish() {
			progressPopup.close();
			callback.onFinish();
		}

		@Override
		public void onSuccess(T result) {
			callback.onSuccess(result);
		}

		@Override
		public void onIoError(IOException e) {
			Dialog.create(cloud.context, "Network error", e.getMessage()).buildMenu();
			// The error dialog is shown here, so ResultCallback subclasses only see finish().
			callback.onIoError(e);
		}

		@Override
		public void onApiError(ApiException e) {
			switch (e.code) {
			case 401: case 403:
				// The wrapped callback is not told about this error. It next hears from the
				// request through the retried job's outcome, or through onCancel if the login is
				// aborted.
				cloud.logIn(this);
				return;
			default:
				Dialog.create(cloud.context, "API error", e.getMessage()).buildMenu();
				callback.onApiError(e);
				break;
			}
		}

		@Override
		public void onCancel() {
			callback.onCancel();
		}

		@Override
		public void retry() {
			// Reruns the same job with this same listener, so the wrapped callback and the login
			// handling carry over; another 401/403 prompts for login again.
			AsyncTask.execute(job, this);
		}

		@Override
		public void onAbort() {
			// A login panel closed without success ends the request as a cancel for the wrapped
			// callback.
			callback.onCancel();
		}
	}
}
