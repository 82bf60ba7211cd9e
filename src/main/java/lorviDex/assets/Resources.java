package lorviDex.assets;

import com.badlogic.gdx.utils.g;

/**
 * Marker type extending g, with Tag as a nested marker.
 */
public interface Resources extends g {

	public interface Tag {}
}
