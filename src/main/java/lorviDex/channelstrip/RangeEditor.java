package lorviDex.channelstrip;

import lorviDex.app.Context;
import lorviDex.bindings.Selectors;
import lorviDex.base.BaseWidget;
import lorviDex.config.FloatSetting;
import lorviDex.delay3.DelayField;
import lorviDex.devson.DevsonObject;
import lorviDex.layer.Parameter2;
import lorviDex.layer.ParameterListener;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.notify.NoticeDispatch;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.choice.Choices;
import lorviDex.widget2.LayoutItem;

/**
 * Displays a range of values.
 */
public final class RangeEditor extends BaseWidget implements ParameterListener, ClickListener {
	/**
	 * Minimum value editor
	 */
	public final DelayField minValue = new DelayField(context, "Minimum value");
	/**
	 * Maximum value editor
	 */
	public final DelayField maxValue = new DelayField(context, "Maximum value");
	/**
	 * Text to show if the control has no output action, or null
	 */
	public String message;
	/**
	 * True if this editor started {@link #valueSource}
	 */
	public boolean active;
	/**
	 * The setup to read output value range from, or null
	 */
	public Parameter2 valueSource;
	/**
	 * Settings to update
	 */
	public DevsonObject settings;

	/**
	 * Creates a range editor.
	 *
	 * @param context App data
	 */
	public RangeEditor(Context context) {
		super(context);
		addWidget(minValue);
		addWidget(maxValue);
	}

	/**
	 * The DelayField listeners are cleared so the fields no longer call back into this editor once
	 * it is disposed.
	 */
	@Override
	public void dispose() {
		super.dispose();
		minValue.listener = null;
		maxValue.listener = null;
		// The source is stopped only if this editor started it; a source that was already active
		// stays running.
		if (active) {
			valueSource.removeListener(this);
			valueSource.enqueueStop();
		}
	}

	@Override
	public LayoutItem createLayout() {
		LinearLayout row = new RowLayout(0, Metrics.gap);
		row.addChild(minValue);
		row.addChild(maxValue);
		return row.getLayout();
	}

	@Override
	public void onValueChanged(Object source, int property) {
		// Unused
	}

	@Override
	public void onRepaint() {
		// Unused
	}

	@Override
	public void onActiveChanged(boolean changed) {
		// Only reacts when the source has become active, because getRange() is read from it.
		if (!changed) {
			return;
		}
		// Old bindings are released before the fields are rebound to the range or to the message
		// handler.
		minValue.dispose();
		maxValue.dispose();
		Choices range;
		if ((range = valueSource.getRange()) == null) {
			// Can not link to a non-value action, disable
			message = "Action has no value";
			// With no range, clicking either field reports message through onClick.
			minValue.listener = this;
			maxValue.listener = this;
		} else {
			// Show value range
			(minValue).setSource(new Selectors.AssistSelector<>(new FloatSetting("minValue", settings, 0f), new ValueRangeSource(range, 0)));
			(maxValue).setSource(new Selectors.AssistSelector<>(new FloatSetting("maxValue", settings, 1f), new ValueRangeSource(range, 1)));
		}
	}

	@Override
	public void onClick(int id) {
		// Called only by the fields this editor listens to, once message has been set.
		NoticeDispatch.report(context, message, 0);
	}

	/**
	 * Value source that delegates to another one, with a fixed initial value.
	 */
	static final class ValueRangeSource extends Choices {
		/**
		 * The source for the value
		 */
		private final Choices source;
		/**
		 * The initial value: zero for the minimum, 1 for the maximum.
		 */
		private final float initial;

		private ValueRangeSource(Choices source, float initial) {
			super(source.step);
			this.source = source;
			this.initial = initial;
		}

		@Override
		public float getDefault() {
			return initial;
		}

		@Override
		public float fromNormalized(float v) {
			return source.toValue(v);
		}

		@Override
		public float toNormalized(float v) {
			return source.toPosition(v);
		}

		@Override
		public String formatValue(float v) {
			return source.formatValue(v);
		}

		@Override
		public String formatWithUnit(float v) {
			return source.formatWithUnit(v);
		}

		@Override
		public String getUnit() {
			return source.getUnit();
		}
	}
}
