/*
 * Defines a TF channel strip whose optional sections depend on the ids it holds: 8 builds the
 * relation selector, 0 builds a gate, and 12 builds a parametric EQ, and each is skipped
 * otherwise. No gate trigger is ever created, and without id 12 the filter falls back to the base
 * strip's filter. The same ids appear as op ids in RoutingTable, where 8, 0 and 12 each list their
 * own set of buses.
 */
package lorviDex.routing17;

import lorviDex.util.Functions;
import lorviDex.channel6.BypassRoute;
import lorviDex.control.Controllable;
import lorviDex.document.Document2;
import lorviDex.band.InputView;
import lorviDex.routing.BusRouteConfig;
import lorviDex.dynamics9.ParametricEqBuilder;
import lorviDex.routing.binding.RoutingSelectorFactory;
import lorviDex.routing.binding.RoutingSignalBinder;
import lorviDex.strips.ChannelStrip;

public final class RoutingModule extends ChannelStrip {
    public RoutingModule(RoutingController controller, BusRouteConfig bus, RoutingTable table, Functions.Function2 factory) {
        super(controller, bus, table, factory);
    }

    @Override
    public final BypassRoute createOptions() {
        if (super.hasSlot(8)) {
            // Each call makes a new factory and selector for this strip.
            return new RoutingSelectorFactory(this).createSelector();
        }
        return null;
    }

    @Override
    public final Controllable createGateTrigger() {
        return null;
    }

    @Override
    public final Document2 createOutput() {
        if (super.hasSlot(0)) {
            return new RoutingSignalBinder(this).createSignalRoute();
        }
        return null;
    }

    @Override
    public final InputView createFilter() {
        if (super.hasSlot(12)) {
            // The EQ builder receives the constant 2 along with this strip.
            return new ParametricEqBuilder(this, 2).buildPeq();
        }
        return super.createFilter();
    }
}
