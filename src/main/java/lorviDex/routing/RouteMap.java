package lorviDex.routing;

import lorviDex.host.HostElement;
import lorviDex.sources.ChannelSource;

/**
 * Base of the route maps that a mixer factory hands out as channel sources
 * (mixer13.MixerFactory.createSource): one position of the console object the map is bound to,
 * addressed by its base and mode addresses. As a channel source its primary and secondary bases
 * are those two; a map with more addresses gives the others by overriding. As in
 * {@link ChannelSource}, a lookup without an address gives -1 and a text that is not there null.
 */
public abstract class RouteMap extends HostElement implements ChannelSource {

	public abstract int baseAddress();

	public abstract int modeAddress();

	@Override
	public int primaryBase() {
		// The primary and secondary bases are abstract, so every map gives them; the other lookups
		// default to -1 or null until a subclass overrides them.
		return baseAddress();
	}

	@Override
	public int secondaryBase() {
		return modeAddress();
	}

	@Override
	public int tertiaryBase() {
		// -1 means there is no address, so callers must check for it before using the value as an
		// address or offset.
		return -1;
	}

	@Override
	public int channelOffset(int channel) {
		return -1;
	}

	@Override
	public int bankOffset(int bank) {
		return -1;
	}

	@Override
	public int stepOffset(int step) {
		return -1;
	}

	@Override
	public String nameAt(int channel) {
		return null;
	}

	@Override
	public String labelAt(int channel) {
		return null;
	}

	@Override
	public String shortNameAt(int channel) {
		return null;
	}

	@Override
	public String valueNameAt(int channel) {
		return null;
	}
}
