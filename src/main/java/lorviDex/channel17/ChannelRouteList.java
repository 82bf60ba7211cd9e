/*
 * Builds the slot table that ChannelModule queries. Each OpDescriptor pairs a slot number and a
 * limit with the buses that get that slot. Optional entries depend on boolean settings read from
 * the target's settings object, and each is left out when its setting is absent because the
 * default is false. The finished list goes to load together with the mixer model.
 */
package lorviDex.channel17;

import lorviDex.devson.DevsonObject;
import lorviDex.ops.OpDescriptor;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer7.MixerBase;
import lorviDex.target.Target2;

import java.util.ArrayList;
import java.util.List;

public final class ChannelRouteList extends OpTable {
	public ChannelRouteList(MixerBase ts, Target2 t) {
		DevsonObject g = t.getSettings();
		List<OpDescriptor> routes = new ArrayList<OpDescriptor>();

		// Slot 17 grants the solo condition that createCondition builds; the DCA bus gets it only
		// when dcaSolo is set.
		routes.add(new OpDescriptor(17, 0, new BusRouteConfig[] { ts.inputBus, ts.auxBus, ts.fxReturnBus, ts.mixBus, ts.mainBus, ts.matrixBus }));
		if (g.getAs("dcaSolo", Boolean.FALSE, Boolean.class).booleanValue())
			routes.add(new OpDescriptor(17, 0, new BusRouteConfig[] { ts.dcaBus }));
		if (g.getAs("amix", Boolean.FALSE, Boolean.class).booleanValue())
			routes.add(new OpDescriptor(0, 8, new BusRouteConfig[] { ts.inputBus }));
		routes.add(new OpDescriptor(1, 0, new BusRouteConfig[] { ts.inputBus, ts.auxBus, ts.fxReturnBus, ts.mixBus, ts.matrixBus }));
		routes.add(new OpDescriptor(2, 0, new BusRouteConfig[] { ts.inputBus, ts.auxBus }));
		routes.add(new OpDescriptor(3, 0, new BusRouteConfig[] { ts.inputBus, ts.auxBus }));
		routes.add(new OpDescriptor(4, 0, new BusRouteConfig[] { ts.inputBus }));
		routes.add(new OpDescriptor(6, 0, new BusRouteConfig[] { ts.inputBus, ts.auxBus }));
		routes.add(new OpDescriptor(5, 0, new BusRouteConfig[] { ts.inputBus, ts.auxBus }));
		routes.add(new OpDescriptor(7, 0, new BusRouteConfig[] { ts.inputBus, ts.auxBus, ts.fxReturnBus, ts.mixBus }));
		routes.add(new OpDescriptor(8, 0, new BusRouteConfig[] { ts.inputBus, ts.auxBus, ts.fxReturnBus, ts.mixBus }));
		routes.add(new OpDescriptor(9, 0, new BusRouteConfig[] { ts.inputBus }));
		routes.add(new OpDescriptor(10, 0, new BusRouteConfig[] { ts.inputBus, ts.mixBus, ts.mainBus, ts.matrixBus }));
		routes.add(new OpDescriptor(11, 0, new BusRouteConfig[] { ts.inputBus, ts.mixBus }));
		// Slot 12 limits become the filter type in createFilter: 4 for input, aux and, with frEq
		// set, FX returns; 6 for mix, main and matrix.
		routes.add(new OpDescriptor(12, 4, new BusRouteConfig[] { ts.inputBus, ts.auxBus }));
		if (g.getBoolean("frEq", false))
			routes.add(new OpDescriptor(12, 4, new BusRouteConfig[] { ts.fxReturnBus }));
		routes.add(new OpDescriptor(12, 6, new BusRouteConfig[] { ts.mixBus, ts.mainBus, ts.matrixBus }));
		// Slot 13 gives the filter its extra flag: always on matrix, and on main only when
		// lrFilter is set.
		routes.add(new OpDescriptor(13, 0, new BusRouteConfig[] { ts.matrixBus }));
		if (g.getAs("lrFilter", Boolean.FALSE, Boolean.class).booleanValue())
			routes.add(new OpDescriptor(13, 0, new BusRouteConfig[] { ts.mainBus }));
		routes.add(new OpDescriptor(14, 0, new BusRouteConfig[] { ts.inputBus }));
		// Slot 15 builds group routing; busDca extends it to main and matrix.
		routes.add(new OpDescriptor(15, 0, new BusRouteConfig[] { ts.inputBus, ts.auxBus, ts.fxReturnBus, ts.mixBus }));
		if (g.getBoolean("busDca", false))
			routes.add(new OpDescriptor(15, 0, new BusRouteConfig[] { ts.mainBus, ts.matrixBus }));
		routes.add(new OpDescriptor(16, 0, new BusRouteConfig[] { ts.inputBus, ts.mixBus, ts.mainBus, ts.matrixBus }));

		this.load(routes, ts);
	}
}
