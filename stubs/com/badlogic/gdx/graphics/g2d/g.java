/*
 * Stand-in for a class of the program's own rendering layer that it keeps under libgdx's package
 * (com.badlogic.gdx.graphics.g2d.g) and that no libgdx 1.13 class provides: the batch of one draw
 * group. It holds the group's draw state (vertex batch, texture, matrices, blend functions, clip
 * rectangle, packed color) that lorviDex.all.RenderStack reads when it flushes, sends a draw that
 * needs another texture or shader to the group the owning batch (f) picks, and queues polygon and
 * region quads into its vertex batch. Only the members that the program calls are here, under the
 * names its callers use.
 */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;

import lorviDex.all.Stepper;
import lorviDex.render.VertexBatch;

public class g {
	/** Depth of the next quad; every queued quad takes the next value. */
	public static final Stepper n = new Stepper();
	/** The color last set on any batch, as getColor returns it. */
	private static final Color tint = new Color(1f, 1f, 1f, 1f);

	/** Vertex batch the group's vertices go to. */
	public VertexBatch a_4;
	/** Texture bound when the group is drawn; null until a textured draw adopts one. */
	public Texture b_4;
	/** True between begin and end. */
	public boolean c_3;
	/** Transform matrix. */
	public final Matrix4 d_3 = new Matrix4();
	/** Projection matrix. */
	public final Matrix4 e = new Matrix4();
	/** Combined matrix, projection times transform, made at flush. */
	public final Combined f = new Combined();
	/** Blend functions (source color, destination color, source alpha, destination alpha); -1 keeps the current ones. */
	public int g = -1, h = -1, i = -1, j = -1;
	/** Packed color of the vertices. */
	public float k = tint.toFloatBits();
	/** The batch that owns this group. */
	public final f l;
	/** Clip rectangle; a == Integer.MIN_VALUE means none. */
	public final Clip m = new Clip();
	/** Index pattern of one quad whose vertices go bottom-left, top-left, top-right, bottom-right. */
	public final short[] o = {0, 1, 2, 2, 3, 0};

	public g(f owner) {
		this.l = owner;
	}

	/** Begins drawing. */
	public void a() {
		c_3 = true;
	}

	/** Clears the group for reuse: nothing is drawn or bound, and no clip is set. */
	public void c() {
		c_3 = false;
		b_4 = null;
		g = h = i = j = -1;
		m.a = Integer.MIN_VALUE;
	}

	/** Takes on the whole state of the previous batch. */
	public void a(g previous) {
		a(previous, true, true);
	}

	/**
	 * Takes on the state of src; the texture only when asked, and when asked a vertex batch of src's
	 * shader: one of its own from the owner's pool, since a flush draws a whole vertex batch with one
	 * group's texture (the empty batch of a group without a shader is shared).
	 */
	public void a(g src, boolean copyTexture, boolean copyBatch) {
		if (copyTexture) b_4 = src.b_4;
		if (copyBatch) a_4 = src.a_4 == null || src.a_4.shader == null ? src.a_4 : l.b(src.a_4.shader);
		c_3 = src.c_3;
		d_3.set(src.d_3);
		e.set(src.e);
		g = src.g;
		h = src.h;
		i = src.i;
		j = src.j;
		k = src.k;
		m.set(src.m);
	}

	/**
	 * Whether this group can take the draws of other: same blending, clip and matrices, and the same
	 * vertex batch (sameBatch) or the same texture (otherwise).
	 */
	public boolean a(g other, boolean sameBatch) {
		if (sameBatch ? a_4 != other.a_4 : b_4 != other.b_4) return false;
		return g == other.g && h == other.h && i == other.i && j == other.j && m.same(other.m)
			&& java.util.Arrays.equals(d_3.val, other.d_3.val) && java.util.Arrays.equals(e.val, other.e.val);
	}

	/**
	 * Returns null when this group draws with the texture and shader, or else the group the owner
	 * picks for them. A group without a vertex batch takes one for the shader, and one without a
	 * texture takes the texture.
	 */
	public g a(Texture texture, ShaderProgram shader) {
		if (a_4 == null) a_4 = l.b(shader);
		if (a_4.shader != shader) return l.a(shader);
		if (b_4 != texture) {
			if (b_4 != null) return l.a(texture);
			b_4 = texture;
		}
		return null;
	}

	/** Sets the projection matrix. */
	public void b(Matrix4 projection) {
		e.set(projection);
	}

	/** Clips the group's draws to the rectangle (in screen pixels, origin bottom left). */
	public void a(int x, int y, int width, int height) {
		m.a = x;
		m.b = y;
		m.c = width;
		m.d = height;
	}

	/** Sets the transform matrix. */
	public void a(Matrix4 transform) {
		d_3.set(transform);
	}

	public static Color b() {
		return tint;
	}

	public void a(Color color) {
		tint.set(color);
		k = tint.toFloatBits();
	}

	public void a(float r, float g, float b, float a) {
		tint.set(r, g, b, a);
		k = tint.toFloatBits();
	}

	/** Draws the polygon region at x, y. */
	public void a(PolygonRegion region, ShaderProgram shader, float x, float y) {
		a(region, shader, x, y, 0f, 0f, 0f);
	}

	/** Draws the polygon region at x, y, turned by rotation degrees around originX, originY. */
	public void a(PolygonRegion region, ShaderProgram shader, float x, float y, float originX, float originY, float rotation) {
		float[] vertices = region.getVertices();
		float[] coords = region.getTextureCoords();
		short[] triangles = region.getTriangles();
		int count = vertices.length / 2;
		g target = target(region.getRegion().getTexture(), shader, count, triangles.length);
		if (target == null) return;
		float cos = MathUtils.cosDeg(rotation), sin = MathUtils.sinDeg(rotation);
		float depth = n.next();
		target.a_4.addIndices(triangles);
		for (int v = 0; v < vertices.length; v += 2) {
			float px = vertices[v] - originX, py = vertices[v + 1] - originY;
			target.a_4.addVertex(cos * px - sin * py + originX + x, sin * px + cos * py + originY + y, depth, target.k,
				coords[v], coords[v + 1]);
		}
	}

	/**
	 * Draws the polygon region at x, y, scaled by scaleX, scaleY and then turned by rotation degrees,
	 * both around originX, originY (as PolygonSpriteBatch draws a region with scale and rotation).
	 */
	public void a(PolygonRegion region, ShaderProgram shader, float x, float y, float originX, float originY,
		float scaleX, float scaleY, float rotation) {
		float[] vertices = region.getVertices();
		float[] coords = region.getTextureCoords();
		short[] triangles = region.getTriangles();
		int count = vertices.length / 2;
		g target = target(region.getRegion().getTexture(), shader, count, triangles.length);
		if (target == null) return;
		float cos = MathUtils.cosDeg(rotation), sin = MathUtils.sinDeg(rotation);
		float depth = n.next();
		target.a_4.addIndices(triangles);
		for (int v = 0; v < vertices.length; v += 2) {
			float px = (vertices[v] - originX) * scaleX, py = (vertices[v + 1] - originY) * scaleY;
			target.a_4.addVertex(cos * px - sin * py + originX + x, sin * px + cos * py + originY + y, depth, target.k,
				coords[v], coords[v + 1]);
		}
	}

	/** Draws the region stretched to width and height at x, y. */
	public void a(TextureRegion region, ShaderProgram shader, float x, float y, float width, float height) {
		g target = target(region.getTexture(), shader, 4, 6);
		if (target == null) return;
		float x2 = x + width, y2 = y + height;
		float depth = n.next();
		target.a_4.addIndices(target.o);
		target.a_4.addVertex(x, y, depth, target.k, region.getU(), region.getV2());
		target.a_4.addVertex(x, y2, depth, target.k, region.getU(), region.getV());
		target.a_4.addVertex(x2, y2, depth, target.k, region.getU2(), region.getV());
		target.a_4.addVertex(x2, y, depth, target.k, region.getU2(), region.getV2());
	}

	/**
	 * The group that takes the draw: follows the owner's choice for the texture and shader, and moves
	 * on to a fresh group when one lacks room. Returns null when the draw could never fit.
	 */
	private g target(Texture texture, ShaderProgram shader, int vertexCount, int indexCount) {
		g current = this;
		while (true) {
			if (!current.c_3) throw new IllegalStateException("Begin must be called before draw");
			g next = current.a(texture, shader);
			if (next != null) {
				current = next;
				continue;
			}
			VertexBatch batch = current.a_4;
			if (batch.hasSpace(vertexCount, indexCount)) return current;
			if (vertexCount * batch.vertexSize >= batch.vertices.length || indexCount >= batch.indices.length) return null;
			current = current.l.g();
		}
	}

	/** Matrix that is set and multiplied in one chain at flush. */
	public static final class Combined extends Matrix4 {
		/** Sets this matrix to m. */
		public Combined a(Matrix4 m) {
			set(m);
			return this;
		}

		/** Multiplies this matrix by m. */
		public Combined b(Matrix4 m) {
			mul(m);
			return this;
		}
	}

	/** Clip rectangle in screen pixels. */
	public static final class Clip {
		public int a = Integer.MIN_VALUE, b, c, d;

		void set(Clip o) {
			a = o.a;
			b = o.b;
			c = o.c;
			d = o.d;
		}

		boolean same(Clip o) {
			return a == o.a && (a == Integer.MIN_VALUE || b == o.b && c == o.c && d == o.d);
		}
	}
}
