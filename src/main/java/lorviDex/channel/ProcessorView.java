/*
 * A strip item that shows a probe view configured from the layout's slider settings. Each update
 * asks the console for a send-target binding for the channel at index 0. It then moves the probe
 * listener from the previous binding to the new one and calls the listener once with the binding's
 * current holder, so the view matches the new channel at once.
 */
package lorviDex.channel;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.strip.FaderLayout;
import lorviDex.strip.LayoutItem;
import lorviDex.channel5.Channel;
import lorviDex.mixer29.ProbeView;
import lorviDex.prefs.SettingsView;
import lorviDex.slot.SlotState;
import lorviDex.holder.SourceBinding;
import lorviDex.widget3.StateController;
import lorviDex.channel.Renderer;
import lorviDex.ui3.Metrics;

public final class ProcessorView extends ConfigurableItem<ProbeView> {

    public ProcessorView(LayoutItem preset, FaderLayout layout) {
        super(preset, layout);

        preset.height = Metrics.probeHeight / Metrics.scale;
    }

    @Override
    public final Renderer<ProbeView> createRenderer
            (Context context, SettingsView common, ConsoleBase<?> sender, StateController canvas) {

        ProbeView target = new ProbeView(context);

        // The probe gets the slider settings and keeps a reference to the layout itself.
        target.applySettings(this.layout.getSliderSettings());
        target.layout = this.layout;

        return new ProcessorRenderer(target, this);
    }

    static final class ProcessorRenderer extends Renderer<ProbeView> {

        public ProcessorRenderer(ProbeView target, ProcessorView renderer) {
            super(target, renderer);
        }

        @Override
        public final void update(Channel channel, SlotState canvas, int index, ConsoleBase<?> console) {

            SourceBinding binding = console.createSendTarget(channel, 0);

            ProbeView target = this.target;
            target.probe = channel;
            target.signal = console;
            // The listener is removed before the old binding is replaced; otherwise that binding
            // would keep driving this view.
            if (target.source != null) target.source.removeListener(target.probeListener);
            target.source = binding;

            binding.addListener(target.probeListener);

            target.probeListener.onSignalChanged(binding.currentHolder());
        }
    }
}
