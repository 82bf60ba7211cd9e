package lorviDex.setupviews;

import lorviDex.app.Context;
import lorviDex.automix2.OverviewDevice;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.widget.ViewBase;
import lorviDex.widget3.BindableButton;

/**
 * The bypass view of a channel: one button on the bypass switch of the channel's route. A channel
 * without one hides the button.
 */
public final class BypassView extends ViewBase {
    private final BindableButton bypass;

    public BypassView(Context context) {
        super(context);
        bypass = new BindableButton(context, "Bypass");
        addChild(bypass);
    }

    @Override
    public void bindData(Channel channel, ConsoleBase<?> console) {
        // A missing channel, route or bypass switch hides the button instead of binding it.
        if (channel == null || channel.route == null || channel.route.bypass == null) {
            bypass.setVisible(false);
            return;
        }
        // The button is bound before it is shown, so it appears with the channel's switch.
        bypass.bindValue(channel.route.bypass);
        bypass.setVisible(true);
    }

    /** The view takes no input from an overview device. */
    @Override
    public void handleInput(OverviewDevice device) {
    }

    @Override
    public void layoutChildren() {
        // The button fills the whole view.
        bypass.setBounds(x, y, width, height);
    }
}
