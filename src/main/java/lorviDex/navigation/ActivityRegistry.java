package lorviDex.navigation;

import lorviDex.activity.Activity;

/**
 * Looks up the screens (activities) of the app by their id.
 */
public interface ActivityRegistry {
	<T extends Activity<?, ?, ?>> T getScreenById(int id);
}
