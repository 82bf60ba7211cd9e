package lorviDex.layout8;

import lorviDex.widget2.LayoutItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link StackLayout} of one content item and the overlays added over it: with orientation 0
 * each overlay takes the same bounds as the content instead of space of its own.
 */
public final class ContentLayout extends StackLayout {
	/** The item under the overlays. */
	public LayoutItem content;
	private final List<LayoutItem> overlays = new ArrayList<>();

	public ContentLayout(int orientation) {
		super(orientation);
	}

	public void addOverlay(LayoutItem overlay) {
		overlays.add(overlay);
	}

	/**
	 * Takes the content and then the overlays as children, in that order, and measures the layout;
	 * call it once both are set.
	 */
	public AbstractLayout complete() {
		if (content != null) {
			// The content is added first so it lies under the overlays. It is then cleared so a
			// second call does not add it again.
			addChild(content, 1f);
			content = null;
		}
		for (LayoutItem overlay : overlays) {
			addChild(overlay, 1f);
		}
		// The overlays are cleared so a second call does not add them twice. Every child gets the
		// same weight 1.
		overlays.clear();
		return build();
	}
}
