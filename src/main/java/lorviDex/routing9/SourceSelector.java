/*
 * Picks the preamp settings behind a channel's current input source: the mode or the channel's
 * source selector chooses one of the channel's routes, and the source id on that route is mapped
 * to a strip, the channel trim or empty settings. Listeners are attached to the routes and
 * selector only while something listens to this binding.
 */
package lorviDex.routing9;

import lorviDex.holder.SourceBinding;
import lorviDex.channel5.Channel;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.InputRouting;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.module.ModuleBase;
import lorviDex.binding7.Binding;

/**
 * Resolves the preamp settings of the source that is currently selected for a channel.
 */
public final class SourceSelector extends SourceBinding {
	private final ConsoleBase<?> sources;
	private final InputRouting source;
	private final FilterSettings config;
	@Marker private final int mode;

	private lorviDex.observe.Property<Integer> selectorParam;

	public SourceSelector(ModuleBase src, Channel route, int mode) {
		this.sources = src;
		this.source = route.config;
		// A channel without routing config has no selector, and each method then returns empty
		// settings or does nothing.
		if(this.source != null) this.selectorParam = this.source.getSourceSelect();
		this.config = route.preamp;
		this.mode = mode;
	}
	/**
	 * Listening to each route start and to the selector lets the binding react when either a route
	 * source or the selection changes; onNoListeners removes the same listeners.
	 */
	@Override public final void onFirstListener() {
		if(this.selectorParam == null) return;
		for(Binding route : this.source.buildRoutes()) {
			route.getStart().addListener(this);
		}
		this.selectorParam.addListener(this);
	}
	@Override public final void onNoListeners() {
		if(this.selectorParam == null) return;
		for(Binding route : this.source.buildRoutes()) {
			route.getStart().removeListener(this);
		}
		this.selectorParam.removeListener(this);
	}
	@Override public final lorviDex.mixer7.PreampSettings createHolder() {
		// Resolve current source index from mode or hardware selector
		if(this.source == null) return new lorviDex.mixer7.PreampSettings();
		Binding[] inputs = this.source.buildRoutes();
		if(inputs.length == 0) return new lorviDex.mixer7.PreampSettings();
		int index = 0;
		// Mode 2 uses the second route, mode 0 follows the selector, any other mode the first.
		if(this.mode == 2) index = 1;
		else if(this.mode == 0) index = this.selectorParam.getValue();
		if(index >= inputs.length) return new lorviDex.mixer7.PreampSettings();
		int value = (Integer) inputs[index].getStart().getValue();
		var src = this.sources;
		int channels = src.strips.size();
		// Input ids map to strips: with 8 strips, 1003 gives strip 3, while 1008 passes the range
		// test but is rejected below.
		if(value >= 1000 && value <= 1000+channels) {
			final int channel = value - 1000;
			if(channel >= channels) return new lorviDex.mixer7.PreampSettings();
			return src.strips.get(channel);
		}
		else if(value >= 2000 && value <= 2000+32 || value == 17000) {
			return new lorviDex.mixer7.PreampSettings(this.config.trim, null);
		}
		return new lorviDex.mixer7.PreampSettings();
	}
}
