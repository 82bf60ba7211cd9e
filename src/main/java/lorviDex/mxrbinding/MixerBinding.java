/*
 * Picks the preamp settings a strip's send slot shows from the first binding in the strip's
 * config. When that binding's end value is 0, its start value indexes module.strips; otherwise
 * slot 0 falls back to the strip's own trim and other slots get empty settings. Listeners sit on
 * the binding only while this binding has listeners itself.
 */
package lorviDex.mxrbinding;

import lorviDex.binding7.Binding;
import lorviDex.channel5.Channel;
import lorviDex.channel6.FilterSettings;
import lorviDex.holder.SourceBinding;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mxr.MixerModule;

public final class MixerBinding extends SourceBinding {
	private Binding		control = null;
	private final ConsoleBase<?> module;
	private final Channel strip;
	private final int	 index;


	public MixerBinding(Channel strip, MixerModule module, int index) {
		this.strip = strip;
		this.module = module;
		this.index = index;
		Binding[] controls = strip.config.getBindings();
		// Only the first binding is used; with none, control stays null.
		if(controls.length == 0) return;
		control = controls[0];
	}

	@Override
	public final PreampSettings createHolder() {
		if(control == null) {
			if(index == 0) return defaultSlot();
			return new PreampSettings();
		}
		// Example: start 5 and end 0 with 32 strips returns strips.get(5); start 40 returns empty
		// settings.
		if(((Integer) control.getEnd().getValue()) != 0) {
			if(index == 0) return defaultSlot();
			return new PreampSettings();
		}
		int idx = (Integer) control.getStart().getValue();
		if(idx >= module.strips.size())
			return new PreampSettings();
		else return module.strips.get(idx);
	}

	private PreampSettings defaultSlot() {
		FilterSettings p = strip.preamp;
		return p == null?new PreampSettings():new PreampSettings(p.trim, null);
	}

	@Override
	public final void onFirstListener() {
		if(control != null) {
			control.getStart().addListener(this);
			control.getEnd().addListener(this);
		}
	}

	@Override
	public final void onNoListeners() {
		if(control != null) {
			control.getStart().removeListener(this);
			control.getEnd().removeListener(this);
		}
	}
}
