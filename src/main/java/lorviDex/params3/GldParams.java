/*
 * Configures the GLD channel layout. It sets bus counts, links the input, group and main buses to
 * the buses they can route to, and shares route tables between related buses. It also installs a
 * ParamSectionList indexer and calls layout() last, so the layout runs with all these values in
 * place. The getters report fixed model sizes, except the group count, which follows dcaBus.count
 * (16).
 */
package lorviDex.params3;

import lorviDex.mixer14.ChannelLayout;
import lorviDex.mixer7.MixerRouting;
import lorviDex.palette.BasicPalette;
import lorviDex.routing.BusRouteConfig;

public class GldParams extends ChannelLayout {
	public GldParams() {
		super();
		currentSection = new BusRouteConfig("PAFL", "PAFL", -1, true);
		currentSection.count = 1;

		auxBus.base = inputBus;
		auxBus.derived = true;
		inputBus.count = 44;
		auxBus.count = 2;
		dcaBus.count = 16;

		inputBus.link(mixBus);
		inputBus.link(mix);
		inputBus.link(groupBus);
		inputBus.link(group);
		inputBus.link(fxSendBus);
		inputBus.link(fxSend);
		inputBus.link(mainBus);

		// These routes fields are assigned after the input links are made, so aux and FX returns
		// refer to the same routes object that inputBus holds at that point.
		auxBus.routes = inputBus.routes;
		fxReturnBus.routes = inputBus.routes;

		groupBus.link(mixBus);
		groupBus.link(mix);
		groupBus.link(matrixBus);
		groupBus.link(matrix);
		groupBus.link(mainBus);

		group.routes = groupBus.routes;

		mainBus.count = 2;
		mainBus.link(matrixBus);
		mainBus.link(matrix);

		stereoMainBus.routes = mainBus.routes;
		mixBus.routes = mainBus.routes;
		mix.routes = mainBus.routes;

		indexer = new ParamSectionList(this);
		fxReturnBus.count = 8;
		groupBus.count = 2;
		group.count = 2;
		fxSendBus.count = 4;
		fxSend.count = 4;
		mixBus.count = 4;
		mix.count = 1;
		matrixBus.count = 2;
		matrix.count = 1;
		sidesEnabled = true;
		mainBus.count = 1;
		stereoMainBus.count = 1;

		layout();
	}

	@Override
	public final MixerRouting createRouting() {
		return new BasicPalette();
	}

	@Override
	public final String getLabel() {
		return "gld";
	}

	@Override
	public final int getInputCount() {
		return 48;
	}

	@Override
	public final int getOutputCount() {
		return 20;
	}

	@Override
	public final int getBusCount() {
		return 1;
	}

	@Override
	public final int getFxCount() {
		return 30;
	}

	@Override
	public final int getGroupCount() {
		return dcaBus.count;
	}

	@Override
	public final int getMonitorCount() {
		return 8;
	}

	@Override
	public final int getSendCount() {
		return 3;
	}
}
