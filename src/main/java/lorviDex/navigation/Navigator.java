package lorviDex.navigation;

import lorviDex.app.Context;
import lorviDex.mix2.MixService;

/**
 * Back navigation of the pages that handle back themselves.
 */
public final class Navigator {

	/**
	 * Not meant to be instantiated; goBack is reached statically.
	 */
	private Navigator() {
	}

	/**
	 * Goes back from the top page of the context, as the back key does; the page may refuse it
	 * through its canGoBack. The mix service is the one the page works on.
	 */
	public static void goBack(Context context, MixService service) {
		context.goBack();
	}
}
