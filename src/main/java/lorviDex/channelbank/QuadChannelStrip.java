/*
 * Builds a four-channel strip: after the parent's controls it adds one LcdColors control using
 * trackTypeA, records it in strips so flush reaches it, and wraps the parent's binding in
 * QuintChannelStrip.ColorsBinding so that binding also declares the lcd-colors assignment.
 */
package lorviDex.channelbank;

import lorviDex.channelstrip3.StandardChannelStrip;
import lorviDex.control3.Control;
import lorviDex.driver.DeviceController;
import lorviDex.lcd.LcdColors;
import lorviDex.mix2.MixContext;
import lorviDex.surface4.SurfaceBase;

import java.util.List;

public final class QuadChannelStrip extends StandardChannelStrip {
	public QuadChannelStrip(DeviceController _controller) {
		super(_controller);
	}

	@Override
	public final int channelCount() {
		return 4;
	}

	@Override
	public final List<Control> createControls(final MixContext context) {
		final List<Control> res=super.createControls(context);

		final LcdColors colors=new LcdColors(context, host, trackTypeA);
		res.add(colors);
		strips.add(colors);
		return res;
	}

	@Override
	public final SurfaceBase createBinding(MixContext context){
		return new QuintChannelStrip.ColorsBinding(host, context, super.createBinding(context));
	}
}
