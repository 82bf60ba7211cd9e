/*
 * Provides a non-interactive Mix On button whose binding depends on the strip index. Index -1
 * binds the button to the on parameter of the channel's mixer. Any other index binds it to the on
 * flag of the endpoint that the console returns for that channel and index.
 */
package lorviDex.channel;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.controls.BindingButton;
import lorviDex.widget3.StateController;
import lorviDex.menu.ItemFactory;
import lorviDex.items.ItemRenderer;
import lorviDex.strip.LayoutItem;
import lorviDex.metrics.Dimensions;
import lorviDex.endpoint.Endpoint;
import lorviDex.mixer.MixTarget;
import lorviDex.prefs.SettingsView;
import lorviDex.app.Context;

public final class MixOnFactory extends ItemFactory<BindingButton> {

    public MixOnFactory(final LayoutItem item) {
        super(item);
        // Same width as the other button items: the button width in scaled units.
        item.width = Dimensions.buttonWidth / Dimensions.scale;
    }

    @Override public final boolean isInteractive() {
        return false;
    }

    @Override
    public final ItemRenderer<BindingButton> createRenderer(final Context context, final SettingsView view, final ConsoleBase<?> console, final StateController controller) {
        return new MixOnRenderer(new BindingButton(context, "Mix On"), this);
    }

    static final class MixOnRenderer extends ItemRenderer<BindingButton> {

        public MixOnRenderer(final BindingButton button, final MixOnFactory factory) {
            super(button, factory);
        }
        @Override public final void apply(final Channel channel, final MixTarget node, final int index, final ConsoleBase<?> console) {
            final Endpoint receiver;
            // -1 takes the channel's own mixer parameter, and no endpoint lookup happens.
            if(index==-1) {
                ((BindingButton)view).setBinding(
                        channel.mixer.onParam);
            } else {
                // The endpoint is used directly, so the console must return one for every index
                // other than -1 that reaches this renderer.
                receiver = console.getEndpoint(channel, index);
                ((BindingButton)view).setBinding(receiver.on);
            }
        }
    }
}
