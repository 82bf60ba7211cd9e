package lorviDex.all;

import com.badlogic.gdx.graphics.glutils.p;

/**
 * Supplies the two shaders the group batch draws with.
 */
public interface MeshSource {
    p getMesh();
    p getOtherMesh();
}
