package lorviDex.layout;

import lorviDex.model.NamedLayout;
import lorviDex.params3.GldParams;
import lorviDex.routing.BusRouteConfig;

/**
 * The bus layout of a console whose bus counts come from its configuration replies: the GLD
 * channel layout (its buses, routes and indexer) under the names the reply handler sets. Each
 * bus name is the bus of the base layout of that name or kind: inputs, mono and stereo FX sends,
 * FX returns, mono and stereo groups and mixes, and the aux bus; the linked input is the layout's
 * extra main channels ({@link #sides}), whose channels the processor factory builds as linked
 * processors. The layout has no stereo aux bus, so {@link #stereoAuxes} is a bus of its own that
 * the layout does not list (plainest form).
 */
public class MixerLayout extends GldParams implements NamedLayout {
    public final BusRouteConfig inputs = inputBus;
    public final BusRouteConfig fxSends = fxSendBus;
    public final BusRouteConfig stereoFxSends = fxSend;
    public final BusRouteConfig fxReturns = fxReturnBus;
    /** The mono group bus; hides the channel groups of the base layout by name. */
    public final BusRouteConfig groups = groupBus;
    public final BusRouteConfig stereoGroups = group;
    public final BusRouteConfig mixes = mixBus;
    public final BusRouteConfig stereoMixes = mix;
    public final BusRouteConfig auxes = auxBus;
    public final BusRouteConfig stereoAuxes = new BusRouteConfig("St Aux", "StAux", 1, true);
    public final BusRouteConfig linkedInput = sides;

    /** Whether the linked input is fed by the inputs and the groups. */
    public boolean linkedToGroups;

    public MixerLayout() {
        super();
    }

    /** Lays the buses out again after their counts or routes changed. */
    public void rebuild() {
        layout();
    }
}
