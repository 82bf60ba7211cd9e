/*
 * Standard dynamics layout that always paints from the channel's gate document, whatever model the
 * caller passes. The superclass, the summary and toolbar slots, and a signal panel bound to the
 * gate's sidechain are all refreshed from that one document on each paint.
 */
package lorviDex.dynamics;

import lorviDex.effects14.SignalPanel;
import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.channel5.Channel;
import lorviDex.document.Document2;
import lorviDex.layout2.BaseLayout.StandardLayout;
import lorviDex.layout2.BaseLayout.SummarySlots;
import lorviDex.layout2.BaseLayout.ToolbarSlots;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.widget2.LayoutItem;

public class ProcessorGroup extends StandardLayout {

    private final SummarySlots expander = new SummarySlots(game);
    private final ToolbarSlots limiter = new ToolbarSlots(game);
    private final SignalPanel statusMeter = new SignalPanel(game);

    public ProcessorGroup(Context ctx, ChoiceOption<String> selector) {
        super(ctx, selector);
        addWidget(expander);
        addWidget(limiter);
        addWidget(statusMeter);
    }

    @Override
    public void paint(Document2 model, Channel channel, ConsoleBase<?> console) {
        Document2 gate;

        // The model argument is ignored here; every part below reads channel.gate.
        gate = channel.gate;
        super.paint(gate, channel, console);
        limiter.update(gate);
        expander.update(gate);
        statusMeter.bind(gate.getSidechain(), channel);
    }

    @Override
    public LayoutItem[] getChildren() {
        // The order here, limiter before expander, is the order the children are reported in, not
        // the order they were added.
        return new LayoutItem[] { limiter, expander, statusMeter };
    }
}
