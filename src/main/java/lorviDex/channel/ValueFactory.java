/*
 * Shows where a strip routes to, as an arrow followed by the route target's text, coloured by the
 * route colour. The renderer looks up the console's route for the strip index and hides the label
 * when there is none.
 */
package lorviDex.channel;

import lorviDex.alignment.Alignment;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.widget3.StateController;
import lorviDex.menu.ItemFactory;
import lorviDex.items.ItemRenderer;
import lorviDex.label2.TextLabel;
import lorviDex.label2.ValueLabel;
import lorviDex.strip.LayoutItem;
import lorviDex.metrics.Dimensions;
import lorviDex.mixer.MixTarget;
import lorviDex.mixer.Route;
import lorviDex.prefs.SettingsView;
import lorviDex.app.Context;

public final class ValueFactory extends ItemFactory<ValueFactory.ValueControl> {
    public ValueFactory(final LayoutItem item) {
        super(item);
        item.width = Dimensions.labelWidth / Dimensions.scale;
    }

    @Override
    public final ItemRenderer<ValueControl> createRenderer(final Context context, final SettingsView view,
                                                final ConsoleBase<?> console, final StateController controller) {
        final ValueControl label = new ValueControl(context);
        return new ValueRenderer(label, this);
    }

    static final class ValueRenderer extends ItemRenderer<ValueControl> {
        public ValueRenderer(final ValueControl view,
                             final ValueFactory factory) {
            super(view, factory);
        }

        @Override
        public final void apply(final Channel channel, final MixTarget node, final int index, final ConsoleBase<?> console) {
            final ValueControl valueControl = view;
            final Route route;
            // The route comes from the strip index alone, not from the channel.
            if((route = console.getRoute(index)) == null) {
                valueControl.setVisible(false);
                return;
            }
            valueControl.setText(route.getTarget().getText());
            valueControl.addListener(route.getColor());
            // Shown again because a previous apply may have hidden the reused label.
            valueControl.setVisible(true);
        }
    }

    public static final class ValueControl extends ValueLabel {

        public ValueControl(final Context context) {
            super(context, "");
            setAlignment(Alignment.CENTER);
        }

        @Override
        public final void setText(final String text) {
            // Every text gets the arrow prefix: Main becomes -> Main, and a null text becomes ->
            // null through String.valueOf.
            super.setText("-> ".concat(String.valueOf(text)));
        }
    }
}
