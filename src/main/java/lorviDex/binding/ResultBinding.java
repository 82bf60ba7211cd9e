/*
 * Shows a channel in a ViewBase, taking the channel from the model's payload. After load it looks
 * up the host console, then either binds the payload channel or, with no model, disposes the
 * widget and swaps in a placeholder view. Each value or activation change rebinds. lastValue skips
 * rebinding the same channel, and ready records whether the view became visible, which canBind
 * requires.
 */
package lorviDex.binding;

import lorviDex.element.ElementModel;
import lorviDex.binder.ModelBinding;
import lorviDex.util3.Promise;
import lorviDex.app.Context;
import lorviDex.channel2.ChannelBase;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.widget.ViewBase;

public final class ResultBinding extends ModelBinding<ViewBase, ElementModel> {

    private Channel lastValue;
    private boolean ready;
    private ConsoleBase<?> pipeline;

    public ResultBinding(Context context, ChannelBase model, ViewBase widget) {
        super(context, model, widget);
    }

    @Override
    public final Promise<Void> load() {
        return super.load().then(v -> {
            // pipeline must be set before bind runs, because bind passes it to bindData.
            pipeline = channel.getHost().getConsole();
            if (model != null) {
                onValueChanged(this, 0);
            } else {
                widget.dispose();
                widget.notifyListeners();
                // Without a model, put in a placeholder
                widget = new ViewBase.PlaceholderView(context);
            }
        });
    }

    @Override
    public final void onDetach() {

    }

    @Override
    public final void onActiveChanged(boolean active) {
        if (model != null) {
            onValueChanged(this, 0);
        }
    }

    @Override
    public final boolean canBind() {
        if (!super.canBind()) return false;

        if (model == null) return true;

        // ready stays false until a bind has left the widget visible.
        return model.getPayload() != null && ready;
    }

    @Override
    public final void onValueChanged(Object newValue, int changeType) {
        bind();
    }

    private void bind() {
        Channel channelModel = (Channel) model.getPayload();
        if (channelModel == null) {
            finish();
            return;
        }

        // An identity comparison: the same Channel instance returns here without disposing and
        // rebinding the view.
        if (this.lastValue == channelModel) return;
        this.lastValue = channelModel;

        widget.dispose();
        ((ViewBase) widget).bindData(channelModel, pipeline);
        ready = widget.isVisible();
        finish();
    }
}
