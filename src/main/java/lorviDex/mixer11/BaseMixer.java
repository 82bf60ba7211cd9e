package lorviDex.mixer11;

import lorviDex.data.AdapterFactory;
import lorviDex.effect.EffectModule;
import lorviDex.error.ChannelRangeException;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.data.DefaultAdapterFactory;
import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.Channel;
import lorviDex.target.Target2;
import lorviDex.message.DeviceMessage;

import java.util.List;

/**
 * Mixer base adding stereo linking, effect port mapping and mix-number lookup.
 */
public abstract class BaseMixer<T extends ChannelLayout> extends ConsoleBase<T> {
	/** The variant of the console model connected; a full (not compact) one unless set. */
	public final Variant variant = new Variant();
	/** The console's bus layout under the name the metering reads it by: the same object as {@link #model}. */
	public final T layout = model;

	public BaseMixer(Target2 storage) {
		super(storage);
	}

	/** The variant of a console model: whether it is a compact one, which offers fewer meters. */
	public static final class Variant {
		public boolean compact;
	}

	/**
	 * Applies the link state the console reported when the connection was set up: one byte per
	 * channel pair, as {@link #applyMask(byte[])} takes it; nothing before the console reported
	 * one.
	 */
	public final void applyData(byte[] data) {
		if (data != null) {
			applyMask(data);
		}
	}

	/**
	 * Links each odd / even channel pair whose entry in the stereo mask is
	 * non-zero and unlinks the others.
	 * 
	 * @param stereoMask one entry per channel pair
	 */
	public final void applyMask(byte[] stereoMask) {
		// An odd input count leaves the last channel out of every pair.
		final int stereoLinkCount = super.model.inputBus.count / 2;
		for (int i = 0; i < stereoLinkCount; i++) {
			// Pair i covers channels 2i and 2i+1; pair 3 covers channels 6 and 7.
			final Channel odd = super.channels[i << 1];
			final Channel even = super.channels[(i << 1) + 1];
			final boolean l = stereoMask[i] != 0;
			odd.routeInfo.linked = l;
			even.standalone = !l;
			if (l) {
				// A linked pair uses the even channel's left source and port as the odd channel's
				// right side.
				odd.sourceRight = even.sourceLeft;
				odd.portRight = even.portLeft;
			} else {
				odd.sourceRight = null;
				odd.portRight = null;
			}
		}
		// Update runs once after all pairs, not per pair.
		super.update();
	}
	
	/**
	 * Does nothing without an effect rack.
	 */
	protected final void mapChannels() {
		if (this.effects == null) {
			return;
		}
		final int effectCount = this.effects.getModuleCount();
		int emIndex = 0;
		// Mono sends are assigned modules first, then stereo sends, sharing one module counter.
		sends:
		for (final BusRouteConfig b : new BusRouteConfig[] { super.model.fxSendBus,
				super.model.fxSend }) {
			for (int index = 0; index < b.count; index++) {
				final Channel ch = super.channels[b.offset + index];
				final EffectModule em = this.effects.modules[emIndex++];
				ch.portLeft = em.inputPorts[0];
				// Only channels that already have a right port get the module's second input.
				if (ch.portRight != null) {
					ch.portRight = em.inputPorts[1];
				}
				// Send mapping stops once every module is used; the return mapping below still
				// runs.
				if (emIndex >= effectCount) {
					break sends;
				}
			}
		}
		// Returns start again from module 0, each taking both output ports.
		emIndex = 0;
		for (final BusRouteConfig b: new BusRouteConfig[] { super.model.fxReturnBus }) {
			for (int index = 0; index < b.count; index++) {
				final EffectModule em = this.effects.modules[emIndex++];
				final Channel ch = super.channels[b.offset + index];
				ch.sourceLeft = em.outputPorts[0];
				ch.sourceRight = em.outputPorts[1];
			}
		}
	}

	protected final int channelIndex(final int mixerIndex)
			throws ChannelRangeException {
		int baseIndex = 0;
		// The base index sums the counts of all buses before the first type 4 bus.
		for (final BusRouteConfig b : super.model.getBuses()) {
			if (b.type == 4) {
				break;
			}
			baseIndex += b.count;
		}
		final int midIndex = super.model.monoMixLimit();
		if (mixerIndex < midIndex) {
			if (mixerIndex < super.model.mixBus.count) {
				return baseIndex + mixerIndex;
			}
			throw new ChannelRangeException("Mix", mixerIndex + 1, super.model.mixBus.count);
		}
		// One index above the mono limit is skipped, so midIndex + 1 maps to stereo mix 0.
		int localIndex = mixerIndex - (midIndex + 1);
		baseIndex += super.model.mixBus.count;
		if (localIndex < super.model.mix.count) {
			return baseIndex + localIndex;
		}
		throw new ChannelRangeException("StMix", localIndex + 1,
				super.model.mix.count);
	}

	/**
	 * A message the console model is told of. The base takes nothing from it; models that keep
	 * state the console reports (such as their bus counts) override it.
	 */
	public void onMessage(final DeviceMessage message) {
	}

	/** The channels of the bus, in order (see {@link #createPresenter(BusRouteConfig)}). */
	public final List<Channel> getChannels(final BusRouteConfig bus) {
		return createPresenter(bus);
	}

	@Override
	public AdapterFactory createMetering() {
		return new DefaultAdapterFactory(getConnection());
	}
}
