package lorviDex.assets;

import com.badlogic.gdx.utils.Disposable;

/**
 * Marker type extending Disposable.
 */
public interface Asset extends Disposable {}
