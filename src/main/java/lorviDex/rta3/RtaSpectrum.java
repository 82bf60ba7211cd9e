/*
 * Turns per-band levels into a drawn spectrum. Levels come either from an analyzer state's
 * spectrum property, through applyData and dataChanged, or from a SpectrumFrame, through
 * applyFrame. Each band is smoothed, shifted by the user level offset, normalized with barLayout
 * and clamped before going to the renderer. The renderer is chosen once at construction, bars or a
 * polyline, and owns all geometry; getPoint exposes its per-band anchor for markers. resize keeps
 * values, the renderer count and the smoothers the same length, which every update loop relies on.
 */
package lorviDex.rta3;

import lorviDex.rta.RtaState;
import lorviDex.bindings.FormatBinding;
import lorviDex.bindings.PropertyArg;
import lorviDex.util2.ColorUtils;
import lorviDex.app.Context;
import lorviDex.frame.SpectrumFrame;
import lorviDex.geom.FloatBox;
import lorviDex.geom.Vec2;
import lorviDex.label.BarLabels;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel.BoundsListener;
import lorviDex.geometry.ExponentialSmoother;
import lorviDex.geometry.GeoMath;
import lorviDex.observe.DataListener;
import lorviDex.prefs.AppSettings;
import lorviDex.all.GroupBatch;
import lorviDex.usersettings.MixerSettings;
import lorviDex.shapes.PathBuilder;
import lorviDex.ui3.Metrics;
import lorviDex.scales.LinearInfo;
import lorviDex.widgets.Widget;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;

/** Real-time analyzer spectrum visualization. */
public final class RtaSpectrum extends Widget
        implements DataListener<float[]>, BoundsListener {

    /**
     * This level scale is shared with the grid's level labels, so normalization and labels agree.
     */
    public final LinearInfo barLayout = new LinearInfo(-60, -5, 0.1f, " dB", 1);
    public final BarLabels bars = new BarLabels(game);
    /**
     * dataChanged reads band i from source index i + pointOffset. A non-zero count replaces the
     * source length as the number of bands, which shows a window of the source.
     */
    public int pointOffset = 0;
    public int count = 0;

    /**
     * The user level offset, added to each smoothed band before normalizing; it is reset to zero
     * on the frame path.
     */
    private float levelOffset;
    float[] values;

    private ExponentialSmoother[] bandFilters = new ExponentialSmoother[0];

    final SpectrumColors colors = new SpectrumColors();

    private RtaState applied;
    SpectrumRenderer renderer;
    private MixerSettings input;

    /**
     * Kept in a field so the same instance can be removed when settings change or on dispose.
     */
    private final DataListener<Float> levelListener = (value, sender) -> levelOffset = value;

    public RtaSpectrum(Context game) {
        super(game);

        var reader = sharedEffects.stylesheet.find("rta");
        colors.background = ColorUtils.parseColor(reader.get("background-color"));
        colors.line = ColorUtils.parseColor(reader.get("color"));
        colors.peak = ColorUtils.parseColor(reader.get("peak-color"));

        bars.label.setAlignment(Alignment.RIGHT);
        bars.label.fitMode = 3;

        // bars or a continuous line, depending on the style setting
        if (AppSettings.rtaStyle == 0) {
            renderer = new BarRenderer();
            renderer.attach(this);
        } else {
            renderer = new LineRenderer();
            renderer.attach(this);
        }
    }

    public final void setHoldCount(int value) {
        for (ExponentialSmoother filter : bandFilters) {
            filter.setWindow(value);
        }
    }

    public final Vec2 getPoint(int index) {
        return renderer.keyUp(index);
    }

    /**
     * Null data hides the spectrum. Listeners on the previous state and settings are removed
     * before the new ones are added, so repeated calls keep one subscription each. Arrays are
     * resized before the spectrum listener is added, so the first notification finds them ready.
     */
    public final void applyData(RtaState data, MixerSettings s) {
        if (data == null) {
            visible = false;
            return;
        }

        visible = true;
        if (applied != null) {
            applied.spectrum.removeListener(this);
        }
        if (input != null) {
            input.rtaOffset.removeListener(levelListener);
        }
        applied = data;
        input = s;

        if (s != null) {
            s.rtaOffset.addListener(levelListener);
            levelOffset = s.rtaOffset.getValue();
        }

        // Example: count 0 and a source of 31 bands give 31 bars, while count 10 gives 10 bars
        // starting at pointOffset.
        int sourceCount = count == 0 ? data.spectrum.getValue().length : count;
        resize(sourceCount, s);
        data.spectrum.addListener(this);

        if (data.sourceProperty != null) {
            FormatBinding binding = new FormatBinding("RTA: %s", new PropertyArg(data.sourceProperty));
            bars.label.bindText(binding);
        }
    }

    /**
     * Each call resets the window to the frame's bands and rebuilds the smoothers, so nothing
     * carries over between frames. resize with null settings leaves a window of 1 and an offset of
     * 0.
     */
    public final void applyFrame(SpectrumFrame levelSource) {
        pointOffset = 0;
        resize(levelSource.bands.length, null);

        for (int i = 0; i < levelSource.bands.length; i++) {
            ExponentialSmoother smoother = bandFilters[i];
            float f = smoother.update(levelSource.bands[i].level);
            float levelDb = f + levelOffset;
            values[i] = GeoMath.clamp(barLayout.toNormalized(levelDb));
        }

        renderer.update(values);
    }

    /**
     * Every call recreates values and smoothers, dropping smoothing history; the renderer count
     * and layout follow so the geometry matches the new band count.
     */
    private void resize(int sourceCount, MixerSettings s) {
        values = new float[sourceCount];
        renderer.setCount(sourceCount);

        ExponentialSmoother[] newFilters = new ExponentialSmoother[sourceCount];
        for (int i = 0; i < newFilters.length; i++) {
            newFilters[i] = new ExponentialSmoother(1);
        }
        bandFilters = newFilters;

        // Before the widget has a width, the renderer is laid out at the next layout call instead.
        if (width > 0) layout();

        if (s != null) {
            setHoldCount(s.rtaAveraging);
        } else {
            setHoldCount(1);
            levelOffset = 0;
        }
    }

    @Override public final void dispose() {
        bars.dispose();
        count = 0;

        if (applied != null) {
            applied.spectrum.removeListener(this);
            applied = null;
        }
        if (input != null) {
            input.rtaOffset.removeListener(levelListener);
        }
    }

    @Override public final void notifyListeners() {
        super.notifyListeners();
        bars.notifyListeners();
    }

    @Override public final void layout() {
        renderer.layout(x, y, width, height);
        float labelWidth = width / 2;
        // The source label is right-aligned, half the width and one row high at the top, inset 2 *
        // scale from the right edge.
        bars.setBounds(x + width - labelWidth - 2 * Metrics.scale, y, labelWidth, Metrics.rowHeight);
    }

    @Override
    public final void dataChanged(float[] value, Object sender) {
        for (int i = 0; i < bandFilters.length; i++) {
            int dataIndex = i + pointOffset;
            // The source array must hold at least pointOffset + bandFilters.length values.
            float bandLevel = value[dataIndex];
            ExponentialSmoother filter = bandFilters[i];
            float f = filter.update(bandLevel);
            // Example: a smoothed -30 with an offset of 5 becomes -25 before barLayout maps it to
            // a fraction of the plot.
            float levelDb = f + levelOffset;
            values[i] = GeoMath.clamp(barLayout.toNormalized(levelDb));
        }
        renderer.update(values);
    }

    @Override
    public final void draw(GroupBatch batch, float time) {
        if (!visible) return;
        renderer.draw(batch);
        bars.draw(batch, time);
    }

    @Override public final boolean touchDown(float x, float y, int pointer) { return false; }
    @Override public final void touchDragged(float x, float y) {}
    @Override public final void touchUp(float x, float y, int pointer) {}

    @Override public final void onBoundsChanged(FloatBox box) {}

    /**
     * Draws one filled box per band, anchored at the bottom, with negative heights growing upward.
     */
    static final class BarRenderer implements SpectrumRenderer {

        FloatBox[] boxes = new FloatBox[0];
        RtaSpectrum owner;

        @Override public final void attach(RtaSpectrum spectrum) {
            owner = spectrum;
        }

        @Override public final void update(float[] values) {
            for (int i = 0; i < values.length; i++) {
                // values and boxes have equal length because resize sets both.
                boxes[i].height = -owner.height * values[i];
            }
        }

        @Override public final void draw(GroupBatch batch) {
            batch.setPackedColor(owner.colors.line);
            for (var box : boxes) {
                batch.draw(RtaSpectrum.shapes, box.x, box.y, box.width, box.height);
            }
        }

        @Override public final void setCount(int count) {
            // The same count keeps the existing boxes and their laid-out positions.
            if (count == boxes.length)return;
            boxes = new FloatBox[count];

            for (int i = 0; i < boxes.length; i++) {
                boxes[i] = new FloatBox();
            }
        }

        @Override public final void layout(float x, float y, float width, float height) {
            float padding = Metrics.scale * 2;
            // Example at scale 1 (padding 2): width 300 with 30 bands gives 10 - 4 = 6, at least
            // 5, so padding stays; 50 bands gives 2, below 5, so padding drops and each bar is 6
            // wide.
            float barWidth = width / boxes.length - padding * 2;
            if (barWidth < padding * 2.5f) {
                padding = 0;
                barWidth = width / boxes.length;
            }
            float bottom = y + height;

            for (var box : boxes) {
                box.x = x + padding;
                box.width = barWidth;
                box.height = 0;
                box.y   = bottom;
                // Each slot is barWidth plus padding on both sides, so the bars tile the width.
                x += barWidth + padding * 2;
            }
        }

        /**
         * The anchor is the bottom centre of the bar.
         */
        @Override public final Vec2 keyUp(int index) {
            if (index >= 0 && index < boxes.length) {
                FloatBox box = boxes[index];
                return new Vec2(box.x + box.width * 0.5f, box.y);
            }
            return new Vec2(0, 0);
        }
    }

    /**
     * Call order: attach, then setCount before layout, layout before update, and update before
     * draw. keyUp returns a band's anchor point.
     */
    public interface SpectrumRenderer {
        void attach(RtaSpectrum spectrum);

        void update(float[] values);

        void draw(GroupBatch batch);

        void setCount(int count);

        void layout(float x, float y, float width, float height);

        Vec2 keyUp(int index);
    }

    /**
     * Draws the spectrum as one polyline through the band points, rebuilt as a shape region on
     * every update.
     */
    static final class LineRenderer implements SpectrumRenderer {

        private RtaSpectrum owner;
        private int pointCount;
        private PathBuilder path;
        private PolygonRegion line;
        private float startX, stepX;
        private float top, height;

        @Override public final void attach(RtaSpectrum spectrum) {
            owner = spectrum;
            // A blank region lets draw run before the first update.
            line = spectrum.game.app.assets().blankRegion;
        }

        @Override public final void update(float[] values) {
            path.cursor = 0;
            float x = startX;
            float bottomY = top + height;
            // Points use absolute coordinates, hence drawRegion at (0,0). Example: top 0, height
            // 100 and value 0.25 give y 75.
            path.moveTo(startX, bottomY + -height * values[0]);
            for (int i = 1; i < values.length; i++) {
                x += stepX;
                path.lineTo(x, bottomY + -height * values[i]);
            }
            line = path.build(RtaSpectrum.shapes);
        }

        @Override public final void draw(GroupBatch batch) {
            batch.setPackedColor(owner.colors.line);
            batch.drawRegion(line, 0, 0);
        }

        @Override public final void setCount(int count) {
            pointCount = count;
            // The path is created with count - 1 segments, one per pair of neighbouring points.
            path = new PathBuilder(count - 1, Metrics.scale);
        }

        @Override public final void layout(float x, float y, float width, float height) {
            startX   = x;
            top     = y;
            this.height = height;
            // Points span the full width, the first at x and the last at x + width.
            stepX    = width / (pointCount - 1);
        }

        @Override public final Vec2 keyUp(int index) {
            // The anchor lies on the bottom edge at the band's x.
            return new Vec2(startX + stepX * index, top + height);
        }
    }
}
