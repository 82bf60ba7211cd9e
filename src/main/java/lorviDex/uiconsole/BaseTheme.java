/*
 * Sets up a mixer layout whose constructor fills in bus sizes through the overridable applySizes,
 * sets bus flags, links buses and then calls layout. Subclasses change only the counts. The
 * overrides list buses in a fixed order, leave out empty matrix and DCA buses, and send any
 * negative bus index to the FX send bus.
 */
package lorviDex.uiconsole;

import lorviDex.mixer7.ColorSet;
import lorviDex.mixer7.MixerBase;
import lorviDex.routing.BusRouteConfig;

import java.util.ArrayList;
import java.util.List;

public class BaseTheme extends MixerBase {
	public BaseTheme() {
		applySizes();

		// The negative offset matches findBus below, which returns the FX send bus for any
		// negative index.
		fxSendBus.offset = -1;
		fxReturnBus.enabled = true;
		groupBus.enabled = true;
		mainBus.enabled = false;

		inputBus.link(mixBus);
		inputBus.link(groupBus);
		inputBus.link(fxSendBus);
		// Aux takes whatever routes value the input bus holds once the three links above have run.
		auxBus.routes = inputBus.routes;

		fxReturnBus.link(mixBus);
		groupBus.link(fxSendBus);

		groupBus.link(matrixBus);
		mixBus.link(matrixBus);
		mainBus.link(matrixBus);

		layout();
	}

	void applySizes() {
		inputBus.count = 24;
		auxBus.count = 4;

		fxSendBus.count = 4;
		fxReturnBus.count = 4;

		groupBus.count = 6;
		mixBus.count = 10;
		// Matrix count follows mix count, so there are 10 matrix buses here.
		matrixBus.count = mixBus.count;
		dcaBus.count = 6;
		mainBus.count = 2;
	}

	@Override
	public final BusRouteConfig findBus(final int n) {
		if (n < 0) return fxSendBus;
		return super.findBus(n);
	}

	@Override public final int getTotalWidth() {
		// FX send channels are not counted in the width. With 4 sends, the width is the base width
		// minus 4.
		return super.getTotalWidth() - fxSendBus.count;
	}

	@Override
	public final List<BusRouteConfig> getActiveRanges() {
		List<BusRouteConfig> result = new ArrayList<BusRouteConfig>();
		result.add(mixBus);
		result.add(groupBus);
		result.add(fxSendBus);

		// A matrix bus with a count of 0 is left out of the list.
		if (matrixBus.count > 0)
			result.add(matrixBus);
		return result;
	}

	@Override
	public final List<BusRouteConfig> getBuses() {
		List<BusRouteConfig> result = new ArrayList<>();
		result.add(inputBus);
		result.add(auxBus);
		result.add(fxReturnBus);
		result.add(mixBus);
		result.add(groupBus);

		if (matrixBus.count > 0)
			result.add(matrixBus);
		result.add(mainBus);

		if (dcaBus.count > 0)
			result.add(dcaBus);

		return result;
	}

	@Override
	public final ColorSet createRouting() {
		return new MixerColors();
	}

	@Override
	public String getLabel() { return "ui24"; }
}
