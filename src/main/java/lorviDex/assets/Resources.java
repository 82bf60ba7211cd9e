package lorviDex.assets;

import com.badlogic.gdx.utils.Disposable;

/**
 * Marker type extending Disposable, with Tag as a nested marker.
 */
public interface Resources extends Disposable {

	public interface Tag {}
}
