package lorviDex.icon;

import lorviDex.app.Context;
import lorviDex.icons.IconView;

/**
 * An icon of the theme that is shown only while it has one: setting no icon (null) hides the
 * panel, so its owner can show something else in its place (e.g. a name as text), and setting an
 * icon shows it again.
 */
public class IconPanel extends IconView {

	public IconPanel(Context context, String icon) {
		super(context, icon);
	}

	/** Shows the icon of the theme, or hides the panel when the icon is null. */
	@Override
	public void setIcon(String icon) {
		setVisible(icon != null);
		// A null icon is not passed on, so the view keeps its last icon and is shown again only by
		// a non-null one.
		if (icon != null) {
			super.setIcon(icon);
		}
	}
}
