/*
 * Builds a list selector for a channel strip item whose entries come from a list view supplied by
 * a subclass. Each subclass provides the list source and the page number passed to the context.
 * Picking an entry fetches that page, casts it to UtilityNode, stores the picked index as its
 * preset index and opens it. The renderer rebinds the list to each channel it is applied to and
 * moves the selection to that channel's route index.
 */
package lorviDex.channel;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.widget3.StateController;
import lorviDex.automix2.UtilityNode;
import lorviDex.menu.ItemFactory;
import lorviDex.items.ItemRenderer;
import lorviDex.strip.LayoutItem;
import lorviDex.metrics.Dimensions;
import lorviDex.mixer.MixTarget;
import lorviDex.presets.PresetLibrary;
import lorviDex.selectors.Selector;
import lorviDex.session.SessionLoader;
import lorviDex.list.ListView;
import lorviDex.prefs.SettingsView;
import lorviDex.app.Context;

public abstract class BaseSelectorFactory extends ItemFactory<Selector<ListView<?>>> {

    BaseSelectorFactory(final LayoutItem item) {
        super(item);
        // Starts at 1.3 times the selector width in scaled units; a subclass constructor runs
        // afterwards and may overwrite it.
        item.width = 1.3f * Dimensions.selectorWidth / Dimensions.scale;
    }

    protected abstract int getSlotCount();

    protected abstract ListView<?> createSource(final Context context);

    @Override
    public final ItemRenderer<Selector<ListView<?>>> createRenderer(Context context,
                                                final SettingsView view, final ConsoleBase<?> console, final StateController controller) {
        final PresetLibrary settings = new SessionLoader(context).state.settings;
        final Selector<ListView<?>> selector = new Selector<>(context, createSource(context), 0);
        // The page lookup runs inside the callback, so no page is fetched until an entry is
        // actually picked.
        selector.onSelect = (index) -> {
            final UtilityNode channelDialog = (UtilityNode)context.
                    getPage(getSlotCount());
            channelDialog.presetIndex = index;
            context.openPage(channelDialog);
        };
        return new BaseSelectorRenderer(selector, this);
    }

    static final class BaseSelectorRenderer extends ItemRenderer<Selector<ListView<?>>> {
        public BaseSelectorRenderer(Selector<ListView<?>> view, BaseSelectorFactory factory) {
            super(view, factory);
        }
        @Override public final void apply(final Channel channel, final MixTarget node, final int index, final ConsoleBase<?> console) {
            view.content.bindData(channel, console);
            // Selection follows the channel's route index, so applying the same renderer to
            // another channel moves the highlight with it.
            view.current = channel.routeInfo.index;
        }
    }
}
