/*
 * Shows a channel's track label, prefixed by its row label when one is set, and coloured by the
 * track's colour property. The renderer asks the console for a track router for the channel,
 * registers the label's listener on it and feeds it the router's current routes at once. Later
 * changes reach the same listener through dataChanged. The label hides when there is no router or
 * no route pair.
 */
package lorviDex.channel;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.widget3.StateController;
import lorviDex.menu.ItemFactory;
import lorviDex.items.ItemRenderer;
import lorviDex.label2.ValueLabel;
import lorviDex.strip.LayoutItem;
import lorviDex.metrics.Dimensions;
import lorviDex.mixer.MixTarget;
import lorviDex.observe.DataListener;
import lorviDex.binding7.Row;
import lorviDex.binding7.Track;
import lorviDex.binding7.TrackRouter;
import lorviDex.prefs.SettingsView;
import lorviDex.app.Context;
import lorviDex.util.Pair;

public final class LabelFactory extends ItemFactory<LabelFactory.LabelControl> {

    public LabelFactory(final LayoutItem item) {
        super(item);
        item.width = Dimensions.labelWidth / Dimensions.scale;
    }

    @Override public final ItemRenderer<LabelControl> createRenderer(final Context context,
                                        final SettingsView view, final ConsoleBase<?> console,
                             final StateController controller) {
        return new LabelRenderer(new LabelControl(context), this);
    }

    static final class LabelRenderer extends ItemRenderer<LabelControl> {
        public LabelRenderer(final LabelControl label, final LabelFactory factory) {
            super(label, factory);
        }

        @Override
        public final void apply(final Channel channel, final MixTarget node, final int index, final ConsoleBase<?> console) {
            // Route index -1 is passed as is; a null router hides the label.
            view.target = console.createRoute(channel, -1);
            if(view.target != null) {
                view.target.addListener(view.labelListener);
                // The first result is delivered by hand, so the text is set before any change
                // event arrives.
                view.labelListener.onResult(view.target.getRoutes());
            } else view.setVisible(false);
        }
    }

    public static final class LabelControl extends ValueLabel {
        final LabelListener labelListener = new LabelListener();
        TrackRouter target;

        public LabelControl(final Context context) {
            super(context, "");
        }

        @Override
        public final void dispose() {
            super.dispose();
            // The listener is removed only when apply has attached a router.
            if(target != null) target.removeListener(labelListener);
        }

        final class LabelListener implements DataListener {
            /**
             * Example: row label Band and track label Kick give Band Kick, and a null row label
             * gives just Kick. A null pair hides the label.
             */
            public final void onResult(final Pair<Row<Track>, Track> pair) {
                if(pair != null) {
                    addListener(pair.second.getColorProperty());
                    final String label;
                    if((label = pair.first.label) != null)
                        setText(label + " " + pair.second.label);
                    else setText(pair.second.label);
                    setVisible(true);
                }  else setVisible(false);
            }

            @Override
            public final void dataChanged(final Object newValue, final Object origin) {
                // Unchecked cast: the router is expected to send Pair of Row and Track values to
                // this listener.
                onResult((Pair<Row<Track>, Track>) newValue);
            }
        }
    }
}
