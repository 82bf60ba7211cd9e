/*
 * Describes a mixer's bus layout: the channel count of each bus, which buses feed which, and two
 * extra buses, a stereo mix under the mix bus and a single sub under the main bus. The constructor
 * sets every count, parent and link before calling layout(). The width, bus list and lookup
 * overrides then account for the extra buses and the FX send bus.
 */
package lorviDex.mixer26;

import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.MixerRouting;
import lorviDex.dmconsole.ColorPalette;

import java.util.ArrayList;
import java.util.List;

public final class YamahaTfDevice extends MixerBase {
	
	public final BusRouteConfig sub, stereoMix;
	public final int mode;
	
	public YamahaTfDevice(int inputChannels, int mode) {
		var pn = this.sub = new BusRouteConfig("Sub", "Sub", 6, false);
		var sMix = this.stereoMix = new BusRouteConfig("St Mix", "StMix",
			4, true);
		
		this.mode = mode;

		inputBus.count = inputChannels;
		
		auxBus.count = 4;
		
		fxReturnBus.count = 4;
		fxSendBus.count = 2;
		
		mixBus.count = 8;
		sMix.count = 6;
		sMix.parent = mixBus;
		
		matrixBus.count = 4;
		
		pn.count = 1;
		pn.parent = mainBus;
		
		mainBus.count = 2;
		dcaBus.count = 8;
		
		inputBus.link(mixBus);
		inputBus.link(sMix);
		inputBus.link(fxSendBus);
		
		// Aux channels take the input bus's sources rather than links of their own.
		auxBus.sources = inputBus.sources;
		
		fxReturnBus.link(mixBus);
		fxReturnBus.link(sMix);
		
		mixBus.link(matrixBus);
		sMix.link(matrixBus);
		mainBus.link(matrixBus);
		pn.link(matrixBus);
		
		// Called after all counts, parents and links are set; the FX send offset below is assigned
		// only afterwards.
		layout();
		
		// a negative index selects the FX send bus in findBus()
		fxSendBus.offset = -1;
	}
	
	@Override
	public final List<BusRouteConfig> getActiveRanges() {
		List<BusRouteConfig> active = new ArrayList<>();
		active.add(mixBus);
		active.add(stereoMix);
		active.add(fxSendBus);
		active.add(matrixBus);
		return active;
	}
	
	@Override
	public final BusRouteConfig findBus(int index) {
		if (index < 0) {
			return fxSendBus;
		}
		return super.findBus(index);
	}
	
	@Override
	public final int getTotalWidth() {
		// Adds the stereo mix and sub channels and drops the FX sends: with counts 6, 1 and 2, the
		// total is the base width plus 5.
		int width = super.getTotalWidth() + stereoMix.count + sub.count;
		width -= fxSendBus.count;
		return width;
	}
	
	@Override
	public final List<BusRouteConfig> getBuses() {
		List<BusRouteConfig> list = new ArrayList<>();
		list.add(inputBus);
		list.add(auxBus);
		list.add(fxReturnBus);
		list.add(mixBus);
		list.add(stereoMix);
		list.add(mainBus);
		list.add(sub);
		list.add(matrixBus);
		list.add(dcaBus);
		return list;
	}
	
	@Override
	public final MixerRouting createRouting() {
		return new ColorPalette();
	}
	
	@Override
	public final String getLabel() {
		return "yamaha-tf";
	}
}
