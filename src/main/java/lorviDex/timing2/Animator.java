/*
 * Steps float properties toward targets on a background thread in 60 ms frames. addTween records
 * each property's current value and per-frame step. start either snaps every tween to its target
 * at once, when there are no frames, or spawns a thread that advances all tweens per frame and
 * finally sets each exactly to its target. stop clears running and interrupts the thread, which
 * ends the loop early and skips the final snap. The listener brackets a threaded run with onStart
 * and onEnd.
 */
package lorviDex.timing2;

import lorviDex.observe.Property;
import lorviDex.property.FloatProperty;
import lorviDex.choice.Choices;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Animator implements Runnable {

    public final List<Tween> items = new ArrayList<>();
    /**
     * Example: duration 600 gives ceil(600/60) - 1 = 9 frames; duration 60 or less gives 0 or
     * below.
     */
    private final int lastFrame;
    public boolean running;
    public Object pendingValue;
    public AnimatorListener listener;
    private Thread thread;

    public Animator(float duration) {
        this.lastFrame = (int) Math.ceil(duration / 60.0F) - 1;
    }

    public final void addTween(FloatProperty property, float target) {
        Tween tween = new Tween(property, target, this.lastFrame);
        this.items.add(tween);
    }

    public final void start(Object value) {
        // No frames to play, so targets are applied synchronously on the caller's thread.
        if (this.lastFrame <= 0) {
            Iterator tweenIterator = this.items.iterator();

            while (tweenIterator.hasNext()) {
                Tween tween = (Tween) tweenIterator.next();
                tween.apply(value);
            }
        } else {
            if (this.running) {
                // A second start while running is ignored, including its value.
                return;
            }

            this.running = true;
            this.pendingValue = value;
            this.thread = new Thread(this);
            this.thread.start();
        }
    }

    public final void stopAndClear() {
        this.stop();
        this.items.clear();
    }

    public final void stop() {
        this.running = false;
        if (this.thread != null) {
            this.thread.interrupt();

            try {
                // Waits at most 2 s; run may still be finishing afterwards.
                this.thread.join(2000L);
            } catch (InterruptedException ignored) {
            }
        }
    }

    @Override
    public final void run() {
        if (this.listener != null) {
            this.listener.onStart();
        }

        // Checking running each frame lets stop end the loop between frames.
        for (int frame = 0; this.running && frame < this.lastFrame; ++frame) {
            Iterator itemIterator = this.items.iterator();

            while (itemIterator.hasNext()) {
                Tween tween = (Tween) itemIterator.next();
                Object value = this.pendingValue;
                Tween t = tween;
                // Current advances in the curve's domain and is converted back with toValue.
                // Example: value 0, target 10, 9 frames gives step 1, so the loop ends at 9.
                tween.current += tween.step;
                tween.output.setValue(t.curve.toValue(tween.current), value);
                ++tween.frame;
            }

            try {
                // Interrupts are swallowed; stop relies on running being false to end the loop.
                Thread.sleep(60L);
            } catch (InterruptedException ignored) {
            }
        }

        // Only an unstopped run snaps to exact targets, closing the final step left by the loop.
        if (this.running) {
            Iterator tweenIterator = this.items.iterator();

            while (tweenIterator.hasNext()) {
                Tween tween = (Tween) tweenIterator.next();
                tween.apply(this.pendingValue);
            }
        }

        this.running = false;
        if (this.listener != null) {
            this.listener.onEnd();
        }

    }

    public static final class Tween {
        public float value;
        public float current;
        final Property<Float> output;
        final Choices curve;
        public float target;
        private final int totalFrames;
        float step;
        int frame = 0;

        public Tween(FloatProperty property, float target, int totalFrames) {
            this.output = property;
            this.curve = property.getValueType();
            this.target = target;
            this.totalFrames = totalFrames;
            // The start value is read from the property and mapped into the curve's domain.
            this.resetTo(this.curve.fromValue((Float) property.getValue()));
        }

        public final void resetTo(float newValue) {
            this.value = newValue;
            this.current = this.value;
            // Dividing by totalFrames + 1 leaves the last step to apply rather than the frame
            // loop.
            this.step = (this.target - this.value) / (float) (this.totalFrames + 1);
        }

        final void apply(Object o) {
            this.output.setValue(this.curve.toValue(this.target), o);
        }
    }

    public interface AnimatorListener {
        void onStart();

        void onEnd();
    }
}
