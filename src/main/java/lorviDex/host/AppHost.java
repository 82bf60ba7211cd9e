package lorviDex.host;

import lorviDex.page.PopupHost;
import lorviDex.service.NamedTimestamp;
import lorviDex.settings.RouteSettings;

/**
 * The program that hosts the app on a platform: its version, start settings and dialogs, and the
 * calls it gets while the app starts, pauses and stops.
 */
public interface AppHost<SERVICE, APP> {

	void create();

	void onCreate();

	void onPause();

	void stopServices();

	NamedTimestamp getVersionInfo();

	/** The start settings of the app (e.g. the mixer to open at start); reading them may fail. */
	RouteSettings getConfig() throws java.io.IOException;

	PopupHost getGraphicsConfig();

}
