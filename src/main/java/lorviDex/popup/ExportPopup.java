/*
 * Lists two export destinations and, when built with an ExportTarget, routes the pick. Index 1
 * hands the target's file to the launcher's graphics config with a TempFileCleaner callback; any
 * other index calls exportTo with a cleaner. The cleaner deletes the file when it is finished,
 * aborted or run.
 */
package lorviDex.popup;

import lorviDex.app.Context;
import lorviDex.page.PopupHost;
import lorviDex.ui3.ClickListener;

import java.io.File;
import java.io.IOException;

public final class ExportPopup extends ListPopup
{
	public interface ExportTarget
	{
		File getFile() throws IOException;

		void exportTo(File exportFile, TempFileCleaner cleaner);
	}

	public ExportPopup(Context game, String title, ClickListener clickListener)
	{
		// Entry order fixes the indices the click listener receives: the first entry is 0 and
		// "Local storage" is 1.
		super(game, title, new String[]{"MS Community", "Local storage"}, clickListener);
	}

	public ExportPopup(Context game, String title, ExportTarget exportTarget)
	{
		// The listener is left null here and replaced just below, because the lambda needs
		// exportTarget.
		this(game, title, (ClickListener)null);

		clickListener = index ->
		{
			try
			{
				// If getFile throws, the error message is shown in an "Export failed" dialog and
				// nothing is exported.
				File exportFile = exportTarget.getFile();

				if(index == 1)
				{
					game.app.getLauncher().getGraphicsConfig().setCallback(new TempFileCleaner(exportFile));

					game.app.getLauncher().getGraphicsConfig().onFileSelected(exportFile);
				}
				else
				{
					exportTarget.exportTo(exportFile, new TempFileCleaner(exportFile));
				}

			}
			catch(IOException e)
			{
				Dialog.create(game, "Export failed", e.getMessage()).buildMenu();
			}
		};
	}

	public static final class TempFileCleaner implements PopupHost.CleanupHook, Runnable
	{
		private final File file;

		private TempFileCleaner(File file)
		{
			this.file = file;
		}

		@Override
		public final void onFinished()
		{
			deleteFile();
		}

		@Override
		public final void onAborted()
		{
			deleteFile();
		}

		@Override
		public final void run()
		{
			deleteFile();
		}

		private void deleteFile()
		{
			// With no file there is nothing to delete.
			if(file==null)
			{
				return;
			}

			file.delete();
		}
	}
}
