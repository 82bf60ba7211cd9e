/*
 * Imports a zip archive by unpacking it into an "unpack" folder under the JVM temp directory,
 * emptied beforehand. The unpacked contents decide the kind: a preset bundle, then a theme, then a
 * settings backup, and otherwise a settings profile. A profile needs a console target: the current
 * console if there is one, else one picked through FilePicker. A name clash leads to a dialog
 * offering overwrite or rename, and a renamed import loops back through the same check. Errors
 * appear as "Import failed" dialogs, and the archive is deleted afterwards unless keepArchive is
 * set.
 */
package lorviDex.popup;

import lorviDex.app.Context;
import lorviDex.backup.SettingsBackup;
import lorviDex.base.Grouper;
import lorviDex.fileutil.FileUtils;
import lorviDex.mix2.MixService;
import lorviDex.mixer7.MixerBase;
import lorviDex.notify.NoticeDispatch;
import lorviDex.picker.FilePicker;
import lorviDex.preset2.PresetStore;
import lorviDex.profile.SettingsInfo;
import lorviDex.profile.SettingsManager;
import lorviDex.settings4.SettingsLoadException;
import lorviDex.storage.AppStorage;
import lorviDex.storage.StorageManager;
import lorviDex.storage.ZipUtils;
import lorviDex.target.Target2;
import lorviDex.theme.ThemeStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class SettingsImporter
{
	private final Context context;
	private final StorageManager archiveReader;
	private final MixService project;

	public static String extension = "msz";
	/**
	 * Computed once when the class loads, so a later change to extension leaves this unchanged.
	 */
	public static String extensionSuffix = "." + extension;

	public boolean keepArchive = false;

	public SettingsImporter(Context context, MixService project)
	{
		this.context = context;
		this.project = project;

		archiveReader = project.fileStore;
	}

	public final void importFile(File file, String nameOverride)
	{
		if(!file.exists())
		{
			showError("File not found " + file.getName());
			return;
		}

		try(FileInputStream stream = new FileInputStream(file))
		{
			unpackStream(stream, nameOverride);
		}
		catch(IOException e)
		{
			showError(e.getMessage());
		}
		finally
		{
			// The finally block runs after success and after failure alike, so the archive is
			// removed in both cases unless keepArchive is set.
			if(!keepArchive && file.exists())
			{
				if(!file.delete())
				{
					showError("Could not delete zip");
				}
			}
		}
	}

	private void unpackStream(FileInputStream stream, final String nameOverride)
	{
		// Every import uses this same folder. Emptying it first keeps files from an earlier import
		// out of this one.
		File dataDir = new File(new File(System.getProperty("java.io.tmpdir")), "unpack");

		try
		{
			if(!dataDir.exists() && !dataDir.mkdir())
			{
				throw new IOException("Could not create tmp dir");
			}

			if(dataDir.exists() && !FileUtils.deleteContents(dataDir))
			{
				throw new IOException("Could not clean tmp dir");
			}

			try
			{
				ZipUtils.unzip(stream, dataDir, null);
			}
			catch(IOException e)
			{
				showError("Could not unpack data: " + e.getMessage());
				return;
			}

			// The checks run in a fixed order, so a folder that matches several kinds is imported
			// as the first kind it matches.
			if(PresetStore.hasMetaFile(dataDir))
			{
				PresetStore.getInstance(project.fileStore.getStorage()).importBundle(dataDir);

				showImportSuccess(context, "Preset");
			}
			else if(ThemeStore.isThemeDir(dataDir))
			{
				new ThemeStore(project.fileStore.getStorage()).importTheme(dataDir);

				showImportSuccess(context, "Theme");
			}
			else if(SettingsBackup.isBackup(dataDir))
			{
				SettingsBackup.restore(archiveReader, dataDir);

				try
				{
					// After the backup is restored, the global settings are loaded again from
					// storage; a failure there shows an error instead of the success dialog.
					project.globalSettings.load(archiveReader.getStorage());
				}
				catch(IOException e)
				{
					showError("Could not load settings: " + e.getMessage());
					return;
				}

				showImportSuccess(context, "Backup");
			}
			else
			{
				importUnpacked(dataDir, nameOverride);
			}
		}
		catch(IOException e)
		{
			showError(e.getMessage());
		}
	}

	private void importUnpacked(File unpackDir, String nameOverride) throws IOException
	{
		MixService engine = new Grouper(context).mainFrame;

		// Without a console, the import continues in the picker's callback, after importFile has
		// already returned, and the unpacked folder must still hold the data at that point.
		if(engine.console == null)
		{
			new FilePicker(context, (target, mixer) ->
			{
				try
				{
					importWithProfile(unpackDir, nameOverride, target, mixer);
				}
				catch(IOException e)
				{
					showError(e.getMessage());
				}
			}).show();
		}
		else
		{
			importWithProfile(unpackDir, nameOverride, engine.console.getContext(), engine.console.model);
		}
	}

	private void importWithProfile(File unpackDir, String nameOverride, Target2 target, MixerBase mixer) throws IOException
	{
		// Settings go into a storage folder created for the chosen mixer.
		AppStorage storage = project.fileStore.getStorage().createFolderFor(mixer);
		SettingsManager settingsManager = new SettingsManager(storage);

		// The rename is applied before relocating. A clash it reports is dropped here because
		// relocate raises it again and offers the dialog.
		if(nameOverride!=null)
		{
			try
			{
				settingsManager.rename(unpackDir, nameOverride, true);
			}
			catch(SettingsLoadException e)
			{
				// handled later in import
			}
			catch(IOException e)
			{
				showError(e.getMessage());
				return;
			}
		}

		importSettings(unpackDir, target, settingsManager, false);
	}

	private void importSettings(final File dataDir, final Target2 target, final SettingsManager settingsManager, boolean overwrite)
	{
		final SettingsInfo info;

		try
		{
			// The first attempt never overwrites; a SettingsLoadException is treated as a name
			// clash.
			info = settingsManager.relocate(dataDir, overwrite);
		}
		catch(IOException e)
		{
			showError("Could not import settings: " + e.getMessage());
			return;
		}
		catch(SettingsLoadException e)
		{
			Dialog dialog = new Dialog(context, e.getMessage() + "\nOverwrite existing?");

			dialog.setTitle("Name already exists");

			// "Yes" repeats the import with overwrite on.
			dialog.addButton("Yes", (given) ->
			{
				importSettings(dataDir, target, settingsManager, true);
			});

			// "No, rename" prefills the current name from the metadata, asks for a new one,
			// renames and retries without overwrite. A second clash therefore shows this dialog
			// again, and a failed rename is reported as a notice and returns false.
			dialog.addButton("No, rename", (given) ->
			{
				SettingsInfo descriptor;

				try
				{
					descriptor = settingsManager.readMeta(dataDir);
				}
				catch(IOException e1)
				{
					showError(e1.getMessage());
					return;
				}

				PopupBuilder builder = new PopupBuilder(context, context.app.getLauncher().getGraphicsConfig());

				builder.addItem(SettingsManager.nameFilters()[0]);

				builder.title = "Import settings as";
				builder.message = descriptor.name;

				builder.show(name ->
				{
					try
					{
						settingsManager.rename(dataDir, name, false);

						importSettings(dataDir, target, settingsManager, false);

						return true;
					}
					catch(SettingsLoadException | IOException e1)
					{
						NoticeDispatch.report(context, e1.getMessage(), 0);

						return false;
					}
				});
			});

			dialog.buildMenu();

			return;
		}

		// A model mismatch only adds a warning; the settings have already been imported at this
		// point.
		boolean matchesConsole = info.consoleId == target.mixer.getId();

		String message = "Settings " + info.name + " imported into " + target.getModelName();

		if(!matchesConsole)
		{
			message += "\nWarning: Console model doesn't match, some features might not work";
		}

		Dialog dialog = new Dialog(context, message);
		dialog.setTitle("Settings import");
		dialog.addButton("Ok", null);
		dialog.buildMenu();
	}

	private void showError(String message)
	{
		showImportError(context, message);
	}

	private static void showImportError(Context context, String message)
	{
		Dialog.create(context, "Import failed", message).buildMenu();
	}

	private static void showImportSuccess(Context context, String itemName)
	{
		AbstractPopup popup = new Dialog(context, itemName + " imported successfully").addButton("Ok", null).setTitle("File import: " + itemName);
		// keepOpen stops the activity listener from closing the success dialog on its own.
		popup.keepOpen = true;
		popup.buildMenu();
	}
}
