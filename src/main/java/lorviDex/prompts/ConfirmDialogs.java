package lorviDex.prompts;

import lorviDex.app.Context;
import lorviDex.app3.MainFrame;
import lorviDex.popup.Dialog;

import java.util.function.IntConsumer;

/**
 * Asks the user to confirm that the program closes.
 */
public final class ConfirmDialogs {

	private ConfirmDialogs() {}

	/**
	 * The question, and a warning when a console is connected.
	 */
	public static String buildExitMessage( MainFrame frame ) {
		// A non-null console means a connection is open, which exiting closes.
		if( frame.console != null ) {
			return "The connection to the console will be closed.\nDo you want to exit?";
		}
		return "Do you want to exit?";
	}

	/**
	 * Shows the question in the app; the callback gets 1 when the user confirms, 0 when not.
	 */
	public static void showConfirm( Context context, MainFrame frame, IntConsumer result ) {
		final Dialog dialog = new Dialog( context );
		dialog.setTitle( "Exit" );
		dialog.setLabelText( buildExitMessage( frame ) );
		// The button index is ignored; the caller tells the choices apart only by 1 or 0.
		dialog.addButton( "Exit", i -> result.accept( 1 ) );
		dialog.addButton( "Cancel", i -> result.accept( 0 ) );
		dialog.buildMenu();
	}

}
