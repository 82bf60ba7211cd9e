/*
 * Stand-in for a class of the program's own rendering layer that it keeps under libgdx's package
 * (com.badlogic.gdx.graphics.g2d.f) and that no libgdx 1.13 class provides: the batch interface the
 * group batch (lorviDex.all.GroupBatch) implements. It holds only the members that the program
 * calls; the names are the ones its callers use.
 */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

import lorviDex.render.VertexBatch;

public interface f {
	/** Moves drawing on to a fresh group because the current one is full. */
	g g();

	/** Returns the group that draws with the given texture. */
	g a(Texture texture);

	/** Returns the group that draws with the given shader. */
	g a(ShaderProgram shader);

	/** Returns an empty vertex batch for the given shader. */
	VertexBatch b(ShaderProgram shader);

	/** Begins drawing. */
	void a();

	/** Ends drawing. */
	void b();

	void a(Color tint);

	void a(float r, float g, float b, float a);

	/** Sets the packed color. */
	void a(float packedColor);

	Color c();

	/** Returns the packed color. */
	float d();

	void a(Texture texture, float x, float y, float width, float height, float u, float v, float u2, float v2);

	void a(Texture texture, float[] spriteVertices, int offset, int count);

	void a(TextureRegion region, float x, float y, float width, float height);

	Matrix4 e();

	void a(Matrix4 matrix);

	void b(Matrix4 matrix);
}
