package lorviDex.updater;

import lorviDex.app.Context;
import lorviDex.effects8.OsInfo;
import lorviDex.popup.Dialog;

import com.badlogic.gdx.Gdx;

import java.io.IOException;

import org.dranevik.mixingstation.gdx.desktop.update.MacUpdater;
import org.dranevik.mixingstation.gdx.desktop.update.Updater;
import org.dranevik.mixingstation.gdx.desktop.update.WinUpdater;
import org.dranevik.mixingstation.gdx.desktop.update.ZipUpdater;

/**
 * Shows the progress while the updater of this operating system downloads and installs a
 * release. The updater ends the program when it succeeds; a failure is shown here.
 */
public final class UpdateInstaller extends Dialog {

	public UpdateInstaller( Context context ) {
		super( context, "Downloading update..." );
		setTitle( "Update" );
	}

	public void install( String track ) {
		// Mac and Windows have their own updaters; every other system gets the zip updater.
		final Updater updater = OsInfo.isMac() ? new MacUpdater() : OsInfo.isWindows() ? new WinUpdater() : new ZipUpdater();
		// Runs on its own thread, so the render thread keeps drawing the dialog while the download
		// runs.
		new Thread( () -> {
			try {
				// The percentage is rounded to a whole number before it is shown.
				updater.install( ( total, downloaded, progress ) -> post( "Downloading update: " + Math.round( progress ) + "%" ), track );
			}
			catch( IOException e ) {
				// An exception with no message shows as "Update failed: null".
				post( "Update failed: " + e.getMessage() );
			}
		}, "update-installer" ).start();
	}

	private void post( String message ) {
		// Posted to the render thread, because the updater calls this from its own thread.
		Gdx.app.postRunnable( () -> setLabelText( message ) );
	}

}
