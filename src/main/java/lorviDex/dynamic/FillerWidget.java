package lorviDex.dynamic;

import lorviDex.app.Context;
import lorviDex.tabs.Spacer;

/**
 * Fills a cell that has no content yet: it draws nothing, takes no touch and is flexible in both
 * directions, so it takes the whole cell.
 */
public class FillerWidget extends Spacer {
	/**
	 * Adds nothing to Spacer; it only names the filler role.
	 */
	public FillerWidget(Context context) {
		super(context);
	}
}
