/*
 * Result of a screenshot task: the list of entries serialized into result.json.
 */
package lorviDex.mixersetup;

import lorviDex.annotations.FieldOption;

import java.util.ArrayList;
import java.util.List;

public final class ScreenshotManifest {
	@FieldOption(description = "screenshots")
	public List<ScreenshotEntry> screenshots = new ArrayList<>();
}
