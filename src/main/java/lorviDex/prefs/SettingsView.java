package lorviDex.prefs;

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

	/** Title of the mix file the layer screens show in their header. */
	String title();

	/** Subtitle of the mix file the layer screens show in their header. */
	String subtitle();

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
}
