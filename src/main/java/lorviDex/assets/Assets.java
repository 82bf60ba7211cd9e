package lorviDex.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.IntMap;

import lorviDex.shader.ShaderLoader;
import lorviDex.shape.ShapeBuilder;

/**
 * The fonts and shapes the application's widgets share. Fonts are made on demand, one per pixel
 * size, and kept in a pool so labels of the same size share one; a font is disposed when the last
 * label using it hands it back.
 * <p>
 * No font files ship with the application, so every size is libGDX's bundled font, drawn at
 * {@link #BASE_FONT_SIZE} pixels, scaled to the size asked for. All sizes share the one glyph
 * texture, which is loaded when the first font is made. Textures need the GL context, so the
 * assets are made and used on the render thread.
 */
public final class Assets {
	/** Size in pixels of a label that sets none; the default of Metrics.textSize. */
	public static final int DEFAULT_FONT_SIZE = 30;
	/** The smallest size supplied; smaller text is not legible. */
	public static final int MIN_FONT_SIZE = 8;
	/** The largest size supplied. */
	public static final int MAX_FONT_SIZE = 200;
	/** The size the bundled font's glyphs are drawn at. */
	private static final int BASE_FONT_SIZE = 15;
	private static final String FONT_FILE = "com/badlogic/gdx/utils/lsans-15.fnt";
	private static final String FONT_IMAGE = "com/badlogic/gdx/utils/lsans-15.png";

	public final FontPool fontPool = new FontPool();
	/** A polygon region with no vertices, drawn by shapes before their first layout. */
	public final PolygonRegion blankRegion;
	/**
	 * The region a shape is filled with until its first layout builds its own mesh; the same
	 * object as blankRegion.
	 */
	public final PolygonRegion fillRegion;
	/** A builder widgets share for one-off shapes; build leaves it empty for the next. */
	public final ShapeBuilder shapeBuilder = new ShapeBuilder(4);
	/**
	 * The loader widgets get their shaders from; shared, so the GLSL version is checked once and a
	 * failed modern compile switches every later load to the legacy shaders.
	 */
	public final ShaderLoader shaderLoader = new ShaderLoader();
	/**
	 * A cross in the unit square (strokes from 0.3 to 0.7 of each side), drawn by close buttons
	 * until their first layout builds one at their own size.
	 */
	public final PolygonRegion closeIcon;

	private TextureRegion glyphs;

	public Assets() {
		// A 1x1 opaque white pixel: the texture every shape region draws from.
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(1f, 1f, 1f, 1f);
		pixmap.fill();
		Texture pixel = new Texture(pixmap);
		// Disposing the pixmap is done only after the texture is built from it.
		pixmap.dispose();
		// No vertices and no triangles, so drawing this region puts nothing on screen.
		blankRegion = new PolygonRegion(new TextureRegion(pixel), new float[0], new short[0]);
		// The same object, not a copy: anything that changes one region changes the other.
		fillRegion = blankRegion;
		shapeBuilder.addLine(0.3f, 0.3f, 0.7f, 0.7f, 0.1f);
		shapeBuilder.addLine(0.7f, 0.3f, 0.3f, 0.7f, 0.1f);
		// Both strokes must be added before build, which takes them and empties the builder for
		// widgets that use it later.
		closeIcon = shapeBuilder.build(blankRegion.getRegion());
	}

	/**
	 * The size the cache can supply nearest to the one asked: sizes are clamped to
	 * MIN_FONT_SIZE..MAX_FONT_SIZE. Zero or less has no match and gives 0.
	 */
	public int nearestFontSize(int size) {
		// Zero and negative sizes give 0, the no-match value. Example: 5 gives 8, 300 gives 200,
		// and 30 stays 30.
		if (size <= 0) return 0;
		return Math.max(MIN_FONT_SIZE, Math.min(MAX_FONT_SIZE, size));
	}

	/** The size used when no size matches: the smallest, for text that fits at no size. */
	public int fallbackFontSize() {
		return MIN_FONT_SIZE;
	}

	/**
	 * The font of the given size from the pool, counted as one more user; hand it back with
	 * fontPool.release. Null when the cache has no font of that size.
	 */
	public BitmapFont getFont(int size) {
		// An out-of-range size returns before the pool is touched, so no user is counted and
		// nothing must be released.
		if (size < MIN_FONT_SIZE || size > MAX_FONT_SIZE) return null;
		return fontPool.obtain(size);
	}

	/** Makes the font of a size: the bundled font's glyphs scaled from their drawn size. */
	private BitmapFont createFont(int size) {
		// The glyph texture is loaded only once, by the first font made. No font owns it, so
		// releasing fonts never disposes it.
		if (glyphs == null) {
			Texture texture = new Texture(Gdx.files.classpath(FONT_IMAGE));
			// Linear filtering keeps scaled glyphs smooth.
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			glyphs = new TextureRegion(texture);
		}
		FileHandle fontFile = Gdx.files.classpath(FONT_FILE);
		// Flipped: the window's coordinates run from the top down.
		BitmapFont.BitmapFontData data = new BitmapFont.BitmapFontData(fontFile, true);
		// The font is given the shared texture, so it does not own it and disposing the font
		// leaves the texture to the other sizes.
		BitmapFont font = new BitmapFont(data, glyphs, true);
		// The scale is set on the data the font was built with, so it applies to that font.
		// Example: size 30 gives 30 / 15 = 2.0, and size 8 gives about 0.53.
		data.setScale(size / (float) BASE_FONT_SIZE);
		return font;
	}

	/**
	 * The fonts in use, one per size, each with the number of users holding it.
	 */
	public final class FontPool {
		private final IntMap<Entry> bySize = new IntMap<>();

		/**
		 * Every call counts one more user, even when the same caller asks twice, so every obtain
		 * needs its own release.
		 */
		synchronized BitmapFont obtain(int size) {
			Entry entry = bySize.get(size);
			if (entry == null) {
				entry = new Entry(createFont(size));
				bySize.put(size, entry);
			}
			entry.users++;
			return entry.font;
		}

		/** Hands a font back; the last user's release disposes it. Null and unknown fonts are ignored. */
		public synchronized void release(BitmapFont font) {
			if (font == null) return;
			// Fonts are matched by identity. A font that was already disposed is no longer in the
			// map, so releasing it again does nothing.
			for (IntMap.Entry<Entry> e : bySize.entries()) {
				Entry entry = e.value;
				if (entry.font != font) continue;
				int size = e.key;
				// The entry is removed before the font is disposed, so a later obtain of that size
				// builds a new font.
				if (--entry.users <= 0) {
					bySize.remove(size);
					font.dispose();
				}
				// Returning right after a possible remove keeps the iteration from going on over a
				// map that just changed.
				return;
			}
		}
	}

	private static final class Entry {
		final BitmapFont font;
		int users;

		Entry(BitmapFont font) {
			this.font = font;
		}
	}
}
