/*
 * Shows an empty placeholder widget as the page content; it is created on the first show, reused
 * on later shows, and disposed and cleared in hide().
 */
package lorviDex.meterbridge;

import lorviDex.base.BaseWidget;
import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;
import lorviDex.app.Context;

public final class MeterbridgeFeature extends ViewPage {
	private MeterbridgeWidget widget;

	public MeterbridgeFeature(PageContext pageContext) {
		super(pageContext, 127);
	}

	@Override
	public final void show() {
			if (this.widget == null)
				this.widget = new MeterbridgeWidget(this.context);
			this.context.setContent(this.widget);
	}

	@Override
	public final void hide() {
		if (this.widget != null) {
			this.widget.dispose();
			this.widget = null;
		}
	}

	static final class MeterbridgeWidget extends BaseWidget {
		public MeterbridgeWidget(Context context) {
			super(context);
		}
	}
}
