/*
 * A four-step setup popup (screen and layers, sends on fader, channel strip, done) that collects
 * choices in a shared WizardState and writes them into the app settings on completion. The screen
 * step presets channels per layer and the fader style from the detected screen size. The fader
 * step lets the user change that style through a tab strip bound to the same property. On
 * completion the chosen channel count may also be pushed to the root track, and only then is the
 * caller's listener notified.
 */
package lorviDex.setup5;

import lorviDex.selector.DefaultSelector;
import lorviDex.strip3.StripList;
import lorviDex.base.BaseWidget;
import lorviDex.base.Grouper;
import lorviDex.dson.DsonReadException;
import lorviDex.app.Context;
import lorviDex.widgets.Widget;
import lorviDex.channel29.StripPanel;
import lorviDex.data.DataAdapter;
import lorviDex.devson.DevsonObject;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.mix2.MixService;
import lorviDex.mixer29.SendFaderRow;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.popup.WizardPopup;
import lorviDex.prefs.GlobalSettings;
import lorviDex.prefs.SettingsView;
import lorviDex.settings4.SettingsError;
import lorviDex.tabs.Spacer;
import lorviDex.tabs.TabItem;
import lorviDex.tabs.TabPanel;
import lorviDex.tabs.TabStrip;
import lorviDex.track.TrackSource;
import lorviDex.ui3.Metrics;
import lorviDex.preview.PreviewWidget;

public final class SetupWizard extends WizardPopup<SetupWizard.WizardState> implements WizardPopup.WizardListener {
	/**
	 * Shared by all steps; every property starts at 0. showSoFMixList holds a tab index (0 Small,
	 * 1 Large) and becomes a boolean only when saved.
	 */
	public static final class WizardState {
		final Property<Integer> screenSizeIndex = DataAdapter.ofValue(0);

		final Property<Integer> channelsPerLayer = DataAdapter.ofValue(0);

		final Property<Integer> showSoFMixList = DataAdapter.ofValue(0);
	}

	private final WizardListener<WizardState> callerListener;
	/**
	 * The settings object to update; if it is still null at completion, it is read from the global
	 * app settings.
	 */
	private DevsonObject settings;

	public SetupWizard(Context context,
			WizardListener<WizardState> completionListener, DevsonObject settings) {
		super(context, new WizardStep[] {
			new ScreenLayersStepFactory(), new FaderStepFactory(), new ChannelStripStepFactory(),
			new DoneStepFactory()
		}, "Setup", new WizardState());
		// The wizard listens to itself so that the settings are persisted before callerListener
		// runs.
		setCompletionListener(this);
		this.callerListener = completionListener;
		this.settings = settings;
	}

	@Override
	public void wizardCompleted(Object result) {
		WizardState state = (WizardState) result;

		final Grouper grouper = new Grouper(game);
		final GlobalSettings globals = grouper.mainFrame.globalSettings;
		if (settings == null) {
			SettingsView appSettings = globals.appSettings;
			settings = appSettings.read();
		}

		// Tab 1 (Large) is stored as true and tab 0 as false.
		settings.putBoolean("showSoFMixList", state.showSoFMixList.getValue() == 1);

		// A missing key reads as -1 and so counts as a change; for example, an old value of 8 and
		// a new value of 16 set the track to 16.
		int oldChannels = settings.getInt("defaultChannelsPerLayer", -1);
		int newChannels = state.channelsPerLayer.getValue();
		// a stored value of 200 leaves the track's layout untouched
		if (oldChannels != newChannels && oldChannels != 200) {
			final TrackSource track = (TrackSource) grouper.mainFrame.rootModule;
			if (track.isAvailable()) {
				track.setChannelsPerLayer(newChannels);
			}
		}
		// The new count is stored even when the track was left untouched.
		settings.putInt("defaultChannelsPerLayer", newChannels);

		try {
			// Write errors are swallowed, and the caller's listener is notified either way.
			globals.appSettings.write(settings, false);
		} catch (DsonReadException | SettingsError ignore) {}
		callerListener.wizardCompleted(state);
	}

	/**
	 * Each factory supplies a step title and builds the step widget; the shared state arrives as
	 * Object and is cast back to WizardState.
	 */
	static final class ScreenLayersStepFactory implements WizardStep {
		@Override
		public String getStepName() {
			return "Screen and layers";
		}

		@Override
		public Widget createContent(Context context_, Object state_) {
			final WizardState state = (WizardState) state_;
			return new ScreenStep(context_, state);
		}
	}

	static final class FaderStepFactory implements WizardStep {
		@Override
		public String getStepName() {
			return "Sends on fader";
		}

		@Override
		public Widget createContent(Context context_, Object state_) {
			final WizardState state = (WizardState) state_;
			return new FaderStep(context_, state);
		}
	}

	static final class ChannelStripStepFactory implements WizardStep {
		@Override
		public String getStepName() {
			return "Channel strip";
		}

		@Override
		public Widget createContent(Context context_, Object state_) {
			final WizardState state = (WizardState) state_;
			// This step takes no wizard state; its picker edits the main frame's strip list
			// directly.
			return new ChannelStripStep(context_);
		}
	}

	static final class DoneStepFactory implements WizardStep {
		@Override
		public String getStepName() {
			return "Done";
		}

		@Override
		public Widget createContent(Context context_, Object state_) {
			final WizardState state = (WizardState) state_;
			return new DoneStep(context_);
		}
	}

	static final class ScreenStep extends BaseWidget {
		private final TextLabel message;
		private final TabStrip screenSizeChoice;
		private final TextLabel channelsMessage;
		private final DefaultSelector channelsField;
		final boolean isWidescreen;

		public ScreenStep(final Context context, final WizardState state) {
			super(context);
			message = new TextLabel(game, "Select the best matching screen size");
			screenSizeChoice = new TabStrip(game, new TabItem[] {
					new TabItem(0, "Phone"), new TabItem(1, "Small (7\")"),
					new TabItem(2, "Medium (10\")"), new TabItem(3, "Large (> 20\")")
			});
			channelsMessage = new TextLabel(game, "How many channels should be shown per layer?");
			channelsField = new DefaultSelector(game, "Channels per layer");

			addWidget(message);
			addWidget(screenSizeChoice);
			addWidget(channelsMessage);
			addWidget(channelsField);

			channelsField.bindSelection(state.channelsPerLayer, TrackSource.defaultOptions());

			// An aspect ratio of 1.6 or more counts as widescreen; for example, 1920/1080 ≈ 1.78.
			isWidescreen = (float) Metrics.SCREEN_WIDTH / Metrics.SCREEN_HEIGHT >= 1.6;

			// choosing a screen size presets the channels per layer and the sends-on-fader style
			state.screenSizeIndex.addListener(new DataListener() {
				@Override
				public void dataChanged(Object newValue, Object fromProperty) {
					// Index to channels: 0→8, 1→10, 2→16, 3→24. Indexes 0 and 1 pick fader tab 0
					// on widescreen and tab 1 otherwise; indexes 2 and 3 always pick tab 1.
					switch ((int)newValue) {
						case 0:
							state.channelsPerLayer.setValue(8, this);
							state.showSoFMixList.setValue(isWidescreen ? 0 : 1, this);
							break;
						case 1:
							state.channelsPerLayer.setValue(10, this);
							state.showSoFMixList.setValue(isWidescreen ? 0 : 1, this);
							break;
						case 2:
							state.channelsPerLayer.setValue(16, this);
							state.showSoFMixList.setValue(1, this);
							break;
						case 3:
							state.channelsPerLayer.setValue(24, this);
							state.showSoFMixList.setValue(1, this);
							break;
						default:
							break;
					}
				}
			});
			// The listener is registered first, so this initial pick from the physical size also
			// fills in the derived values; for example, a 6.5-inch screen gives index 1 and 10
			// channels.
			if (Metrics.SCREEN_INCHES <= 5f) {
				state.screenSizeIndex.setValue(0, this);
			} else if (Metrics.SCREEN_INCHES <= 7f) {
				state.screenSizeIndex.setValue(1, this);
			} else if (Metrics.SCREEN_INCHES <= 12f) {
				state.screenSizeIndex.setValue(2, this);
			} else {
				state.screenSizeIndex.setValue(3, this);
			}

			// Binds the tab strip to screenSizeIndex, which already holds the detected size.
			screenSizeChoice.setSelection(state.screenSizeIndex);
		}

		@Override
		public void layout() {
			LinearLayout layout;
			layout = new FlexLayout(0, Metrics.gap);

			message.setWidth(-1.0F);
			channelsMessage.setWidth(-1.0F);

			layout.addChild(message);
			layout.addChild(screenSizeChoice);
			layout.addChild(channelsMessage);
			layout.addChild(channelsField);

			layout.getLayout().setBounds(x, y, width, height);
		}
	}

	static final class FaderStep extends BaseWidget {
		private final TextLabel message;
		private final TabStrip faderStyleChoice;
		private final TextLabel previewLabel;
		private final PreviewWidget preview;
		private final SendFaderRow faderPicker;
		private final TabPanel faderOptions;

		public FaderStep(Context context, WizardState state) {
			super(context);

			message = new TextLabel(game, "What 'sends on fader' UI do you want to use?");
			faderStyleChoice = new TabStrip(game, new TabItem[] {
					new TabItem(0, "Small"), new TabItem(1, "Large")});
			previewLabel = new TextLabel(game, "Preview");
			preview = new PreviewWidget(game);
			faderOptions = new TabPanel(game);

			// The preview and picker are built from the main frame obtained through Grouper, not
			// from the wizard state.
			final MixService mixService = new Grouper(context).mainFrame;
			final SettingsView settings = mixService.globalSettings.appSettings;
			faderPicker = new SendFaderRow(context, settings, mixService.rootModule);

			preview.bind(mixService.console, mixService.rootModule);

			addWidget(faderPicker);
			addWidget(preview);
			addWidget(faderStyleChoice);
			addWidget(message);
			addWidget(previewLabel);
			addWidget(faderOptions);

			// Shares showSoFMixList with ScreenStep, so the style preset there already appears
			// selected here.
			faderStyleChoice.setSelection(state.showSoFMixList);
		}

		@Override
		public void layout() {
			message.setWidth(-1.0F);

			LinearLayout layout;
			layout = new FlexLayout(0, Metrics.gap);
			layout.crossAlign = 1;

			layout.addChild(message);
			layout.addChild(faderStyleChoice);
			layout.addChild(new Spacer(game));
			layout.addChild(previewLabel);
			{
				RowLayout content = new RowLayout(4, Metrics.gap);

				content.addChild(new Spacer(game));
				content.addChild(preview);
				content.addChild(faderOptions);
				// The picker gets a fixed item width and the step's full height before it joins
				// the row.
				faderPicker.setSize(Metrics.itemWidth, height);
				content.addChild(faderPicker);
				content.addChild(new Spacer(game));

				layout.addChild(content.getLayout());
			}
			layout.getLayout().setBounds(x, y, width, height);
		}
	}

	static final class ChannelStripStep extends BaseWidget {
		private final TextLabel message;
		private final StripPanel itemsPicker;

		public ChannelStripStep(Context context) {
			super(context);

			message = new TextLabel(game, "What items should be in the channel strip?");

			StripList channelItems = new Grouper(context).mainFrame.dialogPresenter;
			itemsPicker = new StripPanel(context, channelItems);

			addWidget(message);
			addWidget(itemsPicker);
		}

		@Override
		public void layout() {
			message.setWidth(-1.0F);
			// The message docks at the top and the picker takes the center area.
			DockLayout dock = new DockLayout(Metrics.gap);

			dock.setTopChild(message);
			dock.centerChild = itemsPicker;
			dock.getLayout().setBounds(x, y, width, height);
		}
	}

	static final class DoneStep extends BaseWidget {
		private final TextLabel message;

		public DoneStep(Context context) {
			super(context);

			message = new TextLabel(game, "All done! You can always change the settings" +
					" via the main menu at the top.");

			addWidget(message);
		}

		@Override
		public void layout() {
			// The done message fills the whole step area.
			message.setBounds(x, y, width, height);
		}
	}
}
