package lorviDex.labels;

import lorviDex.app.Context;
import lorviDex.label2.TextLabel;

/**
 * The name heading a pane's strip.
 */
public class ChannelLabel extends TextLabel {

	public ChannelLabel(Context context, String label) {
		// A null label starts the strip with an empty name.
		super(context, label == null ? "" : label);
	}
}
