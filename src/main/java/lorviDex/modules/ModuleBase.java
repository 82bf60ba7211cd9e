/*
 * Module base that passes the batch, route config and calibration table to NodeBuilder, then
 * builds its parameter model by handing this already-constructed builder to the supplied creator.
 */
package lorviDex.modules;

import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.params.ParamModel;
import lorviDex.routing.BusRouteConfig;
import lorviDex.ops.OpTable;
import lorviDex.util.Functions;

public abstract class ModuleBase<T extends ConsoleBase<?>, P extends ParamModel> extends NodeBuilder<T> {
	public P owner;

	public ModuleBase(NodeBatch<T> batch, BusRouteConfig routeConfig, OpTable calibrationData, Functions.Function2<P, NodeBuilder<?>> creator) {
		super(batch, routeConfig, calibrationData);
		owner = creator.get(this);
	}
}
