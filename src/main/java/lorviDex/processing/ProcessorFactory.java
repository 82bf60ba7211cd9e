/*
 * Base node factory using a plain PageView and FollowModeNames. Its bypass view is a
 * MainProcessor, and it supplies no attacher. For filter 0 the gate slot is chosen by the choice
 * index: index 1 gives a CompressorEffect, and any other index gives a ProcessorGroup.
 */
package lorviDex.processing;

import lorviDex.screen.PageView;
import lorviDex.widgets.Widget;
import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.document.Document2;
import lorviDex.dynamics.MainProcessor;
import lorviDex.dynamics.ProcessorGroup;
import lorviDex.dynamics2.CompressorEffect;
import lorviDex.follow.FollowModeNames;
import lorviDex.layout2.BasePanel;
import lorviDex.list.Item;
import lorviDex.routing3.Attacher;
import lorviDex.routing3.NodeFactory;
import lorviDex.widget.ViewBase;
import lorviDex.page.PageContext;

public class ProcessorFactory extends NodeFactory {

    public ProcessorFactory(PageContext page) {
        super(new PageView(page), new FollowModeNames());
    }

    @Override
    public ViewBase createBypass(Context ctx) {
        return new MainProcessor(ctx);
    }

    @Override
    public final Attacher createAttacher() { return null; }

    @Override
    public final Item<BasePanel<Document2>> createGate(ChoiceOption<String> choice, int filter) {
        // Nonzero filters keep the inherited gate panels untouched.
        if (filter != 0)
            return super.createGate(choice, filter);

        // Choice index 1 swaps the gate view for a compressor effect, which does not receive the
        // choice at all.
        if (choice.index == 1) return new Item(null) {
            @Override
            public final Widget create(Context ctx) { return new CompressorEffect(ctx); }
        };
        // Each create call builds a new ProcessorGroup around the same choice object.
        return new Item(null) {
            @Override
            public final Widget create(Context ctx) {
                return new ProcessorGroup(ctx, choice);
            }
        };
    }

}
