/*
 * Shows the signed-in account's email and username. A Manage Account button opens the profile page
 * in the browser, and a Logout menu item wipes the stored session. The Cloud account supplies both
 * the API client and the session settings that logout clears and saves.
 */
package lorviDex.cloud;

import lorviDex.platform.Platform;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.menu2.MenuItem;
import lorviDex.popup.AbstractPopup;
import lorviDex.icons.Icons;
import lorviDex.app.Context;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.Button;

import java.io.IOException;

import org.dranevik.protocols.web.backend.dto.LoginReplyDto;

public final class LoggedInAccountScreen extends AbstractPopup implements ClickListener {
	private final TextLabel infoLabel = new TextLabel(context, "", Alignment.LEFT);
	protected final Cloud account;
	private final Button manageButton = new Button(context, "Manage Account", 0);

	public LoggedInAccountScreen(Context contextIn, LoginReplyDto login, Cloud acc) {
		super(contextIn);

		setTitle("Mixing Station Account");

		this.account = acc;

		infoLabel.setText("Email: " + login.email + "\nUsername: " + login.name);

		this.manageButton.clickListener = this;
		this.addWidget(this.infoLabel);
		this.addWidget(this.manageButton);
	}

	/**
	 * Caps the width at four unit widths: 600 with a unit of 100 gives 400, while 300 stays 300.
	 */
	@Override
	public final float scaleWidth(float d) {
		return Math.min(Metrics.unitWidth * 4f, d);
	}

	/**
	 * The height argument is ignored, and only d is capped at four unit heights.
	 */
	@Override
	public final float scaleHeight(float d, float height) {
		return Math.min(Metrics.unitHeight * 4f, d);
	}

	@Override
	public final void fillMenu(MenuItem menu) {
		menu.addItemWithId(1, "Logout", Icons.user, 0);
	}

	@Override
	public final void menuItemSelected(int id) {
		if (id == 1) {
			// forget the stored session and token, then persist the cleared settings
			var acc = account;
			var settings = acc.session.globalSettings.draneVik;
			settings.expireTime = 0L;
			settings.sessionId = "";
			// The API client drops its session id as well, not just the saved settings.
			acc.api.setSessionId(null);
			try {
				// A failed save is only printed, and the popup still closes with the in-memory
				// session already cleared.
				acc.session.globalSettings.save(acc.session.fileStore.getStorage());
			} catch (IOException iOException) {
				iOException.printStackTrace();
			}
			close();
		}
	}

	@Override
	public final void layoutContent(float x, float y, float w, float h) {
		// The layouts are rebuilt on every call, with the label filling the center and the button
		// row docked at the bottom.
		DockLayout layout = new DockLayout(Metrics.gap);
		layout.centerChild = this.infoLabel;

		LinearLayout row = new RowLayout(2, Metrics.gap);
		this.manageButton.setPreferredWidth(Metrics.unitWidth * 2f);
		row.addChild(this.manageButton);

		layout.setBottomChild(row.getLayout());
		layout.getLayout().setBounds(x, y, w, h);
	}

	/**
	 * The click id is ignored; the account's profile page opens in the browser.
	 */
	@Override
	public final void onClick(int id) {
		Platform.browser.open(this.account.api.profileUrl());
	}
}
