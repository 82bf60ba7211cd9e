/*
 * Stand-in for a class of the program's own rendering layer that it keeps under libgdx's package
 * (com.badlogic.gdx.graphics.g2d) and that no libgdx 1.13 class provides: the batch interface the
 * group batch (lorviDex.all.GroupBatch) implements. It holds only the members that the program
 * calls, named by their use (after libgdx's Batch where a member does what Batch's does).
 */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

import lorviDex.render.VertexBatch;

public interface GroupingBatch {
	/** Moves drawing on to a fresh group because the current one is full. */
	SubBatch nextGroup();

	/** Returns the group that draws with the given texture. */
	SubBatch groupFor(Texture texture);

	/** Returns the group that draws with the given shader. */
	SubBatch groupFor(ShaderProgram shader);

	/** Returns an empty vertex batch for the given shader. */
	VertexBatch obtainVertexBatch(ShaderProgram shader);

	/** Begins drawing. */
	void begin();

	/** Ends drawing. */
	void end();

	void setColor(Color tint);

	void setColor(float r, float g, float b, float a);

	/** Sets the packed color. */
	void setPackedColor(float packedColor);

	Color getColor();

	/** Returns the packed color. */
	float getPackedColor();

	void draw(Texture texture, float x, float y, float width, float height, float u, float v, float u2, float v2);

	void draw(Texture texture, float[] spriteVertices, int offset, int count);

	void draw(TextureRegion region, float x, float y, float width, float height);

	Matrix4 getTransformMatrix();

	void setProjectionMatrix(Matrix4 projection);

	void setTransformMatrix(Matrix4 transform);
}
