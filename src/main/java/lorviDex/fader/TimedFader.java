/*
 * A Fader whose readout switches to a String property's text each time a repeating timer runs out.
 * Every knob placement restarts the timer, so the numeric readout shows again after each move. The
 * timer advances only from draw, and TextListener lets the same property rewrite the readout at
 * any time.
 */
package lorviDex.fader;

import lorviDex.app.Context;
import lorviDex.all.GroupBatch;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.timer.TimeoutListener;
import lorviDex.timing2.TimeoutCounter;

/**
 * A Fader variant whose value label falls back to the text of a String
 * property once its timer runs out.
 */
public final class TimedFader extends Fader implements TimeoutListener {
    private boolean timedOut = false;
    public Property<String> textSource;
    private final TimeoutCounter timer = new TimeoutCounter(600, TimedFader.this);
    public final TextListener textListener = new TextListener();

    public TimedFader(final Context context) {
        super(context);
        timer.repeat = true;
    }

    @Override
    public final void timeout() {
        valueLabel.setText(textSource.getValue());
    }

    @Override
    public final void addListener(final Property<Float> property) {
        // without a property only the labels are drawn
        if ((timedOut = (property == null))) {
            timeout();
        }
        super.addListener(property);
    }

    public final class TextListener implements DataListener {
        TextListener() { }
        @Override
        public final void dataChanged(final Object newValue, final Object sourceId) {
            final String text = (String) newValue;
            valueLabel.setText(text);
        }
    }

    @Override
    public final void dispose() {
        super.dispose();
        timer.active = false;
        if (textSource != null) {
            textSource.removeListener(this.textListener);
        }
    }

    @Override
    protected final void placeKnob(final float normalizedValue) {
        super.placeKnob(normalizedValue);
        // Each placement restarts the timer, so the numeric text stays until the timer next runs
        // out.
        timer.start();
    }

    @Override
    public final void draw(final GroupBatch batch, final float alpha) {
        // The timer is ticked once per draw call.
        timer.tick();
        if (timedOut) {
            valueLabel.draw(batch, alpha);
            captionLabel.draw(batch, alpha);
            return;
        }
        super.draw(batch, alpha);
    }
}
