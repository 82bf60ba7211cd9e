package lorviDex.portsettings;

import lorviDex.channel6.DelayControls;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer19.MixerAppBase;

/**
 * The settings of a main output port: its delay, an on switch at "&lt;port path&gt;/delay/on" and
 * a time at "&lt;port path&gt;/delay/time" in the console's delay range, as a channel's delay
 * (parts.DelayNode). Both follow the console with the port's change type.
 */
public final class PortSettings extends DelayControls {

	public PortSettings(String path, MixerAppBase app, Dispatcher dsp, int changeType) {
		// The switch starts off and the time at 0 until the console reports them.
		setEnabled(app.metering.createBoolean(path + "/delay/on", false));
		// This follows setEnabled because it takes the enabled field that call fills; the same
		// holds for time below.
		dsp.onChanged(enabled, changeType);
		setTime(app.metering.createFloatWith(path + "/delay/time", 0f, app.controls.delayRange));
		dsp.onChanged(time, changeType);
	}
}
