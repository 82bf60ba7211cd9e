/*
 * Routing page for the USB sends: one target per USB playback entry, sources built by buildPorts
 * for the current view mode with false, and pre/post labels.
 */
package lorviDex.routing2;

import lorviDex.page.PageContext;
import lorviDex.binding7.Track;
import lorviDex.routing21.RoutingParamParser;
import lorviDex.screens.routing.RoutingPage;

public final class UsbSendsRouting extends RoutingPageBase {
	public UsbSendsRouting(PageContext context) {
		super(context, 201);
	}

	@Override
	public final void show() {
		host.setTitle("USB Sends");
		super.show();
	}

	@Override
	protected final RoutingPage createRouting() {
		return new RoutingPage(host, buildTypeList()) {
			@Override
			public final String[] getTargetNames() {
				// Names count from 1, so three playback entries give USB Send 1, USB Send 2 and
				// USB Send 3.
				String[] result = new String[routing.usbPlayback.length];
				for (int i = 0; i < result.length; i++)
					result[i] = "USB Send " + (i + 1);
				return result;
			}

			@Override
			public final Track[] getSourceTracks() {
				return routing.buildPorts(viewMode, false);
			}

			@Override
			public final String[] getSourceNames() {
				return routing.getPrePostLabels();
			}

			/** Select source endpoint for selected destination */
			@Override
			public final void onItemSelected(int position) {
				// A position past the playback array is ignored, so nothing is selected or
				// refreshed.
				if (position >= routing.usbPlayback.length)
					return;
				RoutingParamParser destination = routing.usbPlayback[position];
				RoutingParamParser.selectSource(destination);
				refresh();
			}
		};
	}
}
