/*
 * Creates a non-interactive expression control for a strip and ties it to a boolean enable
 * property taken from the settings view. On each apply the renderer stores that property on the
 * control, registers the control's toggle as its listener, copies the current value into the
 * toggle, and then binds the control to the mix target.
 */
package lorviDex.channel;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.widget3.StateController;
import lorviDex.controls.ExpressionControl;
import lorviDex.menu.ItemFactory;
import lorviDex.items.ItemRenderer;
import lorviDex.strip.LayoutItem;
import lorviDex.metrics.Dimensions;
import lorviDex.mixer.MixTarget;
import lorviDex.observe.Property;
import lorviDex.prefs.SettingsView;
import lorviDex.app.Context;

public final class ExpressionFactory extends ItemFactory<ExpressionControl> {

    public ExpressionFactory(final LayoutItem item) {
        super(item);
        item.width = Dimensions.buttonWidth / Dimensions.scale;
    }

    @Override public final boolean isInteractive() {
        return false;
    }
    @Override public final ItemRenderer<ExpressionControl> createRenderer(final Context context,
                                                        final SettingsView view, final ConsoleBase<?> console, final StateController controller) {
        // A new control is built for each renderer, from the same settings view that the renderer
        // keeps for later applies.
        return new ExpressionRenderer(new ExpressionControl(context, view), this, view);
    }

    static final class ExpressionRenderer extends ItemRenderer<ExpressionControl> {

        /**
         * Settings view captured at creation; its enable property is looked up again on every
         * apply.
         */
        private final SettingsView provider;

        public ExpressionRenderer(final ExpressionControl control,
                                  final ExpressionFactory factory, final SettingsView provider) {
            super(control, factory);
            this.provider = provider;
        }
        @Override public final void apply(final Channel channel, final MixTarget node, final int index, final ConsoleBase<?> console) {
            final MixTarget node2 = node;
            final ExpressionControl control = ((ExpressionControl)view);
            final Property<Boolean> property = provider.getMeEnable();
            control.property = property;
            // The listener is attached before the current value is copied, so the toggle starts in
            // sync and then follows later changes.
            property.addListener(control.toggle);
            control.toggle.setValue(property.getValue());
            control.bind(node2);
        }
    }
}
