/*
 * Makes a wrapped button blink while a bound boolean is true. `bindToggle` listens to the source
 * and applies its current value. True re-registers the widget with the shared blink timer, so each
 * `onBlink` toggles the button between its enabled and base styles. False only unregisters the
 * widget, leaving whatever style was applied last. `dispose` releases the wrapped button, the
 * timer registration and the source listener.
 */
package lorviDex.widget3;

import lorviDex.app.Context;
import lorviDex.timing2.BlinkTimer;
import lorviDex.timing2.BooleanListener;
import lorviDex.host.AppContext;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.wrapper.WrapperWidget;

public final class BoundWidget<T extends BaseButton> extends WrapperWidget<T> implements DataListener, BooleanListener {

    private final BlinkTimer blinkTimer;
    private Property<Boolean> toggleSource;

    public BoundWidget(Context factory, T subWidget) {
        super(factory, subWidget);
        blinkTimer = AppContext.scheduler;
    }

    /**
     * The source must not be null, because its value is read and unboxed straight away.
     */
    public final void bindToggle(Property<Boolean> source) {
        toggleSource = source;
        source.addListener(this);
        applyState(source.getValue());
    }

    private void applyState(Boolean value) {
        subWidget.applyEnabledStyle(value);
        if (value) {
            // Removing before adding keeps the widget registered with the timer at most once when
            // true arrives repeatedly.
            resetBlink();
            blinkTimer.addListener((BooleanListener) this);
        } else {
            resetBlink();
        }
    }

    @Override public final void dispose() {
        subWidget.dispose();
        resetBlink();
        if (toggleSource != null) {
            toggleSource.removeListener(this);
            toggleSource = null;
        }
    }

    private void resetBlink() {
        blinkTimer.removeListener((BooleanListener) this);
    }

    @Override public final void onBlink(boolean on) {
        subWidget.applyEnabledStyle(on);
    }

    @Override public final void dataChanged(Object newValue, Object origin) {
        applyState((Boolean) newValue);
    }
}
