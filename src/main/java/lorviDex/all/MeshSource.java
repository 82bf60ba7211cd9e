package lorviDex.all;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Supplies the two shaders the group batch draws with.
 */
public interface MeshSource {
    ShaderProgram getMesh();
    ShaderProgram getOtherMesh();
}
