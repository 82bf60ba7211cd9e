/*
 * One manifest record: the saved image name, its layout name, and whether it was captured as the
 * mixer view.
 */
package lorviDex.mixersetup;

import lorviDex.annotations.FieldOption;

final class ScreenshotEntry {
	@FieldOption(description = "fileName")
	public String fileName;
	@FieldOption(description = "layoutName")
	public String layoutName;
	@FieldOption(description = "overridesMixer")
	public boolean overridesMixer;
}
