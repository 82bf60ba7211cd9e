package lorviDex.gauge;

import lorviDex.app.Context;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.FloatValue;
import lorviDex.page.PageContext;
import lorviDex.all.GroupBatch;
import lorviDex.curve.CurveModel;
import lorviDex.scales.RatioCurve.Band;
import lorviDex.prefs.AppSettings;
import lorviDex.css.Stylesheet;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.Widget;

/**
 * A segmented level meter split into three bands. The painter created by the factory decides how the bands and the
 * displayed value are drawn.
 */
public class BandGauge<T extends FloatValue> extends Widget {
    protected T model;
    protected final GaugePainter painter;
    Band topBand, lowBand, midBand;
    protected float topValue, lowStep, midStep;
    protected int tickTotal;
    int topCount, lowCount, midCount;

    float tickOffset = 0f, tickStep = 0f;
    public float indicatorWidth;
    protected float originY = 0f;
    protected float displayValue = -120f;
    protected final TrafficLightColors meter = new TrafficLightColors();

    /**
     * The colors of the meter are read from the "meter" style.
     * @param c - the context
     * @param console - supplies the meter scale; when null the bands stay unset
     * @param index - passed to the factory to select the painter
     * @param factory - creates the painter based on the index.
     */
    public BandGauge(Context c, ConsoleBase<?> console, int index, PainterFactory<T> factory) {
        super(c);
        // The painter is created before anything else reads it, and gets its owner right away
        // because every painter reads its layout fields from the owner.
        this.painter = factory.create(index);
        painter.owner = this;

        Stylesheet.Declaration styledef = sharedEffects.stylesheet.find("meter");
        meter.load(styledef);

        offset.x = Metrics.meterWidth;
        offset.y = -1f;

        // Without a console the three bands stay null, so layout() and valueToY() must not run on
        // such a gauge.
        if (console == null)
            return;

        CurveModel levels = console.controls.meterScale;
        // The painter decides which scale band becomes which zone; the constructor then stores
        // Zones.lower as the top band and Zones.upper as the low band.
        Zones bands = painter.createBands(levels);
        topBand = bands.lower;
        midBand = bands.middle;
        lowBand = bands.upper;
    }

    /**
     * Like the console constructor, but the bands come from the given meter scale instead of the
     * console's; when it is null the bands stay unset.
     */
    public BandGauge(Context c, CurveModel levels, int index, PainterFactory<T> factory) {
        this(c, (ConsoleBase<?>) null, index, factory);
        if (levels == null)
            return;

        Zones bands = painter.createBands(levels);
        topBand = bands.lower;
        midBand = bands.middle;
        lowBand = bands.upper;
    }

    /**
     * Sets the length of the meter (its height); the width stays the meter width given in the
     * constructor.
     */
    public final void setSize(float length) {
        setSize(offset.x, length);
    }

    /**
     * Y coordinate on the meter for the given level, counted up from the bottom through the low, middle and top bands.
     */
    public final float valueToY(float db) {
        // Screen y grows downward, so the low band fills upward from bottom and each later band
        // starts where the one below ended. Example: height 120 with 12 ticks gives 10 per tick;
        // with 6 low ticks a level at the top of the low band sits at bottom minus 60.
        float bottom = y + height;
        // Divides by tickTotal, so layout() must have run first.
        float tickHeight = height / tickTotal;
        if (db <= lowBand.high) {
            float fraction = BandedPainter.zoneFraction(lowBand, db);
            return bottom - tickHeight * lowCount * fraction;
        }
        float midBottom = bottom - tickHeight * lowCount;
        if (db <= midBand.high) {
            float fraction = BandedPainter.zoneFraction(midBand, db);
            return midBottom - tickHeight * midCount * fraction;
        }
        float topBottom = midBottom - tickHeight * midCount;
        if (db <= topBand.high) {
            float fraction = BandedPainter.zoneFraction(topBand, db);
            return topBottom - tickHeight * topCount * fraction;
        }
        // Levels above the top band are clamped to the top edge of the top band.
        return topBottom - tickHeight * topCount;
    }

    interface PainterFactory<T extends FloatValue> {
        GaugePainter<T> create(int index);
    }

    protected abstract static class GaugePainter<T extends FloatValue> {

        protected BandGauge<?> owner;

        /**
         * Default mapping keeps the scale order: low, middle, top in the upper, middle and lower
         * slots. The meter scales (EqBandCurve) name their loudest band low and their quietest
         * high, so the gauge's low band is the scale's high one, and its top band the scale's low.
         */
        public Zones createBands(CurveModel levels) {
            return new Zones(
                levels.getHighBand(),
                levels.getMidBand(),
                levels.getLowBand()
            );
        }

        abstract void reset();

        abstract void applyValue(T value);

        abstract void drawBands(GroupBatch batch, TrafficLightColors colors);
    }

    static final class Zones {
        protected Band upper, middle, lower;

        public Zones(Band upper, Band middle, Band lower) {
            this.upper = upper;
            this.middle = middle;
            this.lower = lower;
        }
    }

    /**
     * Draws every tick of the three bands, lit once the displayed value reaches it.
     */
    protected static class PlainPainter<T extends FloatValue> extends GaugePainter<T> {

        @Override
        final void reset() {
        }

        @Override
        public void applyValue(T value) {
        }

        @Override
        public void drawBands(GroupBatch batch, TrafficLightColors colors) {
            float x = owner.x;
            float y = owner.y;
            float originY = owner.originY;
            final float tickStep = owner.tickStep;
            float tickOffset = owner.tickOffset;

            int topCount = owner.topCount;
            int midCount = owner.midCount;
            int lowCount = owner.lowCount;
            float db = owner.displayValue;
            float topValue = owner.topValue;
            float midStep = owner.midStep;
            float lowStep = owner.lowStep;

            // Thresholds count down from each band's high end, one step per tick, while y moves
            // down the screen; a tick is lit once the value reaches its threshold.
            float threshold = owner.topBand.high;
            for (int i = 0; i < topCount; i++) {
                float color = db < threshold
                    ? colors.topDim
                    : colors.topLit;
                batch.setPackedColor(color);
                batch.draw(shapes, x, y, originY, tickStep);
                threshold -= topValue;
                y += tickStep + tickOffset;
            }

            threshold = owner.midBand.high;
            for (int i = 0; i < midCount; i++) {
                float color = db < threshold
                    ? colors.midDim
                    : colors.midLit;
                batch.setPackedColor(color);
                batch.draw(shapes, x, y, originY, tickStep);
                threshold -= midStep;
                y += tickStep + tickOffset;
            }

            threshold = owner.lowBand.high;
            for (int i = 0; i < lowCount; i++) {
                float color = db < threshold
                    ? colors.lowDim
                    : colors.lowLit;
                batch.setPackedColor(color);
                batch.draw(shapes, x, y, originY, tickStep);
                threshold -= lowStep;
                y += tickStep + tickOffset;
            }
        }
    }

    /**
     * Draws each band as one block, filled in proportion to how far the displayed value reaches into it.
     */
    protected static class BandedPainter<T extends FloatValue> extends GaugePainter<T> {

        protected Band upperZone, middleZone, lowerZone;

        @Override
        public final Zones createBands(CurveModel levels) {
            lowerZone = levels.getLowBand();
            middleZone = levels.getMidBand();
            upperZone = levels.getHighBand();

            // Low and middle zones are stretched to end where the next zone starts, so the zones
            // meet without gaps.
            upperZone = new Band(upperZone.low, middleZone.low, upperZone.step);
            middleZone = new Band(middleZone.low, lowerZone.low, middleZone.step);
            return new Zones(upperZone, middleZone, lowerZone);
        }

        @Override
        final void reset() {
            owner.tickOffset = 0f;
            // One solid block per band, so there is no gap between ticks.
            owner.tickStep = owner.height / owner.tickTotal;
        }

        @Override
        void applyValue(T value) {

        }

        @Override
        final void drawBands(GroupBatch batch, TrafficLightColors colors) {
            float x = owner.x;
            float y = owner.y;
            float originY = owner.originY;
            final float tickStep = owner.tickStep;
            float height = (float) owner.topCount * tickStep;

            batch.setPackedColor(colors.topDim);
            batch.draw(shapes, x, y, originY, height);
            y += height;
            drawZone(batch, x, y, lowerZone, colors.topLit, height);

            height = (float) owner.midCount * tickStep;
            batch.setPackedColor(colors.midDim);
            batch.draw(shapes, x, y, originY, height);
            y += height;
            drawZone(batch, x, y, middleZone, colors.midLit, height);

            height = (float) owner.lowCount * tickStep;
            batch.setPackedColor(colors.lowDim);
            batch.draw(shapes, x, y, originY, height);
            y += height;
            drawZone(batch, x, y, upperZone, colors.lowLit, height);

            drawExtra(batch, colors, owner.topCount * tickStep, owner.midCount * tickStep, owner.lowCount * tickStep);
        }

        protected void drawExtra(GroupBatch batch, TrafficLightColors colors, float greenHeight, float yellowHeight, float redHeight) {

        }

        private void drawZone(GroupBatch batch, float x, float y, Band zone, float color, float height) {
            float db = owner.displayValue;
            if (db >= zone.low) { // the value has reached this zone
                float partialHeight = zoneFraction(zone, db) * height;
                batch.setPackedColor(color);
                batch.draw(shapes, x, y - partialHeight, owner.originY, partialHeight);
            }
        }

        /**
         * how far into a chart zone the meter value is.
         */
        protected static float zoneFraction(Band zoneValue, float db) {
            // Capped at 1 but not at 0; a value below the zone gives a negative fraction, which
            // drawZone avoids by checking the zone's low end first.
            return Math.min(1f, (db - zoneValue.low) / (zoneValue.high - zoneValue.low));
        }
    }

    /**
     * Sets the value to display; null hides the meter.
     */
    public final void setModel(T model) {
        displayValue = -120f;
        if (model != null) {
            this.model = model;
            setVisible(true);
        } else {
            setVisible(false);
        }
    }

    /**
     * Whether the gauge has a value to show: setModel with a model shows it, setModel(null) hides
     * it, so a panel leaves a hidden gauge out of its layout.
     */
    public final boolean isActive() {
        return model != null && isVisible();
    }

    @Override
    public void dispose() {
    }

    @Override
    public final void layout() {
        // Prefer ticks of ten units; when that leaves fewer than 12, fall back to four-unit ticks
        // with a thinner gap.
        float singleStep = 10f * Metrics.unit;
        int tickTotal = (int) Math.floor(height / singleStep);
        float tickWidth = Metrics.gap;
        if (tickTotal < 12) {
            tickTotal = (int) Math.floor(height / (4f * Metrics.unit));
            tickWidth = Metrics.unit;
        }

        // Ticks left over after the top band are shared between the middle and low bands in
        // proportion to their own tick counts, rounding the middle share up. Example: 30 ticks,
        // top 6, mid 4 and low 12 give 24 left, 6 middle and 18 low.
        float topSize = (float) midBand.count / (midBand.count + lowBand.count);
        int midTotal = (int) Math.ceil(topSize * (tickTotal - topBand.count));
        int lowTotal = (tickTotal - topBand.count) - midTotal;

        // Step is the level covered per tick, spread over count minus one gaps so both band ends
        // get a tick; a count of one divides by zero.
        lowStep = (lowBand.high - lowBand.low) / (float) (lowTotal - 1);
        midStep = (midBand.high - midBand.low) / (float) (midTotal - 1);

        // a band without range gets no ticks; its previous count is kept
        if (midStep == 0f) {
            midTotal = 0;
        } else {
            midCount = midTotal;
        }
        if (lowStep == 0f) {
            lowTotal = 0;
        } else {
            lowCount = lowTotal;
        }

        topValue = topBand.step;
        topCount = topBand.count;
        // Never smaller than the top band's own tick count.
        this.tickTotal = Math.max(topCount, topCount + midTotal + lowTotal);

        tickOffset = tickWidth;
        // Each tick gets an equal share of the height after one gap per tick is taken off.
        tickStep = (height - tickOffset * this.tickTotal) / this.tickTotal;

        originY = width;
        indicatorWidth = Metrics.unit * 4f;

        // Runs last, because BandedPainter.reset() reads height and the tickTotal set here.
        painter.reset();
    }

    /**
     * renders the meter segments with their appropriate colors.
     */
    @Override
    public void draw(GroupBatch batch, float delta) {
        if (!visible) return;

        // Decay is measured per frame time, so the fall rate does not depend on frame rate.
        if (displayValue > -120f) {
            displayValue -= AppSettings.decayScale * PageContext.frameDelta;
        }
        updateValue();

        painter.drawBands(batch, meter);
    }

    protected void updateValue() {
        if (model == null) {
            return;
        }

        // Keeps the highest level seen; draw() pulls it down again each frame.
        displayValue = Math.max(model.value, displayValue); // holds the highest value; draw() lets it decay

        painter.applyValue(model);
    }

    @Override public final boolean touchDown(float x, float y, int button) {return false;}
    @Override public final void touchDragged(float x, float y) {}
    @Override public final void touchUp(float x, float y, int button) {}
}
