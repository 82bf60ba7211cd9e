/*
 * Connects a knob to one send: bindData takes the send from an option, labels the knob with its
 * channel's name, hands the channel's colour index to bindIndex, and listens to the send's on
 * switch, level and tap. Each of those changes, and a resize crossing the compact threshold, goes
 * through refreshState, which recomputes the knob's enabled state, shown value and the active
 * flag; activeListener hears when active flips. dispose removes what bindData added.
 */
package lorviDex.dial;

import lorviDex.app.Context;
import lorviDex.binding.WidgetBinder;
import lorviDex.channel5.Channel;
import lorviDex.choice.Choices;
import lorviDex.mixer7.ChannelOption;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.choice.ChoiceOption;
import lorviDex.parameter.ChoiceParameterBase;
import lorviDex.options.OptionList;
import lorviDex.send2.SendParam;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.IndexSelectorBinder;
import lorviDex.widget3.OptionTarget;

public final class SliderBinder extends WidgetBinder<Knob> implements DataListener<Float>, OptionTarget {
	private SendParam sendParam;
	public int index;
	private final IntListener intListener = new IntListener();
	private IndexSelectorBinder observer;
	private final BoolListener boolListener = new BoolListener();
	/**
	 * True for orientation 0; setBounds then tests width rather than height.
	 */
	private boolean reversed;
	/**
	 * Whether the last bounds fell under the five-unit threshold; only its changes trigger a
	 * refresh.
	 */
	private boolean nearLimit;
	public boolean active;
	public Listener activeListener;
	/** The knob tied to the send: the wrapped widget, for the rows that lay it out. */
	public final Knob knob;

	public SliderBinder(Context context_in, Knob target_in) {
		super(context_in, target_in);
		this.knob = target_in;
	}

	public final void setOrientation(@Knob.Mode int mode_in, @Knob.Side int orientation_in) {
		this.reversed = orientation_in == 0;
		((Knob)this.target).configure(mode_in, orientation_in);
	}

	public final void bindIndex(Property<Integer> indexSource_in) {
		// No source restyles the knob through setOption(null); a source gets an
		// IndexSelectorBinder with this binder as its target, kept so dispose can detach it.
		if(indexSource_in == null) {
			this.setOption((ChannelOption) null);
		} else {
			this.observer = new IndexSelectorBinder(indexSource_in, this);
			this.observer.attach();
		}
	}

	public final void bindData(ConsoleBase<?> console_in, ChoiceOption<SendParam> source_in) {
		this.index = source_in.index;
		this.sendParam = source_in.label;
		Channel channel = console_in.getChannelOf(this.sendParam);
		((Knob)this.target).bindLabel(channel.config.name);
		this.bindIndex(channel.config.color);
		if(this.sendParam.onParam != null) {
			this.sendParam.onParam.addListener(this.boolListener);
		}

		if(this.sendParam.level != null) {
			// valueSource and valueChoices are the fields a popup editor reads, as
			// ChoiceSlider.showEditor does.
			Knob knob = (Knob)this.target;
			knob.valueSource = this.sendParam.level;
			knob.valueChoices = this.sendParam.level.getValueType();
			((Knob)this.target).setFormatter(new LabelFormatter(this.sendParam.level.getValueType()));
			this.sendParam.level.addListener(this);
		} else {
			((Knob)this.target).setFormatter(new LabelFormatter(new OptionList("")));
		}

		if (this.sendParam.tap != null) {
			this.sendParam.tap.addListener(this.intListener);
		}

		this.refreshState();
		this.setVisible(true);
	}

	public final void setOption(ChannelOption config_in) {
		if (config_in == null) {
			((Knob) this.target).log("");
		} else {
			((Knob) this.target).log(config_in.description);
		}
	}

	public final void dispose() {
		super.dispose();
		if (this.observer != null) {
			this.observer.detach();
		}

		if (this.sendParam != null) {
			if (this.sendParam.level != null) {
				this.sendParam.level.removeListener(this);
			}

			if (this.sendParam.onParam != null) {
				this.sendParam.onParam.removeListener(this.boolListener);
			}

			if (this.sendParam.tap != null) {
				this.sendParam.tap.removeListener(this.intListener);
			}
		}

	}

	public final void setBounds(float x_in, float y_in, float width_in, float height_in) {
		super.setBounds(x_in, y_in, width_in, height_in);
		float padding = Metrics.unit * 5.0F;
		// Example: with a unit of 2 the threshold is 10, so a reversed binder of width 8 is
		// compact, while a non-reversed one checks its height instead.
		boolean compactRange = this.reversed && width_in < padding || !this.reversed && height_in < padding;
		if (this.nearLimit != compactRange) {
			this.nearLimit = compactRange;
			if (this.sendParam != null) {
				this.refreshState();
			}
		}

	}

	private void refreshState() {
		boolean enabled = this.sendParam.isOn();
		if (((Knob) this.target).isEnabled() != enabled) {
			((Knob) this.target).setEnabled(enabled);
		}

		// Without a level the knob shows 1 when on and 0 when off, active exactly when on; with
		// one it shows the level and is active when on and its offset is above 0.
		if (this.sendParam.hasNoLevel()) {
			if (this.sendParam.isOn()) {
				this.setActive(true);
				((Knob) this.target).setDisplayedValue((Float)1.0F, null);
			} else {
				this.setActive(false);
				((Knob) this.target).setDisplayedValue((Float)0.0F, null);
			}
		} else {
			((Knob) this.target).setDisplayedValue(this.sendParam.level.getValue(), null);
			this.setActive(enabled && ((Knob) this.target).getOffset() > 0.0F);
		}

	}

	private void setActive(boolean isActive_in) {
		// The listener is told only on a real change, not on every refresh.
		if (this.active != isActive_in) {
			this.active = isActive_in;
			if (this.activeListener != null) {
				this.activeListener.onActiveChanged();
			}

		}
	}

	/**
	 * Level changes, and through the inner listeners on-switch and tap changes, ignore the new
	 * value and re-read the whole send.
	 */
	public final void dataChanged(Float newValue, Object origin) {
		this.refreshState();
	}

	final class BoolListener implements DataListener<Boolean> {
		public final void dataChanged(Boolean newValue, Object origin) {
			SliderBinder.this.refreshState();
		}
	}

	final class IntListener implements DataListener<Integer> {
		public final void dataChanged(Integer newValue, Object origin) {
			SliderBinder.this.refreshState();
		}
	}

	public interface Listener {
		void onActiveChanged();
	}

	final class LabelFormatter extends ChoiceParameterBase {
		public LabelFormatter(Choices choices_i) {
			super(choices_i);
		}

		/**
		 * Off whenever the send is off, On when it is on without a level, otherwise the level
		 * formatted by the choices.
		 */
		public final String format(float value) {
			if (!SliderBinder.this.sendParam.isOn()) {
				return "Off";
			} else {
				return SliderBinder.this.sendParam.hasNoLevel() ? "On" : super.format(value);
			}
		}
	}
}
