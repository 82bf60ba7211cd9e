package lorviDex.curves;

import lorviDex.channel5.Channel;
import lorviDex.document.Document2;
import lorviDex.model2.FloatValue;

/**
 * Puts one value of a meter block on a channel: each call takes exactly one value from the
 * source and shows it on the level the mapper stands for. The value is taken even when the
 * channel has no such level (a missing output curve, gate or dynamics), so the next channel
 * still reads its own value.
 */
public interface CurveMapper {
    void apply(Channel channel, ValueSource source);

    /** Level before the fader: the channel's input curve. */
    final class LinearCurve implements CurveMapper {
        @Override
        public final void apply(Channel channel, ValueSource source) {
            // A null input curve drops the value in show. The value has been taken already, so the
            // source stays in step.
            show(channel.curveIn, source.nextValue());
        }
    }

    /** Level after the fader: the channel's output curve, which mono strips may lack. */
    final class DbCurve implements CurveMapper {
        @Override
        public final void apply(Channel channel, ValueSource source) {
            // Mono strips may have no output curve; the value is still taken, then dropped.
            show(channel.curveOut, source.nextValue());
        }
    }

    /** Level going into the dynamics section. */
    final class DynCurve implements CurveMapper {
        @Override
        public final void apply(Channel channel, ValueSource source) {
            // The value is read before the null check. Skipping the read for a channel without
            // dynamics would shift every later channel's value by one.
            float value = source.nextValue();
            Document2 dynamics = channel.dynamics;
            if(dynamics != null) show(dynamics.level, value);
        }
    }

    /** State of the gate (0 dB open, -60 dB closed), shown on the gate's meter. */
    final class GateCurve implements CurveMapper {
        @Override
        public final void apply(Channel channel, ValueSource source) {
            float value = source.nextValue();
            Document2 gate = channel.gate;
            if(gate != null) show(gate.meter, value);
        }
    }

    /** Gain reduction of the compressor in dB, shown on the dynamics meter. */
    final class CompCurve implements CurveMapper {
        @Override
        public final void apply(Channel channel, ValueSource source) {
            float value = source.nextValue();
            Document2 dynamics = channel.dynamics;
            if(dynamics != null) show(dynamics.meter, value);
        }
    }

    /**
     * Ignores a null level; callers have already taken the value.
     */
    private static void show(FloatValue target, float value) {
        if(target != null) target.setValue(value);
    }
}
