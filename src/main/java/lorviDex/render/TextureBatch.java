/*
 * Batch for the material shader, with six floats per vertex to match a mesh of position, packed
 * color and one texture coordinate pair (3+1+2). addVertex stores its six arguments in order.
 * setProjection also points the u_texture sampler at texture unit 0.
 */
package lorviDex.render;

import lorviDex.app2.Gdx;
import lorviDex.gfx.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

public class TextureBatch extends VertexBatch {

	public TextureBatch(ShaderProgram shader, int maxVertices, int maxTriangles) {
		super(shader, maxVertices, maxTriangles, 6);

		int usage = Mesh.Usage.DEFAULT;
		if(Gdx.textures != null) usage = Mesh.Usage.WITH_TEXTURES;

		// The index capacity is the triangle count times three, e.g. BatchPool's 50_000 triangles
		// give 150_000 indices.
		mesh = new Mesh(usage, maxVertices, maxTriangles * 3, new VertexAttribute[]{
			new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"),
			new VertexAttribute(VertexAttributes.Usage.ColorPacked, 4, "a_color"),
			new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord0")
		});
	}

	@Override
	public final void addVertex (float x, float y, float u, float v, float r, float g) {
		int idx = vertexBufferPos;

		vertices[idx++] = x;
		vertices[idx++] = y;
		vertices[idx++] = u;
		vertices[idx++] = v;
		vertices[idx++] = r;
		vertices[idx++] = g;

		vertexBufferPos = idx;
	}

	@Override
	public void setProjection(Matrix4 view) {
		super.setProjection(view);
		shader.setUniformi("u_texture", 0);
	}
}
