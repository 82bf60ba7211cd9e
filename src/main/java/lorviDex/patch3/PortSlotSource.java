/*
 * Looks up gain and phantom settings for the strip a channel is patched to. It uses the first
 * binding's start property as the patch index and listens to that property only while this binding
 * has listeners.
 */
package lorviDex.patch3;

import lorviDex.binding7.Binding;
import lorviDex.channel5.Channel;
import lorviDex.engine.EngineTrack;
import lorviDex.holder.Pair;
import lorviDex.holder.SourceBinding;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.Property;

/**
 * Resolves the preamp settings of the input slot a channel is patched to.
 */
public final class PortSlotSource extends SourceBinding {
	
	private final ConsoleBase<?> patch;
	private final Property<Integer> indexParam;
	private final Channel context;
	
	public PortSlotSource(Channel channel, EngineTrack patch) {
		this.patch = patch;
		this.context = channel;
		Binding[] bindings = channel.config.getBindings();
		if (bindings.length > 0) {
			// Only the first binding is used; with none, every lookup returns default settings.
			indexParam = bindings[0].getStart();
		} else {
			indexParam = null;
		}
	}
	
	@Override
	public final PreampSettings createHolder() {
		if (indexParam == null) {
			return new PreampSettings();
		}
		if (context.routeInfo.bus.type == 1) {
			return new PreampSettings();
		}
		int idx = indexParam.getValue();
		
		int offset = 0;
		// Routes are (index, width) pairs laid out back to back. With routes (0,8),(3,4), index 3
		// and route index 6, the offset reaches 8 and the slot is 8 + 6 % 4 = 10.
		for (Pair stripOffset : patch.routes) {
			if (stripOffset.first == idx) {
				int slotIndex = offset + context.routeInfo.index % stripOffset.second;
				// A slot beyond the strip list gives default settings instead of an out-of-range
				// access.
				if (slotIndex >= patch.strips.size()) {
					return new PreampSettings();
				}
				var strip = patch.strips.get(slotIndex);
				var ps = new PreampSettings(strip.gain, strip.phantom);
				return ps;
			}
			offset += stripOffset.second;
		}
		return new PreampSettings();
	}
	
	@Override
	public final void onFirstListener() {
		if (indexParam == null) {
			return;
		}
		indexParam.addListener(this);
	}
	
	@Override
	public final void onNoListeners() {
		if (indexParam == null) {
			return;
		}
		indexParam.removeListener(this);
	}
}
