/*
 * Routing page for the aux outputs. It sets the window title, then lets the base page show a
 * routing view whose targets are the aux out names, and whose sources come from the insert menu
 * for the current view mode, with pre/post labels.
 */
package lorviDex.routing2;

import lorviDex.page.PageContext;
import lorviDex.binding7.Track;
import lorviDex.routing21.RoutingParamParser;
import lorviDex.screens.routing.RoutingPage;

public final class AuxOutsRouting extends RoutingPageBase {
	public AuxOutsRouting(PageContext context) {
		super(context, 106);
	}

	@Override
	public final void show() {
		host.setTitle("Aux Outs");
		super.show();
	}

	@Override
	protected final RoutingPage createRouting() {
		return new RoutingPage(host, buildTypeList()) {

			@Override
			public final String[] getTargetNames() {
				return routing.getAuxOutNames();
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
			public final void onItemSelected(int listPosition) {
				// The list position indexes auxOutputs directly, so the target list must line up
				// with that array; a position past its end throws an
				// ArrayIndexOutOfBoundsException.
				RoutingParamParser output = routing.auxOutputs[listPosition];
				RoutingParamParser.selectSource(output);
				refresh();
			}
		};
	}
}
