/*
 * Login popup that collects a user name and password through two text fields bound to string
 * properties. A click starts an AsyncTask that posts a LoginDto to /login, stores the returned
 * session id on the client and hands the reply back. If the email is confirmed, the popup closes
 * and the LoginListener gets the reply; otherwise an error message is shown instead. API and IO
 * errors show their messages in errorLabel. The busy flag and the animated indicator keep a second
 * request from starting while one is running.
 */
package lorviDex.login;

import lorviDex.alignment.Alignment;
import lorviDex.app.Context;
import lorviDex.backend.ApiException;
import lorviDex.backend.AsyncTask;
import lorviDex.backend.BackendClient;
import lorviDex.data.DataAdapter;
import lorviDex.delay3.Overlay;
import lorviDex.fader.LabeledSlider;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.observe.Property;
import lorviDex.popup.AbstractPopup;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.Button;

import java.io.IOException;

import org.dranevik.protocols.web.backend.dto.LoginDto;
import org.dranevik.protocols.web.backend.dto.LoginReplyDto;

public final class LoginPanel extends AbstractPopup implements ClickListener {
	private final Overlay userField = new Overlay(context, "User");
	private final Overlay passwordField = new Overlay(context, "Password");
	private final TextLabel userLabel = new TextLabel(context, "User:", Alignment.LEFT);
	private final TextLabel passwordLabel = new TextLabel(context, "Password:", Alignment.LEFT);
	private final Button loginButton = new Button(context, "Login", 0);
	private final TextLabel infoLabel = new TextLabel(context, "Login with your Mixing Station account to access community content");

	final TextLabel errorLabel = new TextLabel(context, "");
	final LabeledSlider busyIndicator = new LabeledSlider(context);

	private final Property<String> userValue = DataAdapter.named("");
	private final Property<String> passwordValue = DataAdapter.named("");

	private final BackendClient client;
	final LoginListener listener;
	/**
	 * Set in onClick and cleared in onFinish.
	 */
	boolean busy = false;

	public LoginPanel(Context context, BackendClient client, LoginListener listener) {
		super(context);
		this.client = client;
		this.listener = listener;

		busyIndicator.setAnimating(true);
		// The password field hides its text.
		passwordField.secret = true;
		setTitle("Mixing Station login");

		addChild(userField);
		addChild(passwordField);
		addChild(userLabel);
		addChild(passwordLabel);
		addChild(loginButton);
		addChild(infoLabel);
		addChild(errorLabel);
		addChild(busyIndicator);
		busyIndicator.setAnimating(false);
		errorLabel.log("error");

		loginButton.listener = this;
		userField.bind(userValue);
		passwordField.bind(passwordValue);
	}

	@Override
	public float scaleHeight(float width, float height) {
		// Four and a half rows tall, but at most 80% of the available height; with a row height of
		// 40 and a height of 150 this is min(180, 120) = 120.
		return Math.min(4.5f * Metrics.rowHeight, 0.8f * height);
	}

	@Override
	public void layoutContent(float x, float y, float width, float height) {
		DockLayout layout = new DockLayout(Metrics.spacing * 2f);
		{
			LinearLayout header = new FlexLayout(0, 0f);
			header.crossSizeMode = 1;

			busyIndicator.setHeight(0.5f * Metrics.lineHeight);
			infoLabel.setHeight(2f * Metrics.lineHeight);

			header.addChild(busyIndicator);
			header.addChild(infoLabel);
			layout.setTopChild(header.getLayout());
		}
		{
			LinearLayout column = new FlexLayout(0, Metrics.spacing);
			column.crossSizeMode = 1;

			DockLayout row0 = new DockLayout(Metrics.spacing);
			row0.setLeftChild(userLabel);
			row0.centerChild = userField;
			// Both rows take the user field's preferred height, so the two fields line up at the
			// same size.
			row0.setHeight(userField.getPreferredSize().y);
			column.addChild(row0.getLayout());

			DockLayout row1 = new DockLayout(Metrics.spacing);
			row1.setLeftChild(passwordLabel);
			row1.centerChild = passwordField;
			row1.setHeight(userField.getPreferredSize().y);
			column.addChild(row1.getLayout());

			column.addChild(errorLabel);
			layout.centerChild = column.getLayout();
		}

		layout.setBottomChild(loginButton);
		layout.setBounds(x, y, width, height);
	}

	@Override
	public void onClick(int button) {
		if(busy) {
			return;
		}
		busy = true;
		busyIndicator.setAnimating(true);
		// The session id is set inside the task, so it is stored whenever the post returns, even
		// if the email check below then fails.
		AsyncTask.execute(() -> {
			LoginReplyDto reply = client.post("/login", new LoginDto(userValue.getValue(), passwordValue.getValue()), LoginReplyDto.class);
			client.setSessionId(reply.sid);
			return reply;
		}, new AsyncTask.Listener() {
			@Override
			public void onSuccess(Object result) {
				LoginReplyDto reply = (LoginReplyDto)result;
				if (!reply.emailConfirmed) {
					errorLabel.setText("Email address not confirmed");
					return;
				}
				close();
				listener.loginSuccess(reply);
			}

			@Override
			public void onFinish() {
				// This clears the busy state set in onClick so another login can start.
				busyIndicator.setAnimating(false);
				busy = false;
			}

			@Override
			public void onApiError(ApiException e) {
				errorLabel.setText(e.getMessage());
			}

			@Override
			public void onIoError(IOException e) {
				errorLabel.setText(e.getMessage());
			}

			@Override
			public void onCancel() {
			}
		});
	}

	/**
	 * Receives the reply of a login whose email address is confirmed.
	 */
	public interface LoginListener {
		void loginSuccess(LoginReplyDto reply);
	}
}
