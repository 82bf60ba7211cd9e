package lorviDex.prefs;

import lorviDex.devson.DevsonObject;
import lorviDex.dson.DsonReadException;
import lorviDex.settings4.SettingsError;
import lorviDex.usersettings.KnobSettings;
import lorviDex.filter3.FilterOptions;
import lorviDex.observe.Property;
import lorviDex.scope.ScopeFilter;
import lorviDex.settings4.SettingsStore;
import lorviDex.strip.DefaultLayout;

/**
 * Read view of per-user app settings; implementations either store values or forward them.
 */
public interface SettingsView extends SettingsStore {
	Property<Boolean> getFfEnable();

	Property<Boolean> getMeEnable();

	FilterOptions getReGain();

	KnobSettings getKnobSettings();

	DefaultLayout getChannelStrip();

	ChSpillSettings getChSpill();

	boolean isShowMeterbridge();

	boolean isShowFdrMeterbridge();

	boolean isShowDynamicsTimeline();

	boolean isFlashingSendsOnFader();

	boolean isSofBg();

	boolean isSofFaderSlot();

	boolean isSofFaderKnob();

	// Use channel color on fader slots
	boolean isChColorFaderSlot();

	// Use channel color on fader knobs
	boolean isChColorFaderKnob();

	boolean isHlSelCh();

	boolean isShowSoFMixList();

	int getLockOrientation();

	// UI theme
	String getThemeName();

	int getUsbMidi();

	// True while layer autosave is enabled and not yet marked done
	boolean shouldAutosaveLayer();

	void markAutosaveDone();

	boolean isTwoFingerDoubleTap();

	boolean isFxTapPopup();

	/**
	 * The result may depend on whether the filter is allowed.
	 */
	boolean isMuteForChannel(ScopeFilter filter);

	boolean isOnAsMute();

	boolean isMuteForSends();

	boolean isShowPeqInfoDialog();

	// The setup wizard flow has been completed
	boolean isSetupWizardDone();

	void setSetupWizardDone(boolean val);

	boolean isUseLayersForChannelSwitching();

	boolean isUseLayersForMeterBridge();

	// Set the default channel layers count
	int getDefaultChannelsPerLayer();

	void setDefaultChannelsPerLayer(int val);

	int getPanStyle();

	FullscreenFlags getProcessingSize();

	int getFxOrient();

	// Names some callers use for the settings above.

	/** Whether the settings are still saved automatically (see shouldAutosaveLayer). */
	default boolean isAutoSave() {
		return shouldAutosaveLayer();
	}

	/** Stops automatic saving until the next start (see markAutosaveDone). */
	default void disableAutoSave() {
		markAutosaveDone();
	}

	/** Channel color on fader knobs. */
	default boolean tintsChannelKnob() {
		return isChColorFaderKnob();
	}

	/** Channel color on fader slots. */
	default boolean tintsChannelSlot() {
		return isChColorFaderSlot();
	}

	/** Sends-on-fader color on the strip background. */
	default boolean tintsParamBackground() {
		return isSofBg();
	}

	/** Sends-on-fader color on fader knobs. */
	default boolean tintsParamKnob() {
		return isSofFaderKnob();
	}

	/** Sends-on-fader color on fader slots. */
	default boolean tintsParamSlot() {
		return isSofFaderSlot();
	}

	/**
	 * Whether strips showing a send on their fader flash between the send's colour and the
	 * channel's own (the blink timer drives them); as {@link #isFlashingSendsOnFader()}.
	 */
	default boolean isMultiStrip() {
		return isFlashingSendsOnFader();
	}

	/**
	 * Whether the dynamics panels draw the timeline graph of the level and gain reduction over
	 * their curve; as {@link #isShowDynamicsTimeline()}.
	 */
	default boolean isGraphEnabled() {
		return isShowDynamicsTimeline();
	}

	/** Whether the selected channel is highlighted. */
	default boolean showsSelection() {
		return isHlSelCh();
	}

	/** Whether the meter bridge is shown above the faders. */
	default boolean showsMeters() {
		return isShowFdrMeterbridge();
	}

	/** The USB MIDI driver picked in the settings. */
	default int getMidiDriverIndex() {
		return getUsbMidi();
	}

	default FilterOptions getFilterConfig() {
		return getReGain();
	}

	default DefaultLayout getLayout() {
		return getChannelStrip();
	}

	/** Whether fine fader mode is on. */
	default Property<Boolean> getFineModeProperty() {
		return getFfEnable();
	}

	/** Whether mute enable mode is on. */
	default Property<Boolean> getMuteEnableProperty() {
		return getMeEnable();
	}

	/** The default number of channels per layer. */
	default int getChannelCount() {
		return getDefaultChannelsPerLayer();
	}

	/** The settings as a document, as read() gives them. */
	default DevsonObject getConfig() {
		return read();
	}

	default DevsonObject getDevsonObject() {
		return read();
	}

	default DevsonObject snapshot() {
		return read();
	}

	/** Takes the settings from the document, as write does. */
	default void apply(DevsonObject source, boolean migrate) throws DsonReadException, SettingsError {
		write(source, migrate);
	}
}
