/*
 * A strip item whose renderer is a name label. Each update binds the label to the channel's
 * configured name property.
 */
package lorviDex.channel;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.panels2.NameLabel;
import lorviDex.strip.LayoutItem;
import lorviDex.channel5.Channel;
import lorviDex.prefs.SettingsView;
import lorviDex.slot.SlotState;
import lorviDex.widget3.StateController;
import lorviDex.channel.Renderer;
import lorviDex.strip.StripItem;
import lorviDex.ui3.Metrics;

public final class PeakMeterView extends StripItem<NameLabel> {

    public PeakMeterView(LayoutItem preset) {
        super(preset);

        // The height is 1.2 item heights in unscaled units. For example, an itemHeight of 40 at
        // scale 2 gives 24.
        preset.height = (Metrics.itemHeight * 1.2f) / Metrics.scale;
    }

    @Override
    public final Renderer<NameLabel> createRenderer
            (Context context, SettingsView common, ConsoleBase<?> console, StateController canvas) {

        NameLabel target = new NameLabel(context);

        return new NameRenderer(target, this);
    }

    static final class NameRenderer extends Renderer<NameLabel> {

        public NameRenderer(NameLabel target, PeakMeterView renderer) {
            super(target, renderer);
        }

        @Override
        public final void update(Channel channel, SlotState renderItem, int index, ConsoleBase<?> console) {

            target.bindName(channel.config.name);
        }
    }
}
