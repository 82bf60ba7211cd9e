/*
 * Builds a five-channel strip on ExtendedChannelStrip, adding an LcdColors control with trackTypeB
 * that is also recorded in strips for flushing. createBinding wraps the parent's binding in
 * ColorsBinding, which forwards assignAll and assign to that inner binding before its own handling
 * and adds an lcd-colors assignment.
 */
package lorviDex.channelbank;

import lorviDex.channel6.Params;
import lorviDex.channelstrip3.ChannelStripBase.ForwardingBinding;
import lorviDex.channelstrip3.ExtendedChannelStrip;
import lorviDex.control3.Control;
import lorviDex.datamodel.PathUtil;
import lorviDex.driver.DeviceController;
import lorviDex.lcd.LcdColors;
import lorviDex.mix2.MixContext;
import lorviDex.surface4.SurfaceBase;

import java.util.List;

public final class QuintChannelStrip extends ExtendedChannelStrip {
	public QuintChannelStrip(DeviceController host) {
		super(host);
	}

	@Override
	public final int channelCount() {
		return 5;
	}

	@Override
	public final List<Control> createControls(final MixContext context) {
		final List<Control> res=super.createControls(context);

		final LcdColors colors=new LcdColors(context, host, trackTypeB);
		res.add(colors);
		strips.add(colors);

		return res;
	}

	@Override
	public final SurfaceBase createBinding(MixContext context){
		return new ColorsBinding(host, context, super.createBinding(context));
	}

	/**
	 * Package-private so QuadChannelStrip in the same package can wrap its binding with it too.
	 */
	static final class ColorsBinding extends ForwardingBinding {
		public ColorsBinding(DeviceController host, MixContext mixContext, SurfaceBase inner) {
			super(host, mixContext, inner);
		}

		@Override
		public final void declareAssignments() {
			super.declareAssignments();

			assignables.put("lcd-colors", control -> {
				// One color layer per channel, 0 to 7, is added to the same control.
				for(int i=0; i<8; i++){
					control.addToFirst(context.layerNamed(i, PathUtil.join("cfg", Params.NameParams.color.key)));
				}
			});
		}
	}
}
