/*
 * Builds a non-interactive source view configured from a fader layout held by the factory. The
 * same layout configures the widget and is set as its content layout. Each apply passes the mix
 * target's source and destination, together with the channel, to the view.
 */
package lorviDex.channel;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.widget3.StateController;
import lorviDex.items.ItemRenderer;
import lorviDex.strip.FaderLayout;
import lorviDex.strip.LayoutItem;
import lorviDex.metrics.Dimensions;
import lorviDex.mixer.MixTarget;
import lorviDex.prefs.SettingsView;
import lorviDex.app.Context;
import lorviDex.views.SourceView;

public final class SourceFactory extends ConfigurableFactory<SourceView> {

    public SourceFactory(final LayoutItem item, FaderLayout config) {
        super(item, config);
        item.width = Dimensions.sourceWidth / Dimensions.scale;
    }

    @Override
    public final boolean isInteractive() {
        return false;
    }

    @Override
    public final ItemRenderer<SourceView> createRenderer(final Context context, final SettingsView view,
                                             final ConsoleBase<?> console, final StateController controller) {
        final SourceView widget = new SourceView(context);
        widget.configure(config);
        // The content gets the layout too, so the widget and its content share the factory's
        // configuration.
        widget.content.layout = config;
        return new SourceRenderer(widget, this);
    }

    static final class SourceRenderer extends ItemRenderer<SourceView> {

        public SourceRenderer(SourceView view, SourceFactory factory) {
            super(view, factory);
        }

        @Override
        public final void apply(final Channel channel, final MixTarget node, final int index, final ConsoleBase<?> console) {
            // The mix target must be non-null, since its source and destination are read directly.
            final MixTarget target = node;
            view.update(target.source, target.destination, channel);
        }
    }
}
