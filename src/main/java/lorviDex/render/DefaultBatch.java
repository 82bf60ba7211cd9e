/*
 * Batch used for every shader except the material shader. Each vertex takes 18 floats: the six
 * arguments to addVertex, then the current contents of the three four-float extra data arrays.
 */
package lorviDex.render;

import lorviDex.app2.Gdx;
import lorviDex.gfx.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public final class DefaultBatch extends VertexBatch {
	public DefaultBatch(ShaderProgram shader) {
		// position, packed color, texture coordinates, then three blocks of four extra floats
		super(shader, 25_000, 50_000, 3+1+2 + 3*4);

		int usage = Mesh.Usage.DEFAULT;
		if(Gdx.textures != null)  usage = Mesh.Usage.WITH_TEXTURES;

		// 150_000 indices equal 50_000 triangles times three, the same capacity the superclass
		// gives its index array.
		mesh = new Mesh(usage, 25_000, 150_000, new VertexAttribute[]{
			new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"),
			new VertexAttribute(VertexAttributes.Usage.ColorPacked, 4, "a_color"),
			new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord0"),
			new VertexAttribute(VertexAttributes.Usage.Generic, 4, "in_Data0"),
			new VertexAttribute(VertexAttributes.Usage.Generic, 4, "in_Data1"),
			new VertexAttribute(VertexAttributes.Usage.Generic, 4, "in_Data2")});
	}

	@Override
	public final void addVertex (float x, float y, float width, float height, float extraSize1, float extraSize2) {
		int idx = vertexBufferPos;
		vertices[idx++] = x;
		vertices[idx++] = y;
		vertices[idx++] = width;
		vertices[idx++] = height;
		vertices[idx++] = extraSize1;
		vertices[idx++] = extraSize2;

		// The extra arrays are copied as they stand at call time, so callers set them before each
		// addVertex. The 6 + 3*4 floats written equal vertexSize, which keeps vertexBufferPos a
		// multiple of it.
		System.arraycopy(extraData0, 0, vertices, idx, extraData0.length);
		idx += extraData0.length;

		System.arraycopy(extraData1, 0, vertices, idx, extraData1.length);
		idx += extraData1.length;

		System.arraycopy(extraData2, 0, vertices, idx, extraData2.length);
		idx += extraData2.length;

		vertexBufferPos = idx;
	}
}
