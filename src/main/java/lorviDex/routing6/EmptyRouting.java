/*
 * Supplies a routing port description that reports sixteen ports with zero base and zero stride,
 * while its port array is always empty.
 */
package lorviDex.routing6;

import lorviDex.mixer14.ChannelLayout;
import lorviDex.routing4.RoutingPortInfo;

public class EmptyRouting extends RoutingPortInfo {

	protected EmptyRouting(ChannelLayout parent) {
		super(parent);
	}

	@Override
	public final int portCount() {
		return 16;
	}

	@Override
	public final int portStride() {
		return 0;
	}

	@Override
	public final int portBase() {
		return 0;
	}

	@Override
	public final Port[] ports() {
		return new Port[0];
	}
}
