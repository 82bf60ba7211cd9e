/*
 * Forwards the fader, slider and channel button getters to a DefaultLayout, while its own items
 * list and autoResizeHiddenItems stay separate and start from the base defaults.
 */
package lorviDex.strip;

import lorviDex.usersettings.KnobSettings;

public final class WrappedLayout extends FaderLayout {
	private final FaderLayout delegate;

	public WrappedLayout(DefaultLayout d) {
		this.delegate = d;
	}

	@Override
	public final FaderSettings getFaderSettings() {
		return delegate.getFaderSettings();
	}

	@Override
	public final KnobSettings getSliderSettings() {
		return delegate.getSliderSettings();
	}

	@Override
	public final ChButtonConfig getChButtonSettings() {
		return delegate.getChButtonSettings();
	}
}
