/*
 * Builds an ordered list of OpDescriptor entries, each pairing a number with the device buses it
 * applies to, and hands the list to the inherited load. Three target settings decide which entries
 * are present, and each of them counts as off when it is not set. The list order is the order of
 * the add calls.
 */
package lorviDex.chain;

import lorviDex.ops.OpDescriptor;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.target.Target2;
import lorviDex.wingdevice.WingDevice;

import java.util.ArrayList;
import java.util.List;

public final class RoutingTable extends OpTable {

	public RoutingTable(WingDevice device, Target2 target) {
		
		// some entries only exist when the target enables the matching feature flag
		List<OpDescriptor> routing = new ArrayList<>();
		
		routing.add(new OpDescriptor(4, 0, new BusRouteConfig[] { device.inputBus, device.auxBus, device.mixBus, device.mainBus,
			device.matrixBus}));
		
		routing.add(new OpDescriptor(3, 0, new BusRouteConfig[] { device.inputBus, device.auxBus}));
		
		routing.add(new OpDescriptor(1, 0, new BusRouteConfig[] { device.inputBus, device.auxBus, device.mixBus, device.mainBus,
				device.matrixBus}));
		
		routing.add(new OpDescriptor(2, 0, new BusRouteConfig[] { device.inputBus}));
		
		// With "flT" set, entry 20 is added for the input bus only, between entries 2 and 19.
		if (target.getSettings().getBoolean("flT", false))
			routing.add(new OpDescriptor(20, 0, new BusRouteConfig[] { device.inputBus}));
		
		routing.add(new OpDescriptor(19, 0, new BusRouteConfig[] { device.mixBus, device.mainBus, device.matrixBus }));
		routing.add(new OpDescriptor(5, 0, new BusRouteConfig[] { device.mixBus, device.matrixBus}));
		
		routing.add(new OpDescriptor(0, 0, new BusRouteConfig[] { device.inputBus}));
		
		routing.add(new OpDescriptor(6, 0, new BusRouteConfig[] { device.inputBus}));
		
		// With "auxPeq2" set, the aux bus gets entries 9 and 12 instead of entry 8, so exactly one
		// of the two variants is ever present.
		if (target.getSettings().getBoolean("auxPeq2", false)) {
			routing.add(new OpDescriptor(9, 0, new BusRouteConfig[] { device.auxBus }));
			routing.add(new OpDescriptor(12, 0, new BusRouteConfig[] { device.auxBus }));
		} else {
			routing.add(new OpDescriptor(8, 0, new BusRouteConfig[] { device.auxBus }));
		}
		routing.add(new OpDescriptor(7, 0, new BusRouteConfig[] { device.mixBus, device.mainBus, device.matrixBus}));
		routing.add(new OpDescriptor(10, 0, new BusRouteConfig[] { device.inputBus}));
		routing.add(new OpDescriptor(11, 0, new BusRouteConfig[] { device.mixBus, device.mainBus, device.matrixBus}));
		routing.add(new OpDescriptor(13, 0, new BusRouteConfig[] { device.inputBus, device.auxBus, device.mixBus, device.mainBus,
				device.matrixBus} ));
		routing.add(new OpDescriptor(14, 0, new BusRouteConfig[] { device.inputBus, device.mixBus, device.mainBus, device.matrixBus}));
		routing.add(new OpDescriptor(15, 0, new BusRouteConfig[] { device.inputBus }));
		routing.add(new OpDescriptor(18, 0, new BusRouteConfig[] { device.inputBus}));
		routing.add(new OpDescriptor(16, 0, new BusRouteConfig[] { device.inputBus}));
		routing.add(new OpDescriptor(17, 0, new BusRouteConfig[] { device.mainBus, device.matrixBus }));
		
		// With "aChDly" set, numbers 16 and 17 each appear a second time: 16 for the aux bus and
		// 17 for the mix bus, added after their first entries.
		if (target.getSettings().getBoolean("aChDly", false)) {
			routing.add(new OpDescriptor(16, 0, new BusRouteConfig[] { device.auxBus }));
			routing.add(new OpDescriptor(17, 0, new BusRouteConfig[] { device.mixBus }));
		}
		
		// load runs only after every conditional entry has been appended, so the full list is
		// passed to it in a single call.
		this.load(routing, device);
	}
	
}
