/*
 * Forwards each report to the static handler, which must be assigned before any call.
 */
package lorviDex.notify;

import lorviDex.app.Context;

public final class NoticeDispatch {
	@interface Level2 {}

	public static Notifier handler;

	public static void report(Context origin, String text, @Level2 int level) {
		handler.report(origin, text, level);
	}
}
