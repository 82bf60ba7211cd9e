/*
 * Fixes bus sizes, enabled flags and send links in the constructor, then calls layout() once all
 * of them are set.
 */
package lorviDex.mxrlayout;

import lorviDex.uiconsole.MixerColors;
import lorviDex.mixer7.ColorScheme;
import lorviDex.mixer7.MixerBase;
import lorviDex.routing.BusRouteConfig;

import java.util.ArrayList;
import java.util.List;

public final class MixerLayout extends MixerBase {
	public MixerLayout() {
		inputBus.count = 64;
		fxSendBus.count = 8;
		fxReturnBus.count = 8;
		groupBus.count = 8;
		mixBus.count = 18;
		matrixBus.count = 6;
		dcaBus.count = 16;
		mainBus.count = 1;

		fxReturnBus.enabled = true;
		groupBus.enabled = true;
		mainBus.enabled = false;

		inputBus.link(mixBus);
		inputBus.link(groupBus);
		inputBus.link(fxSendBus);
		// auxBus takes inputBus's routes instead of getting links of its own.
		auxBus.routes = inputBus.routes;

		fxReturnBus.link(mixBus);

		groupBus.link(fxSendBus);
		groupBus.link(matrixBus);
		mixBus.link(matrixBus);
		mainBus.link(matrixBus);

		layout();
	}

	@Override
	public final List<BusRouteConfig> getBuses() {
		// Builds a new list on each call in a fixed order; auxBus is not in it.
		List<BusRouteConfig> buses = new ArrayList<>();
		buses.add(inputBus);
		buses.add(fxReturnBus);
		buses.add(mixBus);
		buses.add(groupBus);
		buses.add(fxSendBus);
		buses.add(matrixBus);
		buses.add(mainBus);
		buses.add(dcaBus);
		return buses;
	}

	@Override
	public final ColorScheme createRouting() {
		return new MixerColors();
	}

	@Override
	public final String getLabel() {
		// Same key string that MixerFactory.getKey returns.
		return "mrx";
	}
}
