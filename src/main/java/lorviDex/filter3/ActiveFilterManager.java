/*
 * Keeps one SourceFilter for each visible channel while an enabled flag is on. Turning the flag on
 * builds filters for every channel presented from the input and aux buses, unless filters already
 * exist. Turning it off detaches each filter and empties the map. addFilter hooks a new filter to
 * the board's send target for its channel and primes it with that binding's current holder, so the
 * filter follows the gain before any change arrives.
 */
package lorviDex.filter3;

import lorviDex.channel5.Channel;
import lorviDex.data.DataAdapter;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.routing.BusRouteConfig;

import java.util.HashMap;
import java.util.Map;

public final class ActiveFilterManager implements FilterManager {

    /**
     * Starts false, so no filters exist until something sets the flag to true.
     */
    private final Property<Boolean> enabled = DataAdapter.ofValue(false);
    private final ConsoleBase<?> board;
    private final FilterOptions options;
    /**
     * Keyed by channel, so a lookup finds at most one filter per channel.
     */
    private final Map<Channel, SourceFilter> filters = new HashMap<Channel, SourceFilter>();

    public ActiveFilterManager(final ConsoleBase<?> board, final FilterOptions options) {
        this.board = board;
        this.options = options;
        enabled.addListener((on, origin) -> {
            if (on) {
                // The early return keeps a repeated true from building a second set of filters
                // over the first.
                if (!filters.isEmpty()) {
                    return;
                }
                // The input bus is walked first, then the aux bus.
                for (BusRouteConfig c : new BusRouteConfig[]{board.model.inputBus, board.model.auxBus}) {
                    for (Channel source : board.createPresenter(c)) {
                        addFilter(source);
                    }
                }
            } else {
                for (SourceFilter sf : filters.values()) {
                    sf.detach();
                }
                // Cleared after detaching, so the next enable finds an empty map and rebuilds
                // everything.
                filters.clear();
            }
        });
    }

    @Override
    public Property<Boolean> getEnabled() {
        return enabled;
    }

    @Override
    public SourceFilter getFilter(Channel source) {
        return filters.get(source);
    }

    @Override
    public void addFilter(final Channel source) {
        // Hidden channels get no filter, so getFilter returns null for them.
        if (!source.isVisible()) {
            return;
        }
        final SourceFilter filter = new SourceFilter(board, source, options);
        filter.binding = filter.source.createSendTarget(filter.target, 0);
        filter.binding.addListener(filter.paramListener);
        // Called by hand with a null origin so the gain knob is hooked at once, without waiting
        // for the binding to change.
        filter.paramListener.dataChanged(filter.binding.currentHolder(), null);
        filters.put(source, filter);
    }

    @Override
    public void removeFilter(Channel source) {
        // Removing a channel that has no filter does nothing.
        SourceFilter filter = filters.remove(source);
        if (filter != null) {
            filter.detach();
        }
    }
}
