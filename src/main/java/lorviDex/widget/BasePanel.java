/*
 * Panel that keeps a ChannelHeader across its top and gives the rest of its area to
 * onBoundsChanged, the BoundsListener hook subclasses fill. bindData wires that header to the
 * channel before subclasses bind their own parts.
 */
package lorviDex.widget;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.errors.BindException;
import lorviDex.header.ChannelHeader;
import lorviDex.widget2.BoundsListener;
import lorviDex.ui3.Metrics;

public abstract class BasePanel extends BaseWidget implements BoundsListener {
    public BasePanel(Context context) {
        super(context);
        this.scrollBar = new ChannelHeader(context);
        addChild(scrollBar);
    }

    public void bindData(Channel channel, ConsoleBase<?> console) throws BindException {
        ChannelHeader scroll = scrollBar;
        ConsoleBase consoleCopy = console;
        Channel channelCopy = channel;
        ChannelHeader scrollCopy = scroll;
        scroll.channel = channelCopy;
        scrollCopy.console = consoleCopy;
        // The header is registered as a channel observer and is also bound once right away.
        channelCopy.observers.add(scrollCopy);
        scrollCopy.bindData(channelCopy, consoleCopy);
    }

    @Override
    public final void layoutChildren() {
        float barHeight = scrollBar.getSize().y;
        float gap = Metrics.gap;
        scrollBar.setBounds(x, y, width, barHeight);
        // With a 40-high header and a gap of 8 the offset is 48, so a 200-high panel passes y + 48
        // and a height of 152.
        float offset = barHeight + gap;
        onBoundsChanged(x, y + offset, width, height - offset);
    }

    @Override
    public final boolean touchDown(float x, float y, int pointer) {
        // Touches are never claimed here, and the drag and up handlers do nothing.
        return false;
    }

    @Override
    public final void touchDragged(float x, float y) {
    }

    @Override
    public final void touchUp(float x, float y, int pointer) {
    }

    private final ChannelHeader scrollBar;
}
