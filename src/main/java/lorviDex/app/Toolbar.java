package lorviDex.app;

/**
 * The bar at the top of a page window, as the pages set it up: its menu button, which a page may
 * disable (e.g. the mixer page in simple mode).
 */
public final class Toolbar {
	private final MenuButton menuButton = new MenuButton();

	/** The bar's menu button. */
	public MenuButton menuButton() {
		return menuButton;
	}

	/** The menu button of the bar: enabled unless a page disables it. */
	public static final class MenuButton {
		/**
		 * Starts enabled. The flag outlives a page, so once disabled it stays off for later pages
		 * until one enables it again.
		 */
		private boolean enabled = true;

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		public boolean isEnabled() {
			return enabled;
		}
	}
}
