/*
 * Shows a bare value bar that follows the gain of whatever preamp settings its listener receives;
 * the slider body is hidden and input is disabled. On each change the listener resets the slider
 * through the superclass dispose. It then hides the view when there are no settings or no gain,
 * and otherwise shows the view and binds the gain. dispose also takes the listener off the source
 * binding.
 */
package lorviDex.mixer29;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.popupmenu.Popup;
import lorviDex.popups.PopupBuilder;
import lorviDex.theme.Color2;
import lorviDex.dial.RangeSlider;
import lorviDex.holder.SourceBinding;

public final class ProbeView extends RangeSlider {

    public final ProbeListener probeListener = new ProbeListener();
    public SourceBinding source;
    public Channel probe;
    public ConsoleBase<?> signal;
    /** The layout of the strip the view is shown in; set by the strip item that makes it. */
    public lorviDex.strip.FaderLayout layout;

    public ProbeView(Context context) {
        super(context);

        valueBar.setColor(Color2.DEFAULT);
        valueBar.setSegments(0);
        widgetBody.setVisible(false);
        enabled = false;
    }

    @Override
    public final void dispose() {
        super.dispose();

        if (source != null) {
            source.removeListener(probeListener);
        }
    }

    @Override
    public final void layout() {
        super.layout();
        // The value bar fills the whole view, since it is the only visible part.
        valueBar.setBounds(x, y, width, height);
    }

    public final void showDetails() {

        PopupBuilder builder = new PopupBuilder();
        // The probe goes in as a supplier that reads the field, not as the value it holds now.
        builder.setSource(() -> this.probe, signal);

        Popup popup = builder.createPopup(game);
        popup.setAnchor(anchorX, anchorY);
        popup.buildMenu();
    }

    public final class ProbeListener implements DataListener {

        public final void onSignalChanged(PreampSettings settings) {

            // Calls RangeSlider's dispose rather than this class's override, which would also
            // remove this listener from source.
            superDispose();

            if (settings == null) {
                setVisible(false);
                return;
            }

            Property signal = settings.gain;

            if (signal == null) {
                setVisible(false);
                return;
            }

            setVisible(true);
            bindProperty(signal);
        }

        @Override
        public final void dataChanged(Object newValue, Object origin) {
            // The new value must be PreampSettings or null, otherwise the cast throws.
            onSignalChanged((PreampSettings) newValue);
        }
    }

    /**
     * Gives the inner listener a way to reach the superclass dispose and skip this class's
     * override.
     */
    private void superDispose() {
        super.dispose();
    }
}
