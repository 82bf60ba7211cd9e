/*
 * Base popup that shows and edits one float property through the value widget in content, with a
 * title that mirrors the value. bindWithMeter wires the property, its Choices meter and a
 * ChannelRef taken from the property into the widget, and registers this popup as a listener so
 * dataChanged refreshes the title. The menu offers pin, a Batch entry for properties linked to a
 * channel, a text Input dialog and Reset. Subclasses must set content before bindWithMeter runs,
 * and dispose removes the listener again.
 */
package lorviDex.fader2;

import lorviDex.app.Context;
import lorviDex.choice.Choices;
import lorviDex.channel5.ChannelRef;
import lorviDex.channels.BatchEditPanel;
import lorviDex.datamodel.Node2;
import lorviDex.delay3.DelayEditDialog;
import lorviDex.base.Grouper;
import lorviDex.menu2.MenuItem;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.popup.AbstractPopup;
import lorviDex.control.ValueWidget;

public abstract class FaderBase<T extends ValueWidget> extends AbstractPopup implements DataListener {
	protected T content;
	protected boolean compact;

	protected Choices meter;
	protected Property<Float> valueSource;
	protected String prefix = null;
	/**
	 * Channel the bound property belongs to, or null when ChannelRef finds none; it gates both the
	 * Batch menu item and its handler.
	 */
	private ChannelRef binding;

	protected FaderBase(Context context) {
		super(context);
	}

	@Override
	public void fillMenu(MenuItem menu) {
		addPinItem(menu);

		// only show for linked channels
		if (binding != null) {
			menu.addItemWithId(2, "Batch", "layers", 0);
		}
		menu.addItemWithId(1, "Input", "text_input", 0);

		menu.addItemWithId(0, "Reset", "undo", 0);
	}

	@Override
	public void menuItemSelected(final int code) {
		super.menuItemSelected(code);
		// Ids match fillMenu: 2 is Batch, 1 is Input, 0 is Reset.
		if (code == 2) {
			// only triggered if channel has been linked above
			if (binding == null) {
				return;
			}
			Node2 ch = binding.channel;
			Grouper groups = new Grouper(context);
			ConsoleBase c = groups.mainFrame.console;
			new BatchEditPanel(context, ch.getName(), c).buildMenu();
		} else if (code == 1) {
			DelayEditDialog txt = new DelayEditDialog(context, valueSource, meter, titleLabel.getText());
			txt.show();

		} else if (code == 0) {
			if (meter == null) {
				return;
			}
			// Reset writes the meter's default, clamped to the meter's range, with this popup as
			// the origin.
			valueSource.setValue(meter.clamp(meter.getDefault()), this);
		}

	}

	public final void setPrefix(String value) {
		prefix = value;
	}

	public void setCompact(boolean value) {
		compact = value;
	}

	public final void bind(Property<Float> property) {
		// The property's own value type serves as the meter.
		bindWithMeter(property, property.getValueType());
	}

	public void bindWithMeter(Property<Float> property, Choices meter) {
		this.meter = meter;
		valueSource = property;
		binding = ChannelRef.fromObservable(property);
		content.bindWithMeter(property, meter);
		// The title is filled from the current value right away instead of waiting for a change
		// notice.
		property.addListener(this);
		updateText(property.getValue());
	}

	@Override
	public void dispose() {
		super.dispose();
		binding = null;
		if (valueSource != null) {
			valueSource.removeListener(this);
		}
	}

	public void updateText(Float value) {
		// The raw value is converted to display units before formatting; the title reads unit then
		// number, with the prefix in front when one is set.
		float v = meter.toDisplay(value);
		String f = meter.format(v);
		if (prefix == null) {
			setTitle(meter.getUnit() + " " + f);
		} else {
			setTitle(prefix + " " + meter.getUnit() + " " + f);
		}
	}

	@Override
	public void dataChanged(Object value, Object origin) {
		Float val = (Float) value;
		updateText(val);
	}
}
