/*
 * Strip item for a solo button. createElement makes a button labelled from the routing settings.
 * Its element rebinds the button to each channel's enabled value and opens the console's settings
 * on a long press.
 */
package lorviDex.channel;

import lorviDex.channel5.Channel;
import lorviDex.mixer.MixTarget;
import lorviDex.ui3.LongClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.prefs.SettingsView;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.strip3.ControlBinding;
import lorviDex.strip3.StripControl;
import lorviDex.widget3.BindableButton;
import lorviDex.widget3.StateController;
import lorviDex.app.Context;

public final class SoloControl extends StripControl<BindableButton> {

    public SoloControl(lorviDex.strip.LayoutItem channelConfig) {
        super(channelConfig);
        channelConfig.height = Metrics.smallButtonSize / Metrics.dp;
    }

    @Override
    public final boolean isSelectable() {
        return false;
    }

    @Override
    public final ControlBinding<BindableButton> createElement(Context gameContext, SettingsView settings, ConsoleBase<?> console, StateController context) {
        lorviDex.base.Grouper grouper = new lorviDex.base.Grouper(gameContext);
        // A new Grouper is built on each call just to read the solo label.
        BindableButton widget = new BindableButton(gameContext, grouper.routing.nodeFactory.settings.getSoloLabel(), "solo", null);
        return new SoloElement(widget, this);
    }

    final static class SoloElement extends ControlBinding<BindableButton> implements LongClickListener {
        private ConsoleBase<?> context;

        public SoloElement(BindableButton widget, SoloControl control) {
            super(widget, control);
            widget.setListener(this);
            // The button is set as non-toggling, and bindValueOpt below drives its state.
            widget.setToggle(false);
        }

        @Override
        public final void handleEvent(Channel eventArgs, MixTarget id, int index, ConsoleBase<?> console) {
            // Keeps the console for onLongClick, which therefore needs at least one handleEvent
            // call first.
            context = console;
            element.bindValueOpt(eventArgs.enabled, true);
        }

        @Override
        public final void onLongClick(int pointer) {
            context.settingsHelper.open();
        }
    }
}
