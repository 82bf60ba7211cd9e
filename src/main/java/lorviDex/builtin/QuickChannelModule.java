/*
 * Builds the Quick Channel page, activity type 150, whose content view follows a channel's "qc"
 * property set. On binding, the view reads the filter-type parameter, listens to it and builds a
 * strip that matches the type. Each later change to that parameter rebuilds the strip. The child
 * swap is deferred, so the old strip stays in place until the scheduled action runs. Release
 * removes the listener again.
 */
package lorviDex.builtin;

import lorviDex.automix2.EffectDevice;
import lorviDex.automix2.OverviewDevice;
import lorviDex.channel5.Channel;
import lorviDex.channel8.QuickChannelState;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.page.PageContext;
import lorviDex.channel6.Params;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.quickfx.DynamicsStrip;
import lorviDex.quickfx.EqCompStrip;
import lorviDex.quickfx.ToneStrip;
import lorviDex.task.DeferredAction;
import lorviDex.widget.ViewBase;
import lorviDex.widgets.ContentWidget;

/**
 * The Quick Channel module.
 */
public final class QuickChannelModule extends EffectDevice<ViewBase> {

	public QuickChannelModule(PageContext page, int moduleIndex) {
		super(page, 150, moduleIndex);
	}

	@Override
	public String getName() {
		return "Quick Channel";
	}

	@Override
	public ViewBase selectNext() {
		return new QuickChannelProcessor(context);
	}

	public static final class QuickChannelProcessor extends ViewBase implements DataListener {
		private Property<Integer> gainParam;
		private QuickChannelState selectedChannel;

		public QuickChannelProcessor(Context context) {
			super(context);
		}

		@Override
		public void handleInput(OverviewDevice g) { }

		@Override
		public void bindData(Channel channel, ConsoleBase<?> console) {
			// Channels without a "qc" branch get an inactive view, and gainParam keeps whatever it
			// held before.
			selectedChannel = (QuickChannelState) channel.properties.find("qc");
			if (selectedChannel == null) {
				setActive(false);
				return;
			}

			gainParam = selectedChannel.getAdapter(Params.filterType);
			// The view registers itself as a listener, so dataChanged rebuilds the strip whenever
			// the filter type changes; onRelease removes that registration.
			gainParam.addListener(this);
			// Builds the first strip right away from the current value so the page is not empty
			// before any change arrives.
			buildEffectChain(gainParam.getValue());

			setActive(true);
		}

		@Override
		public void onRelease() {
			super.onRelease();
			// gainParam stays null until a channel with "qc" has been bound, hence the check.
			if (gainParam != null) gainParam.removeListener(this);
		}

		/**
		 * Chooses the strip by type and binds its knobs to the named adapters of selectedChannel.
		 * A null type throws NullPointerException when unboxed in the first comparison. Types 0,
		 * 10 and other unlisted values leave effect null, so the view ends up with no child.
		 */
		private void buildEffectChain(Integer element) {
			ContentWidget effect = null;
			if (element == 9) {
				// type 9: low, mid, high, high-pass and compressor
				ToneStrip processor = new ToneStrip(context);
				effect = processor;
				processor.lowKnob.bindValue(selectedChannel.getAdapterByName("low"));
				processor.midKnob.bindValue(selectedChannel.getAdapterByName("mid"));
				processor.highKnob.bindValue(selectedChannel.getAdapterByName("high"));
				processor.hpfKnob.bindValue(selectedChannel.getAdapterByName("hpf"));
				processor.compKnob.bindValue(selectedChannel.getAdapterByName("comp"));
			} else if (element == 8 || element == 7 || element == 6) {
				// types 6 to 8: mode, low, mid, high and compressor
				EqCompStrip gate = new EqCompStrip(context);
				effect = gate;
				gate.header.bind(selectedChannel.title());
				gate.modeSelector.bind(selectedChannel.getAdapterByName("mode"));
				gate.lowKnob.bindValue(selectedChannel.getAdapterByName("low"));
				gate.midKnob.bindValue(selectedChannel.getAdapterByName("mid"));
				gate.highKnob.bindValue(selectedChannel.getAdapterByName("high"));
				gate.compKnob.bindValue(selectedChannel.getAdapterByName("comp"));
			} else if (element == 5) {
				// type 5: mode, weight and limiter
				DynamicsStrip compressor = new DynamicsStrip(context);
				effect = compressor;
				compressor.header.bind(selectedChannel.title());
				compressor.modeSelector.bind(selectedChannel.getAdapterByName("mode"));
				compressor.weightKnob.bindValue(selectedChannel.getAdapterByName("weight"));
				// Type 5 reuses the dynamics strip but relabels its compressor knob and leaves the
				// gate knob unbound.
				compressor.compKnob.setLabel("Limiter");
				compressor.compKnob.bindValue(selectedChannel.getAdapterByName("comp"));
			} else if (element == 4 || element == 3 || element == 2 || element == 1) {
				// types 1 to 4: mode, weight, compressor and gate
				DynamicsStrip compressor = new DynamicsStrip(context);
				effect = compressor;
				compressor.header.bind(selectedChannel.title());
				compressor.modeSelector.bind(selectedChannel.getAdapterByName("mode"));
				compressor.weightKnob.bindValue(selectedChannel.getAdapterByName("weight"));
				compressor.compKnob.bindValue(selectedChannel.getAdapterByName("comp"));
				compressor.gateKnob.bindValue(selectedChannel.getAdapterByName("gate"));
			}

			// Copies the reference into a variable that is effectively final so the lambda can
			// capture it.
			ContentWidget wrapper = effect;
			// The swap runs later through DeferredAction. Layout runs only if the view already has
			// a positive width, since an unsized view is laid out when it first gets bounds.
			new DeferredAction(() -> {
				removeChildren(children);
				if (wrapper != null) addChild(wrapper);
				if (width > 0) layout();
			}).schedule();
		}

		@Override
		public void layout() {
			// The view has at most the one strip child, which fills all of its bounds.
			if (children.isEmpty()) return;
			children.get(0).setBounds(x, y, width, height);
		}

		@Override
		public void dataChanged(Object value, Object origin) {
			// The value is cast to Integer, so the filter-type property must carry Integer values.
			buildEffectChain((Integer) value);
		}
	}
}
