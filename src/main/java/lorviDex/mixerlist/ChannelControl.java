package lorviDex.mixerlist;

import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.ParentNode;
import lorviDex.datamodel.TypedKey;
import lorviDex.model2.FloatValue;
import lorviDex.params.Param;
import lorviDex.observe.Property;

/**
 * Control of a channel within a mix.
 */
public interface ChannelControl extends ParentNode {
	default Channel getChannel() { return null; }
	FloatValue getCurve();

	default boolean isActive() { return true; }

	/**
	 * The model the control's meter values arrive in: its parent, where the control's own name is
	 * the path that a sink made for it follows.
	 */
	default ContainerNode getMeterSource() { return getParent(); }
	/**
	 * Each setter registers the control under a fixed parameter key; the keys differ from the
	 * method names (mute goes under solo, level under mode).
	 */
	default void setEnabled(Property<Boolean> control) {
		addTypedProperty(Params.enabled, control);
	}
	default void setMuted(Property<Boolean> control) {
		addTypedProperty(Params.solo, control);
	}
	default void setLevel(Property<Integer> control) {
		addTypedProperty(Params.mode, control);
	}
	default void setPan(Property<Integer> control) {
		Param prop = addTypedProperty(Params.AmmParams.ammSource, control);
		// Pan also applies its node's style once it is registered.
		prop.getStyle().apply();
	}
	default void setGain(Property<Float> control) {
		addTypedProperty(Params.AmmParams.ammWeight, control);
	}

	/**
	 * Control bound to a channel, with an unscaled curve.
	 */
	class ChannelControlItem extends ContainerNode implements ChannelControl {
		private final Channel channel;
		public FloatValue curve = new FloatValue();

		public ChannelControlItem(Channel route) {
			channel = route;
			// Identity range: curve values pass through unscaled.
			curve.range = value -> value;
		}

		@Override
		public final Channel getChannel() {
			return channel;
		}

		@Override
		public FloatValue getCurve() {
			return curve;
		}
	}

	/**
	 * Placeholder control with no channel and a null curve.
	 */
	final class NullChannelControl extends ContainerNode implements ChannelControl {
		@Override
		public final FloatValue getCurve() {
			return null;
		}
	}
}
