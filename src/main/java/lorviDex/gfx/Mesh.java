package lorviDex.gfx;

import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * The GPU mesh of a vertex batch, on libgdx's mesh: the batch uploads its vertices and indices
 * to it each frame and draws them with its shader.
 */
public final class Mesh {

	/** How the batch uses the mesh: with textures when the texture service is present. */
	public static final class Usage {
		public static final int DEFAULT = 0;
		public static final int WITH_TEXTURES = 1;

		private Usage() {
		}
	}

	/**
	 * One of the Usage constants.
	 */
	public final int usage;
	/** Whether drawing binds the shader's attributes to the mesh and unbinds them after. */
	public boolean autoBind = true;
	public final IndexBuffer indexBuffer = new IndexBuffer();
	private com.badlogic.gdx.graphics.Mesh mesh;

	public Mesh(int usage, int maxVertices, int maxIndices, VertexAttribute[] attributes) {
		// A non-static mesh, as its vertices and indices are uploaded again every frame.
		this.usage = usage;
		// A dynamic mesh: its content changes every frame. libgdx picks the buffer type that the
		// GL version supports.
		this.mesh = new com.badlogic.gdx.graphics.Mesh(false, maxVertices, maxIndices, attributes);
	}

	/** Uploads the first count floats of the vertices. */
	public void setVertices(float[] vertices, int count) {
		mesh.setVertices(vertices, 0, count);
	}

	/** Draws count indices of the given primitive type with the shader. */
	public void render(ShaderProgram shader, int primitiveType, int count, boolean autoBind) {
		// With no indices nothing is drawn, so an empty batch makes no GL draw call.
		if (count > 0) {
			mesh.render(shader, primitiveType, 0, count, autoBind);
		}
	}

	/** Frees the GPU buffers; the batch that owned the mesh is dropped from its pool. */
	public void flush() {
		// A second flush does nothing. After a flush the mesh is null, so this object must not be
		// uploaded to or drawn again.
		if (mesh != null) {
			mesh.dispose();
			mesh = null;
		}
	}

	/** The indices of the mesh. */
	public final class IndexBuffer {
		/**
		 * Only the owning Mesh makes its index buffer, which writes to that mesh.
		 */
		private IndexBuffer() {
		}

		/** Uploads the first count indices. */
		public void set(short[] indices, int count) {
			// Writes into the mesh of the enclosing Mesh, so this must not be called after flush.
			mesh.setIndices(indices, 0, count);
		}
	}
}
