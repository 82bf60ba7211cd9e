package lorviDex.screen;

import lorviDex.host.AppHost;
import lorviDex.page.PageContext;
import lorviDex.page.PopupHost;
import lorviDex.service.NamedTimestamp;
import lorviDex.settings.RouteSettings;

/**
 * The pages' view of the program that hosts the app: a node factory built for a page context
 * gets this as its host. Every call goes to the host of the context's application, looked up on
 * each call, so it follows the app when its launcher changes.
 */
public class PageView implements AppHost<Object, Object> {

	/** The page context the factory was built for. */
	public final PageContext context;

	public PageView(PageContext context) {
		this.context = context;
	}

	private AppHost<?, ?> host() {
		return context.getAppInfo();
	}

	@Override
	public final void create() {
		host().create();
	}

	@Override
	public final void onCreate() {
		host().onCreate();
	}

	@Override
	public final void onPause() {
		host().onPause();
	}

	@Override
	public final void stopServices() {
		host().stopServices();
	}

	@Override
	public final NamedTimestamp getVersionInfo() {
		return host().getVersionInfo();
	}

	@Override
	public final RouteSettings getConfig() {
		return host().getConfig();
	}

	@Override
	public final PopupHost getGraphicsConfig() {
		return host().getGraphicsConfig();
	}
}
