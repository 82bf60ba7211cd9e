/*
 * A fader for one numbered strip, identified by its key string, whose event type and output mode
 * are chosen by the caller.
 */
package lorviDex.surface2;

import lorviDex.control3.Fader;
import lorviDex.devson.DevsonObject;
import lorviDex.driver.DeviceController;
import lorviDex.mix2.MixContext;

public final class IndexedFader extends Fader {

	private final String key;

	@Override
	public final void readSettings(DevsonObject settings) {
		this.name = settings.getString("name", this.name);
		this.faderMode = settings.getInt("faderMode", this.faderMode);
		this.readProperties(settings);
	}

	public IndexedFader(MixContext context, DeviceController routing, int faderIndex, String key, int eventType, int outputMode) {
		super(context, routing);
		this.key = key;
		// Zero-based index 0 yields the name Fader-1 and channel 0.
		this.name = "Fader-" + (faderIndex + 1);
		this.type = -1;
		this.channel = faderIndex;
		this.eventType = eventType;
		this.outputMode = outputMode;
		this.paramA = 0;
		this.paramB = -1;
		// Sizes the scaler to getMaxValue once the fields above are set.
		this.scaler.setScale(this.getMaxValue());
	}

	@Override
	public final String getUid() {
		return key;
	}
}
