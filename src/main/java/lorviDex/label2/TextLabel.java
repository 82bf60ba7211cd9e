/*
 * A text widget whose glyph layout runs later as a deferred action. Each change of text, color,
 * alignment, font size or bounds calls rebuildLayout once the width is at least 1. rebuildLayout
 * cancels the pending LayoutTask and schedules a new one that captures the current bounds. The
 * task picks a font from the shared pool by fitMode, shrinking it to fit where asked, then fills
 * glyphLayout, contentBounds and the drawer and tells the BoundsListener. draw renders whatever
 * the drawer last holds. A bound Property pushes new text through dataChanged.
 */
package lorviDex.label2;

import lorviDex.app.Context;
import lorviDex.assets.Assets;
import lorviDex.geom.FloatBox;
import lorviDex.geom.Vec2;
import lorviDex.graphics.RgbaColor;
import lorviDex.annotations.Validates;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.all.GlobalState;
import lorviDex.all.GroupBatch;
import lorviDex.all.RenderGroup;
import lorviDex.task.DeferredAction;
import lorviDex.ui3.Metrics;
import lorviDex.util2.ColorUtils;
import lorviDex.util2.Logger2;
import lorviDex.widgets.Widget;
import lorviDex.alignment.Alignment;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * A widget that renders text from a Property binding
 */
public class TextLabel extends Widget implements Logger2, DataListener, TextProvider {
	/**
	 * 0 centres the text block vertically in the label height; any other value keeps it at the
	 * bottom y passed to the task.
	 */
	protected int renderMode = 0;
	protected String text;
	protected float textColor;
	protected @Fit int alignment;
	private Property<String> textBinding;
	public BoundsListener listener;
	/**
	 * Requested size after snapping by nearestFontSize; lastFontSize is the size the last layout
	 * actually used, which is smaller after shrinking to fit.
	 */
	private int fontSizePx = Assets.DEFAULT_FONT_SIZE;
	/**
	 * Newest scheduled task, replaced under this object's lock so a later rebuild can cancel it
	 * before it runs.
	 */
	private LayoutTask layoutTask;

	private final Assets fontCache;

	public BitmapFont font;
	/** Height of one line of text in the current font; 0 until a font is set. */
	public float lineHeight;
	/**
	 * resizeFont replaces this object, so do not hold a reference across a layout.
	 */
	public GlyphLayout glyphLayout;
	/**
	 * Null until setFont first runs; draw skips the label while it is null.
	 */
	BitmapFontCache drawer;
	public final FloatBox contentBounds = new FloatBox();
	/** Size the label asks of layouts; -1 on an axis takes the parent's value. */
	public final FloatBox preferredSize = new FloatBox();
	/** Least height reported to layouts, whatever the preferred height. */
	private float minHeight;
    /**
     * Selects the rule in LayoutTask.run: 0 shrinks to fit without wrapping, 1 keeps the size
     * without wrapping, 2 keeps the size and wraps, 3 shrinks to fit and wraps.
     */
    @Align
    public int fitMode;
    public float lastFontSize;
    /** The font size step the label's owner asks for; set by owners, read by nothing yet. */
    public int fontSize;

	public TextLabel(Context context, String text, @Fit int alignment) {
		this(context, text, alignment, 2);
	}

    public TextLabel(Context context, @Validates String text) {
        this(context, text, Alignment.CENTER, 2);
    }

	public TextLabel(Context context, String text, @Fit int alignment, @Align int fitMode) {
		super(context);
		this.text = text;
		this.alignment = alignment;
		this.fitMode = fitMode;
		// Width is still 0 here, so log only reads the color and schedules no layout before
		// fontCache is set.
		log("");

		preferredSize.width = Metrics.labelWidth;
		preferredSize.height = Metrics.rowHeight;
		fontCache = context.app.assets();
		// Starting equal lets modes 1 and 2 keep the font the first task loads, instead of loading
		// it again.
		lastFontSize = fontSizePx;

		glyphLayout = new GlyphLayout();
	}

	/** The preferred size, with the height raised to the minimum height. */
	@Override
	public Vec2 getSize() {
		Vec2 size = super.getSize();
		float h = preferredSize.height;
		// A negative height keeps its take-the-parent meaning; e.g. preferred 20 with minimum 32
		// reports 32.
		if (h >= 0 && h < minHeight) h = minHeight;
		size.set(preferredSize.width, h);
		return size;
	}

	@Override
	public void setSize(float w, float h) {
		preferredSize.width = w;
		preferredSize.height = h;
		super.setSize(w, h);
	}

	@Override
	public void setWidth(float w) {
		preferredSize.width = w;
		super.setWidth(w);
	}

	@Override
	public void setHeight(float h) {
		preferredSize.height = h;
		super.setHeight(h);
	}

	/** Sets the room the label takes across its row (its preferred width), as a gap between the columns beside it. */
	public final void setSpacing(float width) {
		setWidth(width);
	}

	public final void setMinHeight(float h) {
		minHeight = h;
	}

	/** Sets the preferred size along one axis: 0 the width, 1 the height. */
	public final void setSizeHint(int axis, float size) {
		if (axis == 0) setWidth(size);
		else setHeight(size);
	}

	/** Outlines the widget bounds and, inside them, the bounds of the laid out text. */
	protected void drawDebug(GroupBatch batch) {
		drawFrame(batch);
		Widget.drawBorder(batch, contentBounds.x, contentBounds.y, contentBounds.width, contentBounds.height, 1.0f);
	}

	public final void markDirty() {
		renderMode = 1;
	}

	final void setFont(BitmapFont font) {
		// The old font goes back to the pool only when it is being replaced. Each call builds a
		// fresh drawer, which the task fills at its end.
		if (this.font != font) fontCache.fontPool.release(this.font);
		this.font = font;
		lineHeight = font == null ? 0 : font.getLineHeight();
		drawer = new BitmapFontCache(font);
	}

	public final boolean hasBinding() {
		return textBinding != null;
	}

    @Validates
	public final void setAlignment(@Fit int alignment) {
		this.alignment = alignment;
	}

	@Override
	public final void log(String key) {
		// Looks up the stylesheet rule "label " plus the key, then lays out again if the label
		// already has width.
		textColor = ColorUtils.parseColor(sharedEffects.stylesheet.find("label " + key)
				.get("color"));

		if (width > 0) {
			rebuildLayout(null);
		}
	}

    @Validates
	public final void setColorHex(String colorKey) {
		textColor = ColorUtils.parseColor(colorKey);
		rebuildLayout(null);
	}

	public void setTextColor(float colorHex) {
		// An unchanged color returns early, so no layout is scheduled.
		if (colorHex == textColor) return;
		this.textColor = colorHex;
		rebuildLayout(null);
	}

	public final float getTextColor() {
		return textColor;
	}

	/** The packed text color. */
	public final float getColor() {
		return textColor;
	}

	/** Sets the horizontal alignment (0 centre, 1 left, 2 right) and lays the text out again. */
	public final void setStyle(@Fit int alignment) {
		if (this.alignment == alignment) return;
		this.alignment = alignment;
		rebuildLayout(null);
	}

	/** Sets the font size in pixels; fractions are rounded to the nearest whole size. */
	public final void setTextSize(float size) {
		setFontSize(Math.round(size));
	}

	/** Lays the text out again with the current bounds, font and color. */
	public void update() {
		rebuildLayout(null);
	}

	public final boolean isShown() {
		return visible;
	}

	/**
	 * Binds this label to a Property.
	 */
	public final void bindText(Property<String> data) {
		// Detaches from the old property first so it stops pushing text; a null property hides the
		// label.
		if (textBinding != null) textBinding.removeListener(this);
		textBinding = data;

		if (data == null) {
			setVisible(false);
			return;
		}
		setVisible(true);

		data.addListener(this);
		// Goes through setText, so text equal to the current text schedules no layout.
		setText(data.getValue());
	}

	@Override
	public void dispose() {
		if (textBinding != null) {
			textBinding.removeListener(this);
			textBinding = null;
		}
		fontCache.fontPool.release(font);
		font = null;
	}

	@Override
	public final void notifyListeners() {
		super.notifyListeners();
	}

	public final void setFontSizeScaled(int sizedp) {
		setFontSize(Math.round(sizedp * Metrics.density));
	}

    @Validates
    public final void setFontSize(int size) {
        // Compares against the size last drawn, so a request that snaps to the current size does
        // nothing.
        fontSizePx = fontCache.nearestFontSize(size);

        if (fontSizePx != lastFontSize && width > 0)
            rebuildLayout(null);
    }

	@Override
	public final String getText() {
		return text;
	}

	public void setText(String text) {
		if (text == null) text = "";
		if (text.equals(this.text)) return;
		this.text = text;
		rebuildLayout(null);
	}

	@Override
	public void layout() {
		// Snaps the position down and the size up to whole pixels, e.g. x 10.6 becomes 10 and
		// width 99.2 becomes 100.
		x = (float) Math.floor(x);
		y = (float) Math.floor(y);

		width = (float) Math.ceil(width);
		height = (float) Math.ceil(height);
		rebuildLayout(null);
	}

	protected void rebuildLayout(String text) {
		// A width under 1 means the label has no real bounds yet, so there is nothing to lay out.
		if (width < 1) return;
		int align = 0;

		// Alignment to libGDX align bits: center, left, right
		switch (alignment) {
		case Alignment.CENTER:
			align = com.badlogic.gdx.utils.Align.center;
			break;
		case Alignment.LEFT:
			align = com.badlogic.gdx.utils.Align.left;
			break;
		case Alignment.RIGHT:
			align = com.badlogic.gdx.utils.Align.right;
			break;
		default:
			break;
		}

		synchronized (this) {
			// Of the tasks scheduled here, only the newest still pending does its work.
			if (layoutTask != null) layoutTask.cancelled = true;
			layoutTask = new LayoutTask(text, align, renderMode, x, y, width, height);
			new DeferredAction(layoutTask).schedule();
		}
	}

	/**
	 * Captures bounds, alignment, render mode and color when scheduled, but reads fitMode,
	 * fontSizePx, the label's text and its height when it runs.
	 */
	protected final class LayoutTask implements Runnable {
		boolean cancelled;
		private final float x, y, width, height;
        private final int align, renderMode;
        private final String text;
        private final RgbaColor color;

        LayoutTask(final String text, final int align, final int renderMode,
                   float x, float y, float width, float height) {
            this.align = align;
            this.renderMode = renderMode;
            this.text = text;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            // Each task builds its own color, so a later color change leaves a task that is
            // already scheduled unchanged.
            color = new RgbaColor(1, 1, 1, 1);
            // The packed label color holds its bytes as ABGR; reorder them to RGBA
            final int bits = Float.floatToIntBits(textColor);
            RgbaColor.fromRgba8888(color, (bits & 0xff) << 24 | (bits >> 8 & 0xff) << 16
                    | (bits >> 16 & 0xff) << 8 | bits >>> 24);
        }

        /* The returned bounds represent the contentBounds bounds of the label */
        @Override
        public final void run() {
            if (cancelled) return;

            if (font == null)
                setFont(fontCache.getFont(fontSizePx));

            String measureText;
            // A null argument measures the shown text. A given text is used only for fitting;
            // glyphLayout always lays out the label's own text.
            if ((measureText = text) == null) measureText = TextLabel.this.text;

            switch (fitMode) {
                case 0:
                    setFont(findGlyphCache(fontSizePx));

                    lastFontSize = fontSizePx;

                    try {
                        glyphLayout.setText(font, TextLabel.this.text, color, width, align, false);
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }

                    final float textWidth = measureWidth(font, measureText), actualHeight = glyphLayout.height;
                    final float toWeight = fontSizePx;

                    // Scales the size by the overflow, e.g. text 300 wide in a width of 200 at
                    // size 30 asks for floor(200 / 300 * 30) = 20, which the pool then snaps.
                    if (textWidth > width)
                        resizeFont((int) Math.floor(width / textWidth * toWeight), false);

                    if (actualHeight > height)
                        resizeFont((int) Math.min(lastFontSize, Math.floor(height / actualHeight * toWeight)), false);

                    break;

                case 1:
                    // Goes back to the requested size only if an earlier layout used another size.
                    fitWidth(false);
                    glyphLayout.setText(font, TextLabel.this.text, color, width, align, false);

                    break;
                case 2:
                    fitWidth(true);
                    glyphLayout.setText(font, TextLabel.this.text, color, width, align, true);

                    break;
                case 3:
                    setFont(findGlyphCache(fontSizePx));

                    final float textWidthContent = measureWidth(font, measureText);
                    lastFontSize = fontSizePx;

                    glyphLayout.setText(font, TextLabel.this.text, color, width, align, true);
                    final float actualHeightAutoFit = glyphLayout.height, fromWeightAutoFit = fontSizePx;

                    if (textWidthContent > width || actualHeightAutoFit > TextLabel.this.height) {
                        // Takes the smaller of the two rounded ratios, e.g. width ratio 0.8 and
                        // height ratio 0.5 at size 40 give min(32, 20) = 20.
                        final int newSize = Math.min(
                                Math.round(width / textWidthContent * fromWeightAutoFit),
                                Math.round(TextLabel.this.height / actualHeightAutoFit * fromWeightAutoFit));

                        resizeFont(newSize, true);
                    }
                    break;
                default:
                    break;
            }

            float baselineOffset = 0;

            // Centres on the label's current height. A negative gap, from text taller than the
            // label, is clamped so the text starts at y.
            if (renderMode == 0) baselineOffset = (TextLabel.this.height - glyphLayout.height) / 2f;

            if (baselineOffset < 0) baselineOffset = 0;

            baselineOffset += y;

            float leftOffset = 0;

			if (glyphLayout.runs.size > 0) {
                // The first run's x holds the shift that the alignment applied within the width.
                leftOffset = glyphLayout.runs.get(0).x;
            }

            contentBounds.setBounds(x + leftOffset, baselineOffset, glyphLayout.width, glyphLayout.height);

            try {
                final BitmapFontCache drawer = TextLabel.this.drawer;
                final GlyphLayout glyphLayout = TextLabel.this.glyphLayout;
                float guessX = x;

                // Clears the cache's earlier glyphs and per-page counts, then refills it from the
                // layout; the cache puts the baseline at the font's ascent above the given y.
                drawer.setText(glyphLayout, guessX, baselineOffset);
            } catch (ArrayIndexOutOfBoundsException aioble) {
                aioble.printStackTrace();
            }

            if (listener != null)
                listener.onBoundsChanged(contentBounds);
        }

        private void fitWidth(final boolean wrap) {
            if (lastFontSize == fontSizePx) return;

            resizeFont(fontSizePx, wrap);
        }

        /**
         * Returns the widest line: per character it adds the glyph width plus x offset, scaled,
         * and resets at each newline. Characters without a glyph add nothing.
         */
        private static float measureWidth(BitmapFont font, String text) {
            float w = 0, maxW = 0;

            for (int i = 0; i < text.length(); i++) {
                char ch;

                if ((ch = text.charAt(i)) == '\n') {
                    maxW = Math.max(maxW, w);
                    w = 0;
                } else {
                    final BitmapFont.Glyph glyph = font.getData().getGlyph(ch);

                    if (glyph != null) {
                        w += (glyph.width + glyph.xoffset) * font.getData().scaleX;
                    }
                }
            }

            return Math.max(maxW, w);
        }

        private void resizeFont(int fontSize, final boolean wrap) {
            // Snaps to a pool size; a result of 0 falls back to the assets' fallback size.
            if ((fontSize = fontCache.nearestFontSize(fontSize)) == 0) {
                fontSize = fontCache.fallbackFontSize();
            }

            lastFontSize = fontSize;
            setFont(fontCache.getFont(fontSize));
            // Replaces the label's layout object with one laid out at the new size.
            glyphLayout = new GlyphLayout(font, TextLabel.this.text, color,
                    width, align, wrap);
        }

        private BitmapFont findGlyphCache(int size) {
            BitmapFont font;

            if ((font = fontCache.getFont(size)) == null) {
                // No font of that size: re-resolve the size and keep the current font
                setFontSize(TextLabel.this.fontSizePx);
                return TextLabel.this.font;
            }
            return font;
        }
    }

	public @interface Align {}

    public @interface Fit {}

    @Override
    public void dataChanged(Object newValue, Object origin) {
        // Casts the pushed value to String and ignores the origin.
        setText((String) newValue);
    }

	public final boolean onPress(float x, float y, int pointer) {
		return false;
	}

	public final void onDrag(float x, float y) {
	}

	public final void onRelease(float x, float y, int pointer) {
	}

	@Override
	public void draw(GroupBatch batch, float parentAlpha) {
		// Nothing is drawn before the first layout task has created a drawer.
		if (!visible || drawer == null) return;

        RenderGroup group = batch.activeGroup;
        drawCache(drawer, batch);

        // A group the font cache switched to is drawn on top
        if (batch.activeGroup != group)
            batch.activeGroup.order = 100;

        if (GlobalState.debugEnabled)
            drawDebug(batch);
	}

	/** Draws the cache's glyphs page by page with that page's texture, as BitmapFontCache.draw does. */
	static void drawCache(BitmapFontCache cache, GroupBatch batch) {
		Array<TextureRegion> regions = cache.getFont().getRegions();
		for (int page = 0; page < regions.size; page++) {
			// Pages with no vertices are skipped, so the batch gets no empty draw.
			int count = cache.getVertexCount(page);
			if (count > 0) batch.draw(regions.get(page).getTexture(), cache.getVertices(page), 0, count);
		}
	}

	/** Touches go to onPress, onDrag and onRelease; a plain label takes none. */
	@Override
	public boolean touchDown(float localX, float localY, int button) {
		// onPress returns false, so presses pass through.
		return onPress(localX, localY, button);
	}

	@Override
	public void touchDragged(float localX, float localY) {
		onDrag(localX, localY);
	}

	@Override
	public void touchUp(float localX, float localY, int button) {
		onRelease(localX, localY, button);
	}

	public interface BoundsListener {
		void onBoundsChanged(FloatBox glyphBox);
	}
}
