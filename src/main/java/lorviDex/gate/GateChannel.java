/*
 * Gate view that extends BandProcessor with a gate control panel. After the two inherited slots
 * are painted from the model, the control is bound to the model's soft-knee parameter, and it is
 * listed after the inherited children.
 */
package lorviDex.gate;

import lorviDex.channels.GateControls.GateControlPanel;
import lorviDex.app.Context;
import lorviDex.util.ArrayUtil;
import lorviDex.choice.ChoiceOption;
import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.document.Document2;
import lorviDex.dynamics.BandProcessor;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.widget2.LayoutItem;

public final class GateChannel extends BandProcessor {

    GateControlPanel gateControl = new GateControlPanel(game);

    public GateChannel(Context ctx, ChoiceOption<String> selector) {
        super(ctx, selector);
        addWidget(gateControl);
    }

    @Override
    public final void paint(Document2 model, Channel channel, ConsoleBase<?> console) {
        super.paint(model, channel, console);
        // Rebinding happens on every paint, so the control follows whichever model was passed
        // last.
        gateControl.bindValue(model.getAdapter(Params.DynamicsParams.softKnee));
    }

    @Override
    public final LayoutItem[] getChildren() {
        // The result is expander, limiter, then gateControl, since the parent array comes first.
        return ArrayUtil.concat(super.getChildren(), new LayoutItem[] { gateControl });
    }


}
