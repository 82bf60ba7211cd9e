/*
 * Shared base for the routing pages. Each subclass passes its frame number and builds its own
 * routing view. This class looks up the routing configuration once, creates the view lazily,
 * attaches it to the mixer and makes it the window content. Hiding disposes the view, so the next
 * show builds a new one.
 */
package lorviDex.routing2;

import lorviDex.page.PageContext;
import lorviDex.app.Context;
import lorviDex.pages.ViewPage;
import lorviDex.routing21.RoutingConfig;
import lorviDex.screens.routing.RoutingPage;
import lorviDex.tabs.TabItem;

public abstract class RoutingPageBase extends ViewPage {

	/** The window context the routing shows in (ViewPage.host is the app's context). */
	protected final Context host = context;
	protected RoutingConfig routing;
	private RoutingPage routingView;

	public RoutingPageBase(PageContext context, int uiFrame) {
		super(context, uiFrame);
	}

	@Override
	public void show() {
		host.setSection("Routing");

		// The config is found by name on the first show and cached for later shows.
		if (routing == null)
			routing = (RoutingConfig) mixer.parameters.find("outRouting");

		// routing must already be set here, because createRouting calls buildTypeList, which reads
		// routing.usbPlayback.
		if (routingView == null)
			routingView = createRouting();

		routingView.attach(mixer);
		host.setContent(routingView);
	}

	@Override
	public final void hide() {
		if (routingView != null) {
			routingView.dispose();
			routingView = null;
		}
	}

	protected abstract RoutingPage createRouting();

	protected final TabItem[] buildTypeList() {
		// USB Sends and Ultranet tabs appear only when there is at least one USB playback entry.
		// Each tab id matches the frame number its page passes: 105, 106, 201 and 110.
		if (routing.usbPlayback.length > 0)
			return new TabItem[] { new TabItem(105, "Outputs"), new TabItem(106, "Aux Out"),
					new TabItem(201, "USB Sends"), new TabItem(110, "Ultranet") };
		else
			return new TabItem[] { new TabItem(105, "Outputs"), new TabItem(106, "Aux Out") };
	}
}
