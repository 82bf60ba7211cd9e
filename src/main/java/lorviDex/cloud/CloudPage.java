package lorviDex.cloud;

import lorviDex.app.Context;
import lorviDex.popup.AbstractPopup;

/**
 * Popup page working on the cloud account. Subclasses give the share of the screen they take
 * through getPreferredWidth and getPreferredHeight, which replace the popup's default sizing.
 */
public abstract class CloudPage extends AbstractPopup {
	protected final Cloud cloud;

	public CloudPage(Context context, Cloud cloud) {
		super(context);
		this.cloud = cloud;
	}

	/** Width the page takes out of the offered width. */
	public abstract float getPreferredWidth(float width);

	/** Height the page takes out of the offered size. */
	public abstract float getPreferredHeight(float width, float height);

	@Override
	public final float scaleWidth(float maxWidth) {
		// final, so a page sets its width only through getPreferredWidth.
		return getPreferredWidth(maxWidth);
	}

	@Override
	protected final float scaleHeight(float maxWidth, float maxHeight) {
		// Both limits are passed on unchanged; the page alone decides its height.
		return getPreferredHeight(maxWidth, maxHeight);
	}
}
