package lorviDex.window;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;

import java.util.ArrayList;
import java.util.List;

/**
 * The displays (monitors) the app's window can be shown on, as the graphics backend reports them.
 */
public final class Displays {

	/** The names of the displays, the primary one first; none while no graphics backend runs. */
	public List<String> names() {
		List<String> names = new ArrayList<>();
		if (Gdx.graphics == null) {
			// Before libgdx has started there are no monitors to ask.
			return names;
		}
		Graphics.Monitor primary = Gdx.graphics.getPrimaryMonitor();
		if (primary != null) {
			names.add(primary.name);
		}
		for (Graphics.Monitor monitor : Gdx.graphics.getMonitors()) {
			// Skips only the monitor that repeats the primary (same name and position); a
			// same-named monitor elsewhere is still listed. With no primary, every monitor is
			// listed.
			if (primary == null || !monitor.name.equals(primary.name) || monitor.virtualX != primary.virtualX
					|| monitor.virtualY != primary.virtualY) {
				names.add(monitor.name);
			}
		}
		return names;
	}
}
