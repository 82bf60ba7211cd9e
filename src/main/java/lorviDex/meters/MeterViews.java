package lorviDex.meters;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.choice.Choices;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.RowLayout;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;

/**
 * Views of the values a dynamics section meters.
 */
public final class MeterViews {
	private MeterViews() {}

	/**
	 * Three readouts side by side (the section's input, its output and a third value), each
	 * showing the value of the property it is bound to.
	 */
	public static class ReadoutPanel extends BaseWidget {
		protected final Readout inputReadout;
		protected final Readout outputReadout;
		protected final Readout gainReadout;

		protected ReadoutPanel(Context context) {
			super(context);
			inputReadout = new Readout(context);
			outputReadout = new Readout(context);
			gainReadout = new Readout(context);
			addChild(inputReadout);
			addChild(outputReadout);
			addChild(gainReadout);
		}

		@Override
		public LayoutItem buildLayout() {
			RowLayout row = new RowLayout(0, Metrics.gap);
			row.add(inputReadout);
			row.add(outputReadout);
			row.add(gainReadout);
			return row.build();
		}

		@Override
		public void dispose() {
			// Unbinding takes each readout's listener off its property, so a disposed panel is no
			// longer updated.
			inputReadout.bind(null);
			outputReadout.bind(null);
			gainReadout.bind(null);
			// Runs last, once the readouts are detached.
			super.dispose();
		}
	}

	/**
	 * A label showing the value of a property: a number formatted with the property's value type
	 * and unit where it has one, any other value as its text. A readout without a property is
	 * hidden.
	 */
	public static final class Readout extends TextLabel {
		private Property<?> source;
		private final DataListener<Object> listener = (value, origin) -> show(value);

		public Readout(Context context) {
			super(context, "");
		}

		@SuppressWarnings({"rawtypes", "unchecked"})
		public void bind(Property<?> property) {
			// The old property's listener goes first, so a rebind leaves just one property driving
			// the label.
			if (source != null) {
				((Property) source).removeListener(listener);
			}
			source = property;
			// A null property leaves the label hidden with its last text.
			if (property == null) {
				setVisible(false);
				return;
			}
			setVisible(true);
			((Property) property).addListener(listener);
			// Shows the current value at once instead of waiting for the next change.
			show(property.getValue());
		}

		private void show(Object value) {
			// Read from the bound property at each call, so the formatting follows the latest
			// bind.
			Choices type = source == null ? null : source.getValueType();
			if (value instanceof Number && type != null) {
				// The raw number is normalized through the value type before it is formatted with
				// its unit.
				setText(type.formatWithUnit(type.toNormalized(((Number) value).floatValue())));
			} else {
				// Null shows as empty text, any other value as its string.
				setText(value == null ? "" : String.valueOf(value));
			}
		}
	}
}
