/*
 * Routing page for the Ultranet ports. Target names come from OutputBank's static list, not from
 * the routing config. Sources and pre/post labels come from the config, as they do for aux outs.
 */
package lorviDex.routing2;

import lorviDex.page.PageContext;
import lorviDex.binding7.Track;
import lorviDex.outputs.OutputBank;
import lorviDex.routing21.RoutingParamParser;
import lorviDex.screens.routing.RoutingPage;

public final class UltranetRouting extends RoutingPageBase {
	public UltranetRouting(PageContext context) {
		super(context, 110);
	}

	@Override
	public final void show() {
		host.setTitle("Ultranet");
		super.show();
	}

	@Override
	protected final RoutingPage createRouting() {
		return new RoutingPage(host, buildTypeList()) {
			@Override
			public final String[] getTargetNames() {
				return OutputBank.getP16OutNames();
			}

			@Override
			public final Track[] getSourceTracks() {
				return routing.buildInsertMenu(viewMode);
			}

			@Override
			public final String[] getSourceNames() {
				return routing.getPrePostLabels();
			}

			/** Select source endpoint for selected destination */
			@Override
			public final void onItemSelected(int position) {
				// Rows map one-to-one onto ultranetPorts; a position beyond that array throws an
				// ArrayIndexOutOfBoundsException.
				RoutingParamParser destination = routing.ultranetPorts[position];
				RoutingParamParser.selectSource(destination);
				refresh();
			}
		};
	}
}
