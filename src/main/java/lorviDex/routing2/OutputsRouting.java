/*
 * Routing page for the main outputs: targets are the output names, and sources come from
 * buildMenuItems for the current view mode.
 */
package lorviDex.routing2;

import lorviDex.page.PageContext;
import lorviDex.binding7.Track;
import lorviDex.routing21.RoutingParamParser;
import lorviDex.screens.routing.RoutingPage;

public final class OutputsRouting extends RoutingPageBase {
	public OutputsRouting(PageContext context) {
		super(context, 105);
	}

	@Override
	public final void show() {
		host.setTitle("Outputs");
		super.show();
	}

	@Override
	protected final RoutingPage createRouting() {
		return new RoutingPage(host, buildTypeList()) {
			@Override
			public final String[] getTargetNames() {
				return routing.getOutputNames();
			}

			@Override
			public final Track[] getSourceTracks() {
				return routing.buildMenuItems(viewMode);
			}

			@Override
			public final String[] getSourceNames() {
				// Returns null instead of labels, so unlike the aux, Ultranet and USB routing
				// pages this one gives no pre/post source names.
				return null;
			}

			/** Select source endpoint for selected destination */
			@Override
			public final void onItemSelected(int listPosition) {
				RoutingParamParser output = routing.mainOutputs[listPosition];
				RoutingParamParser.selectSource(output);
				refresh();
				// After a source is chosen, this page calls refreshLayout as well as refresh.
				refreshLayout();
			}
		};
	}
}
