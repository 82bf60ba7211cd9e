/*
 * Shows a slider for a channel's gate. Each renderer update binds the slider's source to the gate
 * threshold, tagged "G", and its value to the gate enabled flag. The slider is hidden on a channel
 * that has no gate.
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

public final class GainReductionView extends AbstractSliderItem {

    public GainReductionView(LayoutItem id, FaderLayout layout) {
        super(id, layout);
    }

    @Override
    public final Renderer<BindableSlider> createRenderer
            (Context context, SettingsView test, ConsoleBase<?> console, StateController canvas) {

        // Each renderer gets a new slider from createSlider.
        return new GainReductionRenderer(createSlider(context), this);
    }

    static final class GainReductionRenderer extends Renderer<BindableSlider> {

        public GainReductionRenderer(BindableSlider target, GainReductionView renderer) {
            super(target, renderer);
        }

        @Override
        public final void update(Channel channel, SlotState canvas, int index, ConsoleBase<?> console) {

            Document2 gate;

            // The slider is hidden only when the channel has no gate. The binding branch does not
            // change visibility.
            if ((gate = channel.gate) != null) {

                this.target.bindSource(gate.getThreshold(), "G");
                this.target.bindValue(gate.getEnabled());
            }
            else
                target.setVisible(false);
        }
    }
}
