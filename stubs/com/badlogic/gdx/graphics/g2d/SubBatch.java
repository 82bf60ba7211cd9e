/*
 * Stand-in for a class of the program's own rendering layer that it keeps under libgdx's package
 * (com.badlogic.gdx.graphics.g2d) and that no libgdx 1.13 class provides: the batch of one draw
 * group. It holds the group's draw state (vertex batch, texture, matrices, blend functions, clip
 * rectangle, packed color) that lorviDex.all.RenderStack reads when it flushes, sends a draw that
 * needs another texture or shader to the group the owning batch (GroupingBatch) picks, and queues
 * polygon and region quads into its vertex batch. Only the members that the program calls are
 * here, named by their use (the state fields after libgdx's SpriteBatch).
 */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;

import lorviDex.all.Stepper;
import lorviDex.render.VertexBatch;

public class SubBatch {
	/** Depth of the next quad; every queued quad takes the next value. */
	public static final Stepper depthStepper = new Stepper();
	/** The color last set on any batch, as getColor returns it. */
	private static final Color tint = new Color(1f, 1f, 1f, 1f);

	/** Vertex batch the group's vertices go to. */
	public VertexBatch vertexBatch;
	/** Texture bound when the group is drawn; null until a textured draw adopts one. */
	public Texture texture;
	/** True between begin and end. */
	public boolean drawing;
	/** Transform matrix. */
	public final Matrix4 transformMatrix = new Matrix4();
	/** Projection matrix. */
	public final Matrix4 projectionMatrix = new Matrix4();
	/** Combined matrix, projection times transform, made at flush. */
	public final Combined combinedMatrix = new Combined();
	/** Blend functions (source color, destination color, source alpha, destination alpha); -1 keeps the current ones. */
	public int blendSrcFunc = -1, blendDstFunc = -1, blendSrcFuncAlpha = -1, blendDstFuncAlpha = -1;
	/** Packed color of the vertices. */
	public float packedColor = tint.toFloatBits();
	/** The batch that owns this group. */
	public final GroupingBatch owner;
	/** Clip rectangle; x == Integer.MIN_VALUE means none. */
	public final Clip clip = new Clip();
	/** Index pattern of one quad whose vertices go bottom-left, top-left, top-right, bottom-right. */
	public final short[] quadIndices = {0, 1, 2, 2, 3, 0};

	public SubBatch(GroupingBatch owner) {
		this.owner = owner;
	}

	/** Begins drawing. */
	public void begin() {
		drawing = true;
	}

	/** Clears the group for reuse: nothing is drawn or bound, and no clip is set. */
	public void clear() {
		drawing = false;
		texture = null;
		blendSrcFunc = blendDstFunc = blendSrcFuncAlpha = blendDstFuncAlpha = -1;
		clip.x = Integer.MIN_VALUE;
	}

	/** Takes on the whole state of the previous batch. */
	public void copyState(SubBatch previous) {
		copyState(previous, true, true);
	}

	/**
	 * Takes on the state of src; the texture only when asked, and when asked a vertex batch of src's
	 * shader: one of its own from the owner's pool, since a flush draws a whole vertex batch with one
	 * group's texture (the empty batch of a group without a shader is shared).
	 */
	public void copyState(SubBatch src, boolean copyTexture, boolean copyBatch) {
		if (copyTexture) texture = src.texture;
		if (copyBatch) vertexBatch = src.vertexBatch == null || src.vertexBatch.shader == null ? src.vertexBatch : owner.obtainVertexBatch(src.vertexBatch.shader);
		drawing = src.drawing;
		transformMatrix.set(src.transformMatrix);
		projectionMatrix.set(src.projectionMatrix);
		blendSrcFunc = src.blendSrcFunc;
		blendDstFunc = src.blendDstFunc;
		blendSrcFuncAlpha = src.blendSrcFuncAlpha;
		blendDstFuncAlpha = src.blendDstFuncAlpha;
		packedColor = src.packedColor;
		clip.set(src.clip);
	}

	/**
	 * Whether this group can take the draws of other: same blending, clip and matrices, and the same
	 * vertex batch (sameBatch) or the same texture (otherwise).
	 */
	public boolean isCompatible(SubBatch other, boolean sameBatch) {
		if (sameBatch ? vertexBatch != other.vertexBatch : texture != other.texture) return false;
		return blendSrcFunc == other.blendSrcFunc && blendDstFunc == other.blendDstFunc
			&& blendSrcFuncAlpha == other.blendSrcFuncAlpha && blendDstFuncAlpha == other.blendDstFuncAlpha && clip.same(other.clip)
			&& java.util.Arrays.equals(transformMatrix.val, other.transformMatrix.val)
			&& java.util.Arrays.equals(projectionMatrix.val, other.projectionMatrix.val);
	}

	/**
	 * Returns null when this group draws with the texture and shader, or else the group the owner
	 * picks for them. A group without a vertex batch takes one for the shader, and one without a
	 * texture takes the texture.
	 */
	public SubBatch groupFor(Texture texture, ShaderProgram shader) {
		if (vertexBatch == null) vertexBatch = owner.obtainVertexBatch(shader);
		if (vertexBatch.shader != shader) return owner.groupFor(shader);
		if (this.texture != texture) {
			if (this.texture != null) return owner.groupFor(texture);
			this.texture = texture;
		}
		return null;
	}

	/** Sets the projection matrix. */
	public void setProjectionMatrix(Matrix4 projection) {
		projectionMatrix.set(projection);
	}

	/** Clips the group's draws to the rectangle (in screen pixels, origin bottom left). */
	public void setClip(int x, int y, int width, int height) {
		clip.x = x;
		clip.y = y;
		clip.width = width;
		clip.height = height;
	}

	/** Sets the transform matrix. */
	public void setTransformMatrix(Matrix4 transform) {
		transformMatrix.set(transform);
	}

	public static Color getColor() {
		return tint;
	}

	public void setColor(Color color) {
		tint.set(color);
		packedColor = tint.toFloatBits();
	}

	public void setColor(float r, float g, float b, float a) {
		tint.set(r, g, b, a);
		packedColor = tint.toFloatBits();
	}

	/** Draws the polygon region at x, y. */
	public void draw(PolygonRegion region, ShaderProgram shader, float x, float y) {
		draw(region, shader, x, y, 0f, 0f, 0f);
	}

	/** Draws the polygon region at x, y, turned by rotation degrees around originX, originY. */
	public void draw(PolygonRegion region, ShaderProgram shader, float x, float y, float originX, float originY, float rotation) {
		float[] vertices = region.getVertices();
		float[] coords = region.getTextureCoords();
		short[] triangles = region.getTriangles();
		int count = vertices.length / 2;
		SubBatch target = target(region.getRegion().getTexture(), shader, count, triangles.length);
		if (target == null) return;
		float cos = MathUtils.cosDeg(rotation), sin = MathUtils.sinDeg(rotation);
		float depth = depthStepper.next();
		target.vertexBatch.addIndices(triangles);
		for (int v = 0; v < vertices.length; v += 2) {
			float px = vertices[v] - originX, py = vertices[v + 1] - originY;
			target.vertexBatch.addVertex(cos * px - sin * py + originX + x, sin * px + cos * py + originY + y, depth, target.packedColor,
				coords[v], coords[v + 1]);
		}
	}

	/**
	 * Draws the polygon region at x, y, scaled by scaleX, scaleY and then turned by rotation degrees,
	 * both around originX, originY (as PolygonSpriteBatch draws a region with scale and rotation).
	 */
	public void draw(PolygonRegion region, ShaderProgram shader, float x, float y, float originX, float originY,
		float scaleX, float scaleY, float rotation) {
		float[] vertices = region.getVertices();
		float[] coords = region.getTextureCoords();
		short[] triangles = region.getTriangles();
		int count = vertices.length / 2;
		SubBatch target = target(region.getRegion().getTexture(), shader, count, triangles.length);
		if (target == null) return;
		float cos = MathUtils.cosDeg(rotation), sin = MathUtils.sinDeg(rotation);
		float depth = depthStepper.next();
		target.vertexBatch.addIndices(triangles);
		for (int v = 0; v < vertices.length; v += 2) {
			float px = (vertices[v] - originX) * scaleX, py = (vertices[v + 1] - originY) * scaleY;
			target.vertexBatch.addVertex(cos * px - sin * py + originX + x, sin * px + cos * py + originY + y, depth, target.packedColor,
				coords[v], coords[v + 1]);
		}
	}

	/** Draws the region stretched to width and height at x, y. */
	public void draw(TextureRegion region, ShaderProgram shader, float x, float y, float width, float height) {
		SubBatch target = target(region.getTexture(), shader, 4, 6);
		if (target == null) return;
		float x2 = x + width, y2 = y + height;
		float depth = depthStepper.next();
		target.vertexBatch.addIndices(target.quadIndices);
		target.vertexBatch.addVertex(x, y, depth, target.packedColor, region.getU(), region.getV2());
		target.vertexBatch.addVertex(x, y2, depth, target.packedColor, region.getU(), region.getV());
		target.vertexBatch.addVertex(x2, y2, depth, target.packedColor, region.getU2(), region.getV());
		target.vertexBatch.addVertex(x2, y, depth, target.packedColor, region.getU2(), region.getV2());
	}

	/**
	 * The group that takes the draw: follows the owner's choice for the texture and shader, and moves
	 * on to a fresh group when one lacks room. Returns null when the draw could never fit.
	 */
	private SubBatch target(Texture texture, ShaderProgram shader, int vertexCount, int indexCount) {
		SubBatch current = this;
		while (true) {
			if (!current.drawing) throw new IllegalStateException("Begin must be called before draw");
			SubBatch next = current.groupFor(texture, shader);
			if (next != null) {
				current = next;
				continue;
			}
			VertexBatch batch = current.vertexBatch;
			if (batch.hasSpace(vertexCount, indexCount)) return current;
			if (vertexCount * batch.vertexSize >= batch.vertices.length || indexCount >= batch.indices.length) return null;
			current = current.owner.nextGroup();
		}
	}

	/** Matrix that is set and multiplied in one chain at flush. */
	public static final class Combined extends Matrix4 {
		/** Sets this matrix to m. */
		public Combined setTo(Matrix4 m) {
			set(m);
			return this;
		}

		/** Multiplies this matrix by m. */
		public Combined multiply(Matrix4 m) {
			mul(m);
			return this;
		}
	}

	/** Clip rectangle in screen pixels. */
	public static final class Clip {
		public int x = Integer.MIN_VALUE, y, width, height;

		void set(Clip o) {
			x = o.x;
			y = o.y;
			width = o.width;
			height = o.height;
		}

		boolean same(Clip o) {
			return x == o.x && (x == Integer.MIN_VALUE || y == o.y && width == o.width && height == o.height);
		}
	}
}
