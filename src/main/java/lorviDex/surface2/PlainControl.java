/*
 * A ScaledKnob whose refresh does nothing, built by passing its arguments straight to the
 * superclass.
 */
package lorviDex.surface2;

import lorviDex.driver.DeviceController;
import lorviDex.mix2.MixContext;
import lorviDex.surface3.ScaledKnob;

public final class PlainControl extends ScaledKnob {

	@Override
	public final void refresh() {
	}

	public PlainControl(MixContext context, DeviceController routing, int channel, String subName, String parentName) {
		super(context, routing, channel, subName, parentName);
	}

}
