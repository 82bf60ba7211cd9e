package lorviDex.strip;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.document.Document2;
import lorviDex.layout2.BaseLayout.CompactLayout;
import lorviDex.layout2.BaseLayout.DynamicSlots;
import lorviDex.layout2.BaseLayout.ToolbarSlots;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.widget2.LayoutItem;

/**
 * The compressor panel of a console's first compressor slot: a toolbar slot set over the
 * compressor's content (its dynamic slot set), both refreshed from the bound model. A strip of a
 * kind with several channels is marked highlighted by its factory, which hides the content.
 */
public final class ChannelStrip extends CompactLayout {

    /**
     * The toolbar is added before the content, the same order getChildren gives; keep the two in
     * step.
     */
    private final ToolbarSlots toolbar = new ToolbarSlots(game);
    /** The compressor's own controls. */
    public final DynamicSlots content = new DynamicSlots(game);
    /** Set for a strip of a kind with several channels; read by none. */
    public boolean highlighted;

    public ChannelStrip(Context context, ChoiceOption<String> type) {
        super(context, type);
        addWidget(toolbar);
        addWidget(content);
    }

    @Override
    public void paint(Document2 model, Channel channel, ConsoleBase<?> console) {
        // The base paints first; both slot sets then refresh from the same model.
        super.paint(model, channel, console);
        toolbar.update(model);
        content.update(model);
    }

    @Override
    public LayoutItem[] getChildren() {
        // A new array on each call.
        return new LayoutItem[] { toolbar, content };
    }
}
