package lorviDex.all;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Supplies the two shaders the group batch draws with, and the material shader whose batches hold
 * textured vertices.
 */
public interface MeshSource {
    ShaderProgram getMesh();
    ShaderProgram getOtherMesh();
    ShaderProgram getMaterialShader();
}
