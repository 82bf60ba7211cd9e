package lorviDex.page;

import lorviDex.geom.IntRect;
import lorviDex.notify.Notifier;
import lorviDex.popup.ExportPopup;
import lorviDex.app.Context;
import lorviDex.ui3.ClickListener;
import lorviDex.ui4.ComponentView;

import java.io.File;

/**
 * The platform's own dialogs and file hand-over, which the desktop host hands to the app.
 */
public interface PopupHost {

	void init( Context context );

	IntRect getDefaultFilter();

	Notifier newDialog();

	ComponentView createInputDialog( Context context, String title, String value, String message, String command );

	/**
	 * Three separate listeners: for yes, for no and for shutdown.
	 */
	void showYesNo( String headline, String question, ClickListener onYes, ClickListener onNo, ClickListener onShutdown );

	void setCallback( ExportPopup.TempFileCleaner callback );

	/**
	 * Takes the file that was chosen for a hand-over.
	 */
	void onFileSelected( File file );

	/**
	 * Told how a hand-over of a file ended.
	 */
	interface CleanupHook {

		/**
		 * Called when a hand-over finished; onAborted is called when it was cut short.
		 */
		void onFinished();

		void onAborted();

	}

}
