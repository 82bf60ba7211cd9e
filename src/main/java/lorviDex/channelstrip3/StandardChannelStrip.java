package lorviDex.channelstrip3;

import lorviDex.control3.Control;
import lorviDex.driver.DeviceController;
import lorviDex.mix2.MixContext;
import lorviDex.surface4.SurfaceBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 8-channel strip surface whose displays are written with device id trackTypeA. It carries the
 * channel controls of ChannelStripBase and the parameter bindings; subclasses give the channel
 * count that identifies their mode and may add controls on top.
 */
public abstract class StandardChannelStrip extends ChannelStripBase {

	public StandardChannelStrip(DeviceController host) {
		super(host);
	}

	@Override
	public List<Control> createControls(MixContext context) {
		ArrayList<Control> controls=new ArrayList<>();
		// The device id every display of this strip is written with; ExtendedChannelStrip passes
		// trackTypeB instead.
		addChannelControls(controls, context, trackTypeA);
		return controls;
	}

	@Override
	public SurfaceBase createBinding(MixContext context) {
		// A new binding on each call; nothing here keeps a reference to it.
		return new ParamBindings(host, context);
	}
}
