package lorviDex.assets;

import com.badlogic.gdx.utils.g;

/**
 * Marker type extending g.
 */
public interface Asset extends g {}
