/*
 * Shows a slider for a channel's dynamics section. Each renderer update binds the slider's source
 * to the dynamics threshold, tagged "C", and its value to the dynamics enabled flag. The slider is
 * hidden on a channel that has no dynamics.
 */
package lorviDex.channel;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.document.Document2;
import lorviDex.app.Context;
import lorviDex.strip.FaderLayout;
import lorviDex.strip.LayoutItem;
import lorviDex.channel5.Channel;
import lorviDex.prefs.SettingsView;
import lorviDex.dial.BindableSlider;
import lorviDex.slot.SlotState;
import lorviDex.widget3.StateController;
import lorviDex.channel.Renderer;

public final class DynamicsView extends AbstractSliderItem {

    public DynamicsView(LayoutItem id, FaderLayout layout) {
        super(id, layout);
    }

    @Override
    public final Renderer<BindableSlider> createRenderer
            (Context context, SettingsView common, ConsoleBase<?> console, StateController canvas) {

        // Each renderer gets a new slider from createSlider.
        return new DynamicsRenderer(createSlider(context), this);
    }

    static final class DynamicsRenderer extends Renderer<BindableSlider> {

        public DynamicsRenderer(BindableSlider target, DynamicsView renderer) {
            super(target, renderer);
        }

        @Override
        public final void update(Channel channel, SlotState canvas, int index, ConsoleBase<?> console) {

            Document2 dynamics;

            // The slider is hidden only when the channel has no dynamics. The binding branch does
            // not change visibility.
            if ((dynamics = channel.dynamics) != null) {

                this.target.bindSource(dynamics.getThreshold(), "C");
                this.target.bindValue(dynamics.getEnabled());
            }
            else
                target.setVisible(false);
        }
    }
}
