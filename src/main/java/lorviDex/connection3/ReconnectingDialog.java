/*
 * Progress popup for reconnecting, with a status label above the slider and a Cancel button below.
 */
package lorviDex.connection3;

import lorviDex.layout8.DockLayout;
import lorviDex.popup.MessagePopup;
import lorviDex.app.Context;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.Button;

public final class ReconnectingDialog extends MessagePopup {
	private final Button cancelButton = new Button(context, "Cancel", 0);

	public ReconnectingDialog(Context contextIn, ClickListener call) {
		super(contextIn);
		setTitle("Reconnecting");
		this.setLabelText("Synchronizing...");
		this.keepOpen = true;

		// Cancel runs the caller's listener, shows a waiting label and then removes itself, so any
		// later clicks do nothing.
		this.cancelButton.clickListener = (id) -> {
			call.onClick(id);
			this.setLabelText("Canceling... please wait");
			ReconnectingDialog.this.cancelButton.clickListener = null;
		};
		this.addWidget(this.cancelButton);
		this.setMenuEnabled(false);
	}

	@Override
	public final float scaleHeight(float d, float height) {
		// Fixed at three and a half unit heights, whatever size is offered.
		return Metrics.unitHeight * 3.5f;
	}

	@Override
	public final void layoutContent(float x, float y, float w, float h) {
		DockLayout layout = new DockLayout(0f);
		layout.setTopChild(this.labelText);
		layout.centerChild = this.sliderWidget;
		layout.setBottomChild(this.cancelButton);
		layout.setBounds(x, y, w, h);
	}
}
