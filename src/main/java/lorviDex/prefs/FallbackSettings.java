/*
 * Wraps another SettingsView and forces a fixed set of options off: USB MIDI is 0, and the meter
 * bridge, dynamics timeline, FX tap popup, on-as-mute, mute for sends, SoF and channel-colour
 * fader styling and layer meter bridge all read false. Every other answer still comes from the
 * delegate.
 */
package lorviDex.prefs;

public final class FallbackSettings extends DelegatingSettings {
	public FallbackSettings(SettingsView delegate) {
		super(delegate);
	}

	@Override
	public int getUsbMidi() {
		return 0;
	}

	@Override
	public boolean isShowDynamicsTimeline() {
		return false;
	}

	@Override
	public boolean isShowMeterbridge() {
		return false;
	}

	@Override
	public ChSpillSettings getChSpill() {
		// A fresh default object on each call, so enabled reads false and any change made to the
		// returned object is lost.
		return new ChSpillSettings();
	}

	@Override
	public boolean isFxTapPopup() {
		return false;
	}

	@Override
	public boolean isOnAsMute() {
		return false;
	}

	@Override
	public boolean isMuteForSends() {
		return false;
	}

	@Override
	public boolean isSofFaderSlot() {
		return false;
	}

	@Override
	public boolean isSofFaderKnob() {
		return false;
	}

	@Override
	public boolean isChColorFaderKnob() {
		return false;
	}

	@Override
	public boolean isChColorFaderSlot() {
		return false;
	}

	@Override
	public boolean isUseLayersForMeterBridge() {
		return false;
	}
}
