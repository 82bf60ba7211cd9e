/*
 * Shows and edits the network settings in LAN, access point and Wi-Fi columns with an Apply
 * button. On each show, NetworkPage fetches NetworkSettings from the mixer's settings store and
 * hooks each form field to its setting. It also registers the form on the Wi-Fi security setting
 * so the key field follows it. Apply clicks pass from the button to the form to the page, which
 * asks for confirmation before sending an apply request with the settings. Hiding disposes the
 * panel, and the next show builds a new one.
 */
package lorviDex.setup4;

import lorviDex.page.PageContext;
import lorviDex.widget3.Button;
import lorviDex.observe.DataListener;
import lorviDex.labels.LabelWidget;
import lorviDex.blocks.BlockFactory;
import lorviDex.filters.LengthRange;
import lorviDex.items.ListItem;
import lorviDex.label2.TextLabel;
import lorviDex.label2.WrappedWidget;
import lorviDex.widget2.LayoutItem;
import lorviDex.delay3.Overlay;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.choice.ChoiceOption;
import lorviDex.pages.ViewPage;
import lorviDex.panels.ControlPanel;
import lorviDex.popup.Dialog;
import lorviDex.selector.DefaultSelector;
import lorviDex.settings.NetworkSettings;
import lorviDex.app.Context;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.base.BaseWidget;

public final class NetworkPage extends ViewPage implements ClickListener {
	/**
	 * Control panel carrying the setup tabs from SetupPage; it holds only the network form and
	 * gives the form its whole bounds on layout.
	 */
	static final class NetworkPanel extends ControlPanel {

		final NetworkForm form;

		NetworkPanel(Context gameContext) {
			super(gameContext, SetupPage.getMenuItems());
			form = new NetworkForm(game);
			addWidget(form);
		}

		@Override
		public final void onLayout(float x, float y, float width, float height) {
			form.setBounds(x, y, width, height);
		}
	}

	/**
	 * Form holding the LAN, access point and Wi-Fi fields; it passes Apply clicks on to
	 * clickListener and changes the key field when Wi-Fi security changes.
	 */
	static final class NetworkForm extends BaseWidget implements DataListener, ClickListener {

		private final LabelWidget lanSpacer = new LabelWidget(game);
		private final TextLabel lanLabel = new TextLabel(game, "LAN");
		final WrappedWidget<DefaultSelector> lanMode = new WrappedWidget<DefaultSelector>(game, "Mode",
				new DefaultSelector(game));
		final WrappedWidget<Overlay> lanIp = new WrappedWidget<Overlay>(game, "IP", new Overlay(game, "IP"));
		final WrappedWidget<Overlay> lanSubnet = new WrappedWidget<Overlay>(game, "Subnet", new Overlay(game, "Subnet"));
		final WrappedWidget<Overlay> lanGateway = new WrappedWidget<Overlay>(game, "Gateway", new Overlay(game, "Gateway"));
		private final TextLabel apLabel = new TextLabel(game, "Access Point");
		final WrappedWidget<DefaultSelector> apChannel = new WrappedWidget<DefaultSelector>(game, "Channel", new DefaultSelector(
				game));
		final WrappedWidget<DefaultSelector> apSecurity = new WrappedWidget<DefaultSelector>(game, "Security",
				new DefaultSelector(game));
		final WrappedWidget<Overlay> apSsid = new WrappedWidget<Overlay>(game, "SSID", new Overlay(game, "SSID"));
		final WrappedWidget<Overlay> apKey = new WrappedWidget<Overlay>(game, "Key", new Overlay(game,
				"Key (min 8 char)"));
		private final LabelWidget apSpacer = new LabelWidget(game);
		private final LabelWidget wifiSpacer = new LabelWidget(game);
		private final TextLabel wifiLabel = new TextLabel(game, "Wifi");
		final WrappedWidget<DefaultSelector> wifiSecurity = new WrappedWidget<DefaultSelector>(game, "Security",
				new DefaultSelector(game));
		final WrappedWidget<Overlay> wifiSsid = new WrappedWidget<Overlay>(game, "SSID", new Overlay(game, "SSID"));
		final WrappedWidget<DefaultSelector> wifiMode = new WrappedWidget<DefaultSelector>(game, "Mode",
				new DefaultSelector(game));
		final WrappedWidget<Overlay> wifiKey = new WrappedWidget<Overlay>(game, "Key", new Overlay(game, "Key"));
		final WrappedWidget<Overlay> wifiIp = new WrappedWidget<Overlay>(game, "IP", new Overlay(game, "IP"));
		final WrappedWidget<Overlay> wifiSubnet = new WrappedWidget<Overlay>(game, "Subnet", new Overlay(game, "Subnet"));
		final WrappedWidget<Overlay> wifiGateway = new WrappedWidget<Overlay>(game, "Gateway", new Overlay(game, "Gateway"));
		private final Button applyButton = new Button(game, "Apply", 0);
		/**
		 * NetworkPage.show sets this before it registers the form as a listener; dispose reads it
		 * to unregister.
		 */
		NetworkSettings settings;

		/**
		 * Must be set before Apply is clicked, since onClick calls it directly; NetworkPage.show
		 * sets it to the page.
		 */
		ClickListener clickListener;

		NetworkForm(Context context) {
			super(context);
			apSsid.content.setFilter(new BlockFactory(32));
			// Sends the Apply button's clicks to onClick below, which passes them on to
			// clickListener.
			applyButton.listener = this;

			// Each widget placed in createLayout is added here too, though in another order:
			// gateway comes before subnet here, but subnet comes first in the layout.
			addWidget(lanSpacer);
			addWidget(lanLabel);
			addWidget(lanMode);
			addWidget(lanIp);
			addWidget(lanGateway);
			addWidget(lanSubnet);
			addWidget(apSpacer);
			addWidget(apLabel);
			addWidget(apSecurity);
			addWidget(apChannel);
			addWidget(apSsid);
			addWidget(apKey);
			addWidget(wifiSpacer);
			addWidget(wifiLabel);
			addWidget(wifiSecurity);
			addWidget(wifiKey);
			addWidget(wifiSsid);
			addWidget(wifiMode);
			addWidget(wifiIp);
			addWidget(wifiSubnet);
			addWidget(wifiGateway);
			addWidget(applyButton);
		}

		@Override
		public final void dispose() {
			super.dispose();
			// Undoes the registration made in NetworkPage.show, so a disposed form stops getting
			// Wi-Fi security changes; settings is non-null once show has run.
			settings.wifi.security.removeListener(this);
		}

		@Override
		public final LayoutItem createLayout() {
			// A main column holds a row of section panels above the Apply button; each panel is a
			// label, a spacer and a column of that section's fields.
			LinearLayout mainLayout = new FlexLayout(0, Metrics.spacing);

			LinearLayout containerLayout = new lorviDex.layout8.RowLayout(4, Metrics.spacing);
			containerLayout.weight = 1;

			LinearLayout lanLayout = new FlexLayout(0, Metrics.spacing);

			lanLayout.addChild(lanMode);
			lanLayout.addChild(lanIp);
			lanLayout.addChild(lanSubnet);
			lanLayout.addChild(lanGateway);

			containerLayout.addChild(new LinearPanel(lanLabel, lanSpacer, lanLayout.build()).getLayout());

			LinearLayout apLayout = new FlexLayout(0, Metrics.spacing);
			apLayout.addChild(apSecurity);
			apLayout.addChild(apSsid);
			apLayout.addChild(apKey);
			apLayout.addChild(apChannel);

			containerLayout.addChild(new LinearPanel(apLabel, apSpacer, apLayout.build()).getLayout());

			LinearLayout wifiLayout = new FlexLayout(0, Metrics.spacing);
			wifiLayout.addChild(wifiSecurity);
			wifiLayout.addChild(wifiSsid);
			wifiLayout.addChild(wifiKey);
			wifiLayout.addChild(wifiMode);
			wifiLayout.addChild(wifiIp);
			wifiLayout.addChild(wifiSubnet);
			wifiLayout.addChild(wifiGateway);

			containerLayout.addChild(new LinearPanel(wifiLabel, wifiSpacer, wifiLayout.build()).getLayout());

			mainLayout.addChild(containerLayout.build());
			mainLayout.addChild(applyButton);
			return mainLayout.build();
		}

		@Override
		public final void onClick(int buttonId) {
			clickListener.onClick(buttonId);
		}

		public final void updateKeyState(Integer wifiSecurity) {
			// wifiSecurity is unboxed here, so it must not be null. With 0 the key is disabled and
			// its items are left as they were. With 1 it gets a single LengthRange(5, 13) item and
			// is enabled. Any other value clears the items and enables it. For example, going from
			// 1 to 0 only disables the key, so the range item stays set.
			if (wifiSecurity == 0) {
				this.wifiKey.setEnabledState(false);
				// Returning here skips the enabling step at the end.
				return;
			} else if (wifiSecurity == 1) {
				this.wifiKey.content.setItems(new ListItem[] { new LengthRange(5, 13) });
			} else {
				this.wifiKey.content.clearItems();
			}
			this.wifiKey.setEnabledState(true);
		}

		@Override
		public final void dataChanged(Object newValue, Object origin) {
			// The first argument is the new value (the second is the origin), so the key state
			// follows the value after the change.
			updateKeyState((Integer) newValue);
		}
	}

	/** The window context the page shows in (ViewPage.host is the app's context). */
	private final Context host = context;
	/**
	 * Kept across shows and built again only after hide has disposed it.
	 */
	private NetworkPanel panel;
	/**
	 * Replaced on each show; the Yes handler reads this field when it runs, so it sends the
	 * settings from the latest show.
	 */
	private NetworkSettings settings;

	public NetworkPage(PageContext context) {
		super(context, 202);
	}

	@Override
	public final void show() {
		host.setTitle("Network");
		if (panel == null) {
			panel = new NetworkPanel(host);
		}
		// Fetched again on every show, so the form is always bound to what the store returns now.
		settings = mixer.settingsStore.get(NetworkSettings.class);

		// Must be set before the listener is added below, because the form's dispose uses it to
		// unregister.
		panel.form.settings = settings;

		// LAN mode offers three options, including DHCP-Server; Wi-Fi mode further down offers
		// only Static and DHCP.
		panel.form.lanMode.content.setSelectionWithOptions(settings.lan.mode, new String[] { "Static", "DHCP", "DHCP-Server" });

		panel.form.lanIp.content.bind(settings.lan.ip);
		panel.form.lanGateway.content.bind(settings.lan.gateway);
		panel.form.lanSubnet.content.bind(settings.lan.subnet);

		// Channels 1 to 11: entry i shows the text i + 1 and carries the value i + 1, so index 0
		// is channel 1 and index 10 is channel 11.
		final ChoiceOption[] wifiChannels = new ChoiceOption[11];
		for (int i = 0; i < wifiChannels.length; i++)
			wifiChannels[i] = ChoiceOption.of(String.valueOf(i + 1), i + 1);
		panel.form.apChannel.content.bindSelection(settings.accessPoint.channel, wifiChannels);
		panel.form.apSecurity.content.setSelection(settings.accessPoint.security);
		panel.form.apSsid.content.bind(settings.accessPoint.ssid);
		panel.form.apKey.content.bind(settings.accessPoint.key);

		panel.form.wifiSecurity.content.setSelection(settings.wifi.security);
		panel.form.wifiSsid.content.bind(settings.wifi.ssid);
		panel.form.wifiMode.content.setSelectionWithOptions(settings.wifi.mode, new String[] { "Static", "DHCP" });
		panel.form.wifiIp.content.bind(settings.wifi.ip);
		panel.form.wifiSubnet.content.bind(settings.wifi.subnet);
		panel.form.wifiGateway.content.bind(settings.wifi.gateway);
		panel.form.wifiKey.content.bind(settings.wifi.key);
		// After registering for later changes, the key state is set once from the current value,
		// so it is right before any change arrives.
		settings.wifi.security.addListener(panel.form);
		final Integer val = settings.wifi.security.getValue();
		panel.form.updateKeyState(val);
		// Set before the panel is shown, so Apply clicks reach onClick below.
		panel.form.clickListener = this;

		host.setContent(panel);
	}

	@Override
	public final void hide() {
		if (panel != null) {
			// Disposing the panel also unregisters the form from Wi-Fi security.
			panel.dispose();
			panel = null;
		}
	}

	@Override
	public final void onClick(int buttonId) {
		// Any button id brings up the same confirmation. No has no handler, and only Yes sends the
		// apply request, with 1 and the current settings.
		Dialog dialog = new Dialog(host);
		dialog.setTitle("Apply network settings");
		dialog.setLabelText("Do you want to apply the network settings?\nThis may cause a short connection loss");
		dialog.addButton("No", null);
		dialog.addButton("Yes", event -> {
			settings.applyRequest.send(1, settings);
		});
		dialog.buildMenu();
	}
}
