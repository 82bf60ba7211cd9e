/*
 * Receives a report with its source context, message text and level.
 */
package lorviDex.notify;

import lorviDex.app.Context;

public interface Notifier {
	void report(Context origin, String message, @NoticeDispatch.Level2 int level);
}
