/*
 * Base for a fixed-capacity staging buffer of floats and short indices tied to one shader, which
 * subclasses fill with vertexSize floats per addVertex call. addIndices offsets indices by the
 * number of vertices already written, so a shape's indices are added before its vertices. hasSpace
 * checks capacity beforehand, and flush hands off to the mesh that a subclass assigns.
 */
package lorviDex.render;

import lorviDex.gfx.Mesh;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

public abstract class VertexBatch {
	public final ShaderProgram shader;

	public final float[] vertices, extraData0 = new float[4], extraData1 = new float[4], extraData2 = new float[4];
	public final short[] indices;
	public Mesh mesh;
	public int vertexBufferPos, indexCount;
	public final int vertexSize;

	public VertexBatch (ShaderProgram shader, int maxVertices, int maxTriangles, int vertexSize) {
		this.shader = shader;
		if (maxVertices > Short.MAX_VALUE) throw new IllegalArgumentException("Can't have more than 32767 vertices per batch: " + maxVertices);
		this.vertexSize = vertexSize;
		vertices = new float[maxVertices * vertexSize];
		indices = new short[maxTriangles * 3];
	}

	public abstract void addVertex (float x, float y, float width, float height, float extraSize1, float extraSize2);

	public final void addIndices (short[] indices) {
		int idx = indexCount;
		// For example, vertexSize 6 and vertexBufferPos 24 give offset 4, so local index 0 maps to
		// the fifth vertex.
		int offset = vertexBufferPos / vertexSize;
		for (int i = 0; i < indices.length; i++)
			this.indices[idx++] = (short)(offset + indices[i]);
		indexCount = idx;
	}

	public final boolean hasSpace (int vertexCount, int indexCount) {
		return vertexBufferPos + vertexCount * vertexSize < vertices.length && this.indexCount + indexCount < indices.length;
	}

	public final void flush () {
		if (mesh == null) return;
		mesh.flush();
	}

	public void setProjection(Matrix4 view) {
		shader.setUniformMatrix("u_projTrans", view);
	}
}
