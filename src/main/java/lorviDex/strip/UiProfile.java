/*
 * Names and uuid-tags a profile whose settings wrap a DefaultLayout, so its fader, slider and
 * button settings are that layout's own objects.
 */
package lorviDex.strip;

import lorviDex.annotations.FieldOption;

public final class UiProfile {
	@FieldOption(description = "settings")
	public final FaderLayout settings;
	@FieldOption(description = "uuid")
	public String uuid;
	@FieldOption(description = "name")
	public String name;

	public UiProfile(DefaultLayout layout) {
		this.settings = new WrappedLayout(layout);
	}
}
