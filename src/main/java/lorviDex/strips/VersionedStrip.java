package lorviDex.strips;

import lorviDex.builder.NodeBuilder;
import lorviDex.wrap.OwnerContext;

/**
 * A strip of a firmware that has the "v645" switch set: it wraps the strip the device would make
 * otherwise. Nothing in the program declares other names for that firmware, so it names the
 * channel's switches as the wrapped strip does.
 */
public final class VersionedStrip implements Strip, OwnerContext {
	private final OwnerContext base;

	/** Wraps the strip the builder's device makes otherwise; the builder is the same as the wrapped strip's. */
	public VersionedStrip(Strip base, NodeBuilder<?> builder) {
		// The wrapped strip must also be an OwnerContext, or the cast throws; the builder is not
		// kept.
		this.base = (OwnerContext) base;
	}

	@Override
	public String getKey() {
		// Each key comes unchanged from the wrapped strip.
		return base.getKey();
	}

	@Override
	public String getMixKey() {
		return base.getMixKey();
	}

	@Override
	public String paramKey(String name) {
		return base.paramKey(name);
	}
}
