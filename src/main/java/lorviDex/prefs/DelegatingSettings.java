/*
 * Forwards each method it defines to a wrapped SettingsView, so a wrapper reads, changes and
 * persists the delegate's state and keeps no settings of its own. Most methods are final. The
 * twelve that are not are exactly the ones FallbackSettings overrides to force fixed answers, so
 * finality marks which options a subclass may replace. Setters, markAutosaveDone, read and write
 * also reach the delegate, so a change made through one wrapper shows in the delegate and in any
 * other wrapper around it.
 */
package lorviDex.prefs;

import lorviDex.usersettings.KnobSettings;
import lorviDex.devson.DevsonObject;
import lorviDex.dson.DsonReadException;
import lorviDex.filter3.FilterOptions;
import lorviDex.observe.Property;
import lorviDex.scope.ScopeFilter;
import lorviDex.settings4.SettingsError;
import lorviDex.strip.DefaultLayout;

public class DelegatingSettings implements SettingsView {
	/**
	 * Public and final: callers can reach the wrapped view directly, and the target cannot change
	 * after construction.
	 */
	public final SettingsView delegate;

	/**
	 * The delegate is not null-checked, so a null one fails with a NullPointerException at the
	 * first forwarded call.
	 */
	public DelegatingSettings(SettingsView delegate) {
		this.delegate = delegate;
	}

	@Override
	public final Property<Boolean> getFfEnable() {
		return delegate.getFfEnable();
	}

	@Override
	public final Property<Boolean> getMeEnable() {
		return delegate.getMeEnable();
	}

	@Override
	public final FilterOptions getReGain() {
		return delegate.getReGain();
	}

	@Override
	public final KnobSettings getKnobSettings() {
		return delegate.getKnobSettings();
	}

	@Override
	public final DefaultLayout getChannelStrip() {
		return delegate.getChannelStrip();
	}

	/**
	 * Not final, like the other eleven overridable methods, so a subclass may answer without
	 * asking the delegate.
	 */
	@Override
	public ChSpillSettings getChSpill() {
		return delegate.getChSpill();
	}

	@Override
	public boolean isShowMeterbridge() {
		return delegate.isShowMeterbridge();
	}

	@Override
	public final boolean isShowFdrMeterbridge() {
		return delegate.isShowFdrMeterbridge();
	}

	@Override
	public boolean isShowDynamicsTimeline() {
		return delegate.isShowDynamicsTimeline();
	}

	@Override
	public final boolean isFlashingSendsOnFader() {
		return delegate.isFlashingSendsOnFader();
	}

	@Override
	public final boolean isSofBg() {
		return delegate.isSofBg();
	}

	@Override
	public boolean isSofFaderSlot() {
		return delegate.isSofFaderSlot();
	}

	@Override
	public boolean isSofFaderKnob() {
		return delegate.isSofFaderKnob();
	}

	@Override
	public boolean isChColorFaderSlot() {
		return delegate.isChColorFaderSlot();
	}

	@Override
	public boolean isChColorFaderKnob() {
		return delegate.isChColorFaderKnob();
	}

	@Override
	public final boolean isHlSelCh() {
		return delegate.isHlSelCh();
	}

	@Override
	public final boolean isShowSoFMixList() {
		return delegate.isShowSoFMixList();
	}

	@Override
	public final int getLockOrientation() {
		return delegate.getLockOrientation();
	}

	@Override
	public final String getThemeName() {
		return delegate.getThemeName();
	}

	@Override
	public final String title() {
		return delegate.title();
	}

	@Override
	public final String subtitle() {
		return delegate.subtitle();
	}

	@Override
	public int getUsbMidi() {
		return delegate.getUsbMidi();
	}

	@Override
	public final boolean shouldAutosaveLayer() {
		return delegate.shouldAutosaveLayer();
	}

	/**
	 * Marks the delegate itself, so the one-shot autosave state is shared by every view wrapping
	 * the same delegate.
	 */
	@Override
	public final void markAutosaveDone() {
		delegate.markAutosaveDone();
	}

	@Override
	public final boolean isTwoFingerDoubleTap() {
		return delegate.isTwoFingerDoubleTap();
	}

	@Override
	public boolean isFxTapPopup() {
		return delegate.isFxTapPopup();
	}

	/**
	 * Passes the filter through unchanged; the mute decision belongs to the delegate.
	 */
	@Override
	public final boolean isMuteForChannel(ScopeFilter filter) {
		return delegate.isMuteForChannel(filter);
	}

	@Override
	public boolean isOnAsMute() {
		return delegate.isOnAsMute();
	}

	@Override
	public boolean isMuteForSends() {
		return delegate.isMuteForSends();
	}

	@Override
	public final boolean isShowPeqInfoDialog() {
		return delegate.isShowPeqInfoDialog();
	}

	@Override
	public final boolean isSetupWizardDone() {
		return delegate.isSetupWizardDone();
	}

	/**
	 * Writes through to the delegate; the wrapper stores nothing itself.
	 */
	@Override
	public final void setSetupWizardDone(boolean done) {
		delegate.setSetupWizardDone(done);
	}

	@Override
	public final boolean isUseLayersForChannelSwitching() {
		return delegate.isUseLayersForChannelSwitching();
	}

	@Override
	public boolean isUseLayersForMeterBridge() {
		return delegate.isUseLayersForMeterBridge();
	}

	@Override
	public final int getDefaultChannelsPerLayer() {
		return delegate.getDefaultChannelsPerLayer();
	}

	@Override
	public final void setDefaultChannelsPerLayer(int defaultChannelsPerLayer) {
		delegate.setDefaultChannelsPerLayer(defaultChannelsPerLayer);
	}

	@Override
	public final int getPanStyle() {
		return delegate.getPanStyle();
	}

	@Override
	public final FullscreenFlags getProcessingSize() {
		return delegate.getProcessingSize();
	}

	@Override
	public final int getFxOrient() {
		return delegate.getFxOrient();
	}

	/**
	 * Both the snapshot and the load act on the delegate, so persisting a wrapper persists the
	 * wrapped settings.
	 */
	@Override
	public final DevsonObject read() {
		return delegate.read();
	}

	@Override
	public final void write(DevsonObject node, boolean onlyReset) throws DsonReadException, SettingsError {
		delegate.write(node, onlyReset);
	}
}
