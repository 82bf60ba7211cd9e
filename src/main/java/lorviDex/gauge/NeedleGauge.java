/*
 * A band gauge for peak-holding values. The shared factory picks a painter by metering style.
 * Index 1 gives a zone painter that draws a single indicator inside the filled blocks at the peak.
 * Any other index gives a tick painter that lights one extra tick at the peak. Each frame, both
 * painters pass the peak to a Smoother, which sets the model's peak back to its live value once
 * the hold time passes; with a hold of zero or less, NoSmoothing leaves the peak alone. The
 * painters read tick counts, steps and bands from the owner, so they rely on layout having run.
 */
package lorviDex.gauge;

import lorviDex.app.Context;
import lorviDex.curve.CurveModel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.FloatValue;
import lorviDex.model2.PeakValue;
import lorviDex.page.PageContext;
import lorviDex.all.GroupBatch;
import lorviDex.prefs.AppSettings;

import java.util.concurrent.TimeUnit;

/**
 * Band gauge for a peak value. Besides the bands it draws a marker at the held peak, which is released after the
 * configured hold time.
 */
public class NeedleGauge extends BandGauge<PeakValue> {
    /**
     * One factory serves every needle gauge, but it creates a separate painter, with its own
     * smoother, for each gauge.
     */
    private static final NeedlePainterFactory FACTORY = new NeedlePainterFactory();

    public NeedleGauge(Context c, ConsoleBase<?> console) {
        // The metering style is read once at construction; later setting changes do not affect
        // this gauge.
        this(c, console, AppSettings.meteringStyle);
    }

    private NeedleGauge(Context c, ConsoleBase<?> console, int index) {
        super(c, console, index, FACTORY);
    }

    /**
     * Shows the meter value: a peak-holding value is shown with its held peak; a plain value has no
     * peak for the needle to hold, so the gauge is hidden for it, as for none.
     */
    public final void setSource(FloatValue source) {
        // Example: a plain FloatValue turns into setModel(null), so the gauge is hidden.
        setModel(source instanceof PeakValue ? (PeakValue) source : null);
    }

    /** A gauge whose bands follow the given meter scale rather than the console's. */
    public NeedleGauge(Context c, CurveModel levels) {
        super(c, levels, AppSettings.meteringStyle, FACTORY);
    }

    static final class ValueNeedlePainter extends PlainPainter {

        private final Smoother smoother;
        /**
         * lastValue starts at 0, so a first peak of exactly 0 leaves tickIndex at its initial 0.
         */
        private float lastValue;
        private int tickIndex;

        private ValueNeedlePainter(Smoother smoother) {
            this.smoother = smoother;
        }

        @Override
        public final void drawBands(GroupBatch batch, TrafficLightColors colors) {
            super.drawBands(batch, colors);

            float x = owner.x;
            float y = owner.y;
            float originY = owner.originY;
            final float lowHeight = owner.tickStep;
            float tickOffset = owner.tickOffset;

            int topCount = owner.topCount;
            int midCount = owner.midCount;

            float color = colors.lowLit;
            // tickIndex counts from the top tick. The last index is the bottom tick, so a peak
            // clamped there shows no marker. The color follows the block the index falls in: top,
            // then middle, otherwise low.
            if (tickIndex != owner.tickTotal - 1) { // no marker on the last tick
                if (tickIndex < topCount) {
                    color = colors.topLit;
                } else if (tickIndex < topCount + midCount) {
                    color = colors.midLit;
                }

                // Uses the same spacing as the plain tick loop, so the marker covers tick number
                // tickIndex exactly.
                y += (lowHeight + tickOffset) * tickIndex;
                batch.setPackedColor(color);
                batch.draw(shapes, x, y, originY, lowHeight);
            }
        }

        @Override
        public final void applyValue(FloatValue value) {
            PeakValue model = (PeakValue) value;

            float db = model.getPeak();
            // The index is recomputed only when the peak changes, but the smoother is updated
            // every frame.
            if (lastValue != db) {
                lastValue = db;
                int ticks = owner.tickTotal;
                int index;
                if (lastValue <= owner.lowBand.high) {
                    // Example: with 30 ticks, a low band starting at -60 and lowStep 4, a peak of
                    // -40 gives offset 5 and index 25, which is five ticks above the bottom.
                    int offset = (int) ((lastValue - owner.lowBand.low) / owner.lowStep);
                    index = ticks - offset;

                } else if (lastValue <= owner.midBand.high) {
                    int offset = (int) ((lastValue - owner.midBand.low) / owner.midStep);
                    index = ticks - (owner.lowCount + offset);

                } else {
                    // Above the middle band, the top band's low edge and its step (topValue) are
                    // used.
                    int offset = (int) ((lastValue - owner.topBand.low) / owner.topValue);
                    index = ticks - (owner.lowCount + owner.midCount + offset);
                }
                // The index is clamped to [0, tickTotal - 1], so peaks beyond either end stick to
                // the first or last tick.
                tickIndex = Math.min(owner.tickTotal - 1, Math.max(0, index));
            }

            smoother.update(db, model);
        }
    }

    static final class ZoneNeedlePainter extends BandedPainter {

        private final Smoother smoother;
        private float currentValue;

        private ZoneNeedlePainter(Smoother smoother) {
            this.smoother = smoother;
        }

        @Override
        protected final void drawExtra(GroupBatch batch, TrafficLightColors colors, float greenHeight, float yellowHeight, float redHeight) {
            // Starts at the bottom edge of the first drawn block, offset by half the indicator so
            // that it is centered.
            float y = owner.y + greenHeight - owner.indicatorWidth * 0.5f;
            float value = currentValue;

            float color;
            if (value > owner.topBand.low) {
                color = colors.topLit;
                // Example: top band -10..0 and a value of -5 gives fraction 0.5, so the indicator
                // rises half of greenHeight. It never rises above the gauge's top.
                y = Math.max(owner.y, y - zoneFraction(owner.topBand, value) * greenHeight);

            } else if (value > middleZone.low) {
                color = colors.midLit;
                // Within the middle zone the indicator moves down into the second block; a
                // fraction of 1 leaves it at that block's top.
                y += yellowHeight - zoneFraction(middleZone, value) * yellowHeight;

            } else if (value > upperZone.low) {
                color = colors.lowLit;
                // The third block is clamped so the indicator stays inside the gauge's bottom
                // edge.
                y = Math.min(owner.y + owner.height - owner.indicatorWidth,
                    y + (yellowHeight + redHeight - zoneFraction(upperZone, value) * redHeight));

            } else {
                // A value at or below the lowest zone's low edge draws no indicator.
                return; // under the lowest band
            }

            batch.setPackedColor(color);
            batch.draw(shapes, owner.x, y, owner.originY, owner.indicatorWidth);
        }

        @Override
        final void applyValue(FloatValue value) {
            PeakValue model = (PeakValue) value;

            currentValue = model.getPeak();
            smoother.update(currentValue, model);
        }
    }

    static class Smoother {

        private final long interval;

        private long elapsed;

        public Smoother(int ms) {
            // Stored in nanoseconds so it can be compared with the accumulated frame times.
            this.interval = TimeUnit.MILLISECONDS.toNanos(ms);
        }

        public static Smoother create(int ms) {
            // A hold of zero or less gets NoSmoothing, which never touches the peak.
            if (ms <= 0) {
                return new NoSmoothing();
            }

            return new Smoother(ms);
        }

        public void update(float currentValue, PeakValue model) {
            // The check comes before the time is added, so the release happens on the first update
            // after elapsed reaches the interval. Example: a 500 ms hold at 60 frames per second
            // lasts about 30 frames.
            if (elapsed >= interval) {
                model.setPeak(model.value); // the hold time has passed, release the held peak
                elapsed = 0L;
            }

            if (currentValue == model.value) {
                // While the peak equals the live value the timer restarts, so the hold is counted
                // from when the live value drops below the peak.
                elapsed = 0L;
            }

            elapsed += PageContext.frameNanos;
        }
    }

    static final class NoSmoothing extends Smoother {

        public NoSmoothing() {
            // The interval is 0, but update is overridden, so it is never used.
            super(0);
        }

        @Override
        public void update(float currentValue, PeakValue model) {
            // do nothing
        }
    }

    static final class NeedlePainterFactory implements PainterFactory<PeakValue> {

        private NeedlePainterFactory() {
        }

        @Override
        public GaugePainter<PeakValue> create(int index) {
            // The hold time is read when the painter is created.
            if (index == 1) {
                return new ZoneNeedlePainter(Smoother.create(AppSettings.peakHoldMs));

            } else {
                return new ValueNeedlePainter(Smoother.create(AppSettings.peakHoldMs));
            }
        }
    }
}
