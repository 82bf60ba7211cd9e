package lorviDex.channelstrip3;

import lorviDex.control3.Control;
import lorviDex.driver.DeviceController;
import lorviDex.mix2.MixContext;
import lorviDex.surface4.SurfaceBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 8-channel strip surface whose displays are written with device id trackTypeB, the id of the
 * extension unit. Controls and bindings are those of ChannelStripBase; subclasses give the channel
 * count that identifies their mode and may add controls on top.
 */
public abstract class ExtendedChannelStrip extends ChannelStripBase {

	public ExtendedChannelStrip(DeviceController host) {
		super(host);
	}

	@Override
	public List<Control> createControls(MixContext context) {
		ArrayList<Control> controls=new ArrayList<>();
		// The device id every display of this strip is written with; otherwise the controls are
		// built as in StandardChannelStrip.
		addChannelControls(controls, context, trackTypeB);
		return controls;
	}

	@Override
	public SurfaceBase createBinding(MixContext context) {
		// A new binding on each call; it does not depend on the device id, so both strip kinds
		// bind the same way.
		return new ParamBindings(host, context);
	}
}
