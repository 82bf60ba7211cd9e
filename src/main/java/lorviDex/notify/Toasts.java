package lorviDex.notify;

import lorviDex.app.Context;

/**
 * Short notices shown to the user, e.g. "Usb drive in use or not found"; they go to the notifier
 * set in {@link NoticeDispatch}.
 */
public final class Toasts {

	private Toasts() {
	}

	/**
	 * Shows a notice.
	 *
	 * @param origin the context the notice belongs to
	 * @param text   the text shown
	 * @param level  0 for a plain notice
	 */
	public static void show(Context origin, String text, int level) {
		NoticeDispatch.report(origin, text, level);
	}
}
