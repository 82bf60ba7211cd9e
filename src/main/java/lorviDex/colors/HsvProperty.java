package lorviDex.colors;

import lorviDex.data.DataAdapter;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * An HSV view of an RGBA colour property. Setting the HSV value writes the colour and notifies
 * the colour's listeners; a change of the colour from elsewhere is read back into the HSV value.
 * The HSV value is one object that listeners may change in place and set again.
 */
public class HsvProperty extends DataAdapter<HsvValue> implements DataListener<RgbaColor> {
	private final Property<RgbaColor> color;

	public HsvProperty(Property<RgbaColor> color) {
		super(color.getValue() == null ? new HsvValue() : HsvValue.from(color.getValue()));
		this.color = color;
		color.addListener(this);
	}

	/** The colour property this view follows. */
	public final Property<RgbaColor> getColor() {
		return color;
	}

	@Override
	public void setValueFrom(HsvValue value, Object sender, Property<HsvValue> origin) {
		RgbaColor target = color.getValue();
		if (target != null && value != null) {
			value.applyTo(target);
			// This view is the sender, so dataChanged below does not read the colour back.
			color.setValue(target, this);
		}
		super.setValueFrom(value, sender, origin);
	}

	@Override
	public void dataChanged(RgbaColor newValue, Object origin) {
		if (origin == this || newValue == null) {
			return;
		}
		HsvValue hsv = getValue();
		if (hsv == null) {
			hsv = new HsvValue();
		}
		hsv.setFrom(newValue);
		currentValue = hsv;
		notifyListeners(origin);
	}

	/** Stops following the colour. */
	public void release() {
		color.removeListener(this);
		clearListeners();
	}
}
