/*
 * Builds a gauge panel that shows a channel's input and output curves on two needles and, where
 * present, the dynamics and gate meters on two range bars. The item expands in the layout. The
 * renderer lays out the gauge again only when an apply changes whether the output needle is shown.
 */
package lorviDex.channel;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.widget3.StateController;
import lorviDex.menu.ItemFactory;
import lorviDex.items.ItemRenderer;
import lorviDex.strip.LayoutItem;
import lorviDex.gauge.GaugePanel;
import lorviDex.mixer.MixTarget;
import lorviDex.document.Document2;
import lorviDex.prefs.SettingsView;
import lorviDex.app.Context;

public final class PeakMeterFactory extends ItemFactory<GaugePanel> {

    public PeakMeterFactory(final LayoutItem item) {
        super(item);
        item.expand = true;
        // A ratio of zero or less falls back to 0.3.
        if(item.ratio <= 0) item.ratio = .3f;
    }

    @Override public final boolean isInteractive() {
        return false;
    }
    @Override public final ItemRenderer<GaugePanel> createRenderer(final Context context, final SettingsView view,
                                 final ConsoleBase<?> console, final StateController controller) {
        final GaugePanel gauge = new GaugePanel(context);
        return new PeakRenderer(gauge, this);
    }

    static final class PeakRenderer extends ItemRenderer<GaugePanel> {
        public PeakRenderer(final GaugePanel gauge, final PeakMeterFactory factory) {
            super(gauge, factory);
        }

        @Override
        public final void apply(final Channel channel, final MixTarget node, final int index, final ConsoleBase<?> console) {
            final GaugePanel gauge = view;
            // Visibility is captured before the models are replaced, so the check after them can
            // compare the old and new state.
            final boolean isOn = gauge.secondaryNeedle.isShown();
            gauge.primaryNeedle.setModel(channel.getInputCurve());
            gauge.secondaryNeedle.setModel(channel.getOutputCurve());
            final Document2 primary;
            // The dynamics meter drives the primary range; without dynamics that range is hidden.
            if((primary = channel.dynamics) != null)
                gauge.primaryRange.addListener(primary.meter);
            else gauge.primaryRange.setVisible(false);
            final Document2 secondary;
            // The gate meter drives the secondary range, which is hidden when the channel has no
            // gate.
            if((secondary = channel.gate) != null)
                gauge.secondaryRange.addListener(secondary.meter);
            else gauge.secondaryRange.setVisible(false);
            // Layout changes only when the output meter's visibility changed
            if(gauge.secondaryNeedle.isShown() != isOn) gauge.layoutChildren();
        }
    }
}
