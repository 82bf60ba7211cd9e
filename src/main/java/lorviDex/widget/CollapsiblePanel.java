/*
 * Lays out a ChannelDetail and a label beside a body view, in the area below the base header.
 * bindData fills the base header first, then the detail, then the body. setCollapsed works through
 * the body's onSelect and the visibility of the detail and label.
 */
package lorviDex.widget;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer29.ChannelDetail;
import lorviDex.errors.BindException;
import lorviDex.labels.LabelWidget;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.SplitLayout;
import lorviDex.mix2.MixService;
import lorviDex.ui3.Metrics;

/**
 * Panel with a channel detail header above a {@link ViewBase} body.
 * <p>
 * Collapsing hides the header and its label and passes the state on to the body.
 */
public final class CollapsiblePanel extends BasePanel {
    public CollapsiblePanel(Context context, ViewBase body, MixService theme) {
        super(context);
        this.header = new ChannelDetail(context, theme.console, theme.globalSettings.appSettings);
        this.body = body;
        addChild(label);
        addChild(header);
        addChild(body);
    }

    public final void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        body.onSelect(collapsed);
        header.setVisible(!collapsed);
        label.setVisible(!collapsed);
        // A relayout happens only once the panel has a width; before that, the next layout pass
        // picks up the state.
        if (width > 0) {
            layoutChildren();
        }
    }

    @Override
    public final void bindData(Channel channel, ConsoleBase<?> console) throws BindException {
        // If the base binding throws a BindException, the detail and body are left unbound.
        super.bindData(channel, console);
        header.update(channel);
        body.bindData(channel, console);
    }

    @Override
    public final void onBoundsChanged(float left, float top, float w, float h) {
        var root = new DockLayout(Metrics.gap);
        if (!collapsed) {
            // When expanded, a split of the padded detail and the label takes the right edge and
            // the body fills the rest; when collapsed, the body gets the whole area.
            root.setRightChild(new SplitLayout(new PaddedItem(header).getLayout(), label).getLayout());
        }
        root.centerChild = body;
        root.getLayout().setBounds(left, top, w, h);
    }

    private final ChannelDetail header;
    private final ViewBase body;
    private final LabelWidget label = new LabelWidget(game);
    private boolean collapsed;
}
