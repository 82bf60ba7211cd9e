/*
 * Compact dynamics layout with two slot widgets, a toolbar slot and a dynamic slot. On each paint
 * the superclass draws first, then both slots refresh from the same model. getChildren reports
 * them as expander then limiter, and GateChannel builds on that order.
 */
package lorviDex.dynamics;

import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.channel5.Channel;
import lorviDex.document.Document2;
import lorviDex.layout2.BaseLayout.CompactLayout;
import lorviDex.layout2.BaseLayout.DynamicSlots;
import lorviDex.layout2.BaseLayout.ToolbarSlots;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.widget2.LayoutItem;

public class BandProcessor extends CompactLayout {

    private final ToolbarSlots expander = new ToolbarSlots(game);
    private final DynamicSlots limiter = new DynamicSlots(game);

    public BandProcessor(Context ctx, ChoiceOption<String> selector) {
        super(ctx, selector);
        // The dynamic slot is switched to its alternate mode before being added, so it is
        // configured before the first paint.
        limiter.useAlternate = true;
        addWidget(expander);
        addWidget(limiter);
    }

    @Override
    public void paint(Document2 model, Channel channel, ConsoleBase<?> console) {
        super.paint(model, channel, console);
        expander.update(model);
        limiter.update(model);
    }

    @Override
    public LayoutItem[] getChildren() {
        // A new array is returned on each call; subclasses append to it rather than replace it.
        return new LayoutItem[] { expander, limiter };
    }
}
