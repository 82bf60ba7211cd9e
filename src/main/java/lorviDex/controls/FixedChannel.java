/*
 * Binds a control to the channel picked by a nested ChannelSelector, which reports back to this
 * object as its listener. Value and repaint callbacks rebind the control to whatever channel the
 * selector currently holds. start copies followSelection into the selector before starting it, and
 * load also accepts a legacy flat "source" channel index.
 */
package lorviDex.controls;

import lorviDex.action2.ActionNode;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.layer.ParameterListener;
import lorviDex.settings4.ItemList;
import lorviDex.selection.ChannelRef;
import lorviDex.mix2.MixContext;
import lorviDex.devson.DevsonObject;

/**
 * Channel-following control that delegates channel selection to ChannelSelector.
 */
public final class FixedChannel extends RoutableChannel implements ParameterListener {

    protected final ChannelSelector selector;

    public FixedChannel(MixContext ctx) {
        super("fixedCH", ctx);
        selector = new ChannelSelector(ctx);
        // The selector is nested and reports to this control, which turns its notifications into
        // rebinding.
        selector.nested = true;
        selector.setListener(this);
    }

    public final ChannelSelector getSelector() { return selector; }

    @Override public final void save(DevsonObject sr) {
        // The selector's type and offset keys are written into the same settings object as this
        // control's own keys.
        selector.save(sr);
        super.save(sr);
    }

    @Override public final void load(DevsonObject sr) {
        ConsoleBase<?> m = context.getConsole();
        int index = sr.getInt("source", -1);
        // A legacy index is used only inside the channel array bounds. A failed conversion keeps
        // the current selection, and without a legacy index the type and offset keys are read
        // instead.
        if (index >= 0 && index < m.channels.length) {
            ChannelRef t = ChannelRef.fromIndex(m.model.groups, index);
            if (t != null)
                selector.selection = t;
        } else selector.load(sr);

        super.load(sr);
    }

    @Override public final void advance() {
        selector.advance();
    }

    @Override public final void onValueChanged(Object src, int type) {
        updateChannel();
    }

    @Override public final void onRepaint() {
        updateChannel();
    }

    @Override public final void onActiveChanged(boolean en) {}

    @Override protected final void updateChannel() {
        Channel chn = selector.getChannel();
        if (chn == null) {
            bindChannel(null);
            return;
        }
        bindChannel(chn);
    }

    @Override public final void start() {
        // Must be set before selector.start, which sends its change notice only while following.
        selector.following = followSelection;
        resolveIndex();
        selector.start();
    }

    @Override public final void stop() {
        selector.dispose();
        super.stop();
    }

    @Override public final ItemList<ActionNode> buildMenu() {
        ItemList<ActionNode> l = super.buildMenu();
        // Takes only the first item, the type item that ChannelSelector.buildMenu puts at index 0.
        ActionNode an = selector.buildMenu().items.get(0);
        l.items.add(0, an);
        return l;
    }
}
