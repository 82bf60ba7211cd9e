/*
 * Follows the gain of one channel's preamp and, on each change that carries an origin, shifts the
 * channel's gate and compressor thresholds by the same display amount and its fader, mono level
 * and chosen sends by the opposite amount. paramListener swaps which gain property is watched
 * whenever the binding delivers new preamp settings, and detach removes both listeners. The
 * adjusted parameters are rebuilt from FilterOptions on every change, so option edits apply on the
 * next gain move. getRange reports how far the gain can move before any adjusted parameter reaches
 * a bound.
 */
package lorviDex.filter3;

import lorviDex.channel5.Channel;
import lorviDex.geometry.GeoMath;
import lorviDex.holder.SourceBinding;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.send2.ChannelParamGroup;
import lorviDex.send2.SendParam;
import lorviDex.send2.SendPosition;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.choice.Choices;

import java.util.ArrayList;
import java.util.List;

public final class SourceFilter implements DataListener {

    final ConsoleBase<?> source;
    final Channel target;
    /**
     * Set by ActiveFilterManager after construction; detach allows it to still be null.
     */
    SourceBinding binding;
    private Property<Float> param;
    private final FilterOptions options;

   /**
    * Last gain in display units; dataChanged measures each move from here.
    */
   private float lastValue;

    public SourceFilter(final ConsoleBase<?> source, final Channel target, FilterOptions options) {
        this.source = source;
        this.target = target;
        this.options = options;
    }

    /**
     * The old gain loses this listener before a new one gets it, so the filter never listens to
     * two gains at once.
     */
    final DataListener<PreampSettings> paramListener = (newSettings, origin) -> {
        final Property<Float> gainKnob = newSettings.gain;
        if (param != null) {
            param.removeListener(SourceFilter.this);
        }
        if (gainKnob != null) {
            param = gainKnob;
            // Reset before listening, so the first move is measured from the new knob's value
            // rather than the old one's.
            lastValue = currentValue();
            param.addListener(SourceFilter.this);
        }
    };

    private float currentValue() {
        Choices valueType = param.getValueType();
        // Raw value goes to normalized and then to display units, so differences can be applied
        // across parameters with other raw scales.
        return valueType.toDisplay(valueType.toNormalized(param.getValue()));
    }

    public void detach() {
        if (binding != null) {
            binding.removeListener(paramListener);
        }
        if (param != null) {
            param.removeListener(SourceFilter.this);
        }
    }

    // the smallest room any adjuster leaves below and above the current value
    public float[] getRange() {
        // Starts very large so any adjuster's room replaces it; with no adjusters the range is
        // lastValue plus or minus Integer.MAX_VALUE.
        float minBack = Integer.MAX_VALUE;
        float minFront = Integer.MAX_VALUE;
        for (Adjuster adj : createAdjusters()) {
            final float[] range = adj.getRange();
            minBack = Math.min(minBack, range[0]);
            minFront = Math.min(minFront, range[1]);
        }
        final float[] move = new float[]{minBack, minFront};
        // Example: lastValue 0 and two adjusters with room {5, 8} and {12, 3} give minima 5 and 3,
        // so the range is [-5, 3].
        return new float[]{lastValue - move[0], lastValue + move[1]};
    }

    private List<Adjuster> createAdjusters() {
        final List<Adjuster> result = new ArrayList<Adjuster>();

        if (options.gateEnabled && target.gate != null) {
            final Property<Float> gate = target.gate.getThreshold();
            if (gate != null) {
                result.add(new Adjuster(gate));
            }
        }

        if (options.compEnabled) {
            final Property<Float> comp = target.dynamics != null ? target.dynamics.getThreshold() : null;
            if (comp != null) {
                result.add(new Adjuster(comp));
            }

        }
        // A send counts only for a linked channel in mode 1: without a tap when it is on, with a
        // tap when its position is before the fader.
        if (target.hasLinkedChannels()) {
            final ChannelParamGroup group = this.target.mixer;
            if (options.sendFilterMode == 1) {
                for (SendParam send : group.sends) {
                    if (send.level != null) {
                        if (send.tap == null) {
                            if (send.isOn()) {
                                result.add(new InvertedAdjuster(send.level));
                            }
                        } else {
                            // The tap's value is an index into its choices and is read back as a
                            // SendPosition; a null entry skips the send.
                            final SendPosition position = (SendPosition) send.tap.getValueType().get(send.tap.getValue().intValue());
                            if (position != null) {
                                if (position.isBeforeFader()) {
                                    result.add(new InvertedAdjuster(send.level));
                                }
                            }
                        }
                    }
                }
            }
        }

        if (options.mainEnabled) {
            // Inverted: a gain rise of 3 lowers the fader by 3 in display units.
            result.add(new InvertedAdjuster(target.mixer.fader));
        }

        if (options.auxMainEnabled) {
            final Property<Float> auxMain = target.mixer.monoLevel;
            if (auxMain != null) {
                result.add(new InvertedAdjuster(auxMain));
            }
        }

        return result;
    }

    @Override
    public void dataChanged(Object newValue, Object origin) {

        final Float change = (Float) newValue;

        // A change with a null origin is ignored and leaves lastValue as it was, so the next
        // counted change includes it: from 0, a null-origin move to 2 and then a move to 3 gives
        // diff 3.
        if (origin != null) {
            final float current = currentValue();
            final float diff = current - lastValue;
            lastValue = current;

            // Rebuilt on every change, so the set follows current options and send states.
            for (Adjuster adjuster : createAdjusters()) {
                adjuster.adjust(diff);
            }
        }
    }

    /**
     * Moves one parameter by the gain's display delta in the same direction and reports its room
     * below and above.
     */
    static class Adjuster {

        protected final Property<Float> param;

        private Adjuster(Property<Float> param) {
            this.param = param;
        }

        public void adjust(float delta) {
            applyDelta(param, delta);
        }

        public float[] getRange() {

            final Choices valueType = param.getValueType();
            // Display values at normalized 0 and 1 are the bounds of the parameter.
            final float back = valueType.toDisplay(0);
            final float front = valueType.toDisplay(1);
            final float value = valueType.toDisplay(valueType.toNormalized(param.getValue()));

            // at or below -80 the parameter counts as off
            if (value <= -80) {
                // An off parameter reports 100 of room below, so it seldom sets the minimum; at
                // -90 with an upper bound of 10 this gives {100, 100}.
                return new float[]{100, front - value};
            } else {
                return new float[]{value - back, front - value};
            }
        }

        protected final void applyDelta(Property<Float> param, float delta) {
            final Choices valueType = param.getValueType();
            final float value = valueType.toDisplay(valueType.toNormalized(param.getValue()));

            // Values below -80 are left alone; exactly -80 still moves, though getRange already
            // counts it as off.
            if (value < -80) {
                return;
            }
            // Example: display -10 with delta 3 becomes -7, is converted back, clamped by
            // GeoMath.clamp and quantized, then set with this adjuster as origin.
            param.setValue(valueType.fromNormalized(valueType.quantize(GeoMath.clamp(valueType.fromDisplay(value + delta)))), this);
        }
    }

    /**
     * Moves against the gain and swaps its room: a fader at -10 between -80 and 10 gives {70, 20}
     * from super, reported as {20, 70}, since raising the gain by 70 lowers the fader to its
     * floor.
     */
    final static class InvertedAdjuster extends Adjuster {

        InvertedAdjuster(Property<Float> param) {
            super(param);
        }

        @Override
        public void adjust(float delta) {
            applyDelta (param, -delta);
        }
        @Override
        public float[] getRange() {
            final float[] result = super.getRange();
            final float tmp = result[0];
            result[0] = result[1];
            result[1] = tmp;
            return result;
        }
    }

}
