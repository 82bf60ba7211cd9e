package lorviDex.subscription;

import lorviDex.choice.Choices;
import lorviDex.items.ListItem;
import lorviDex.devson.DevsonException;
import lorviDex.convert.ConverterRegistry;
import lorviDex.geometry.GeoMath;
import lorviDex.observe.Property;

/**
 * Reads and writes property values, converting them according to a subscription binding.
 */
public final class ValueAdjuster {

	/** Converts values between types */
	private final ConverterRegistry converter = new ConverterRegistry();

	/**
	 * Get a value from a property
	 *
	 * @param accessor The data to get the value from
	 * @param binding  A binding which can be used to interpret the value further
	 * @return The value of the data
	 */
	public final Object getValue(Property accessor, String binding) {
		Choices type;
		if( (type = accessor.getValueType()) != null ) {
			Object value = accessor.getValue();
			// The stored value is converted to Float before normalizing, so any numeric or
			// convertible type works; a null value here would fail on getClass.
			float norm = type.toNorm((Float) converter.convert(value, value.getClass(), Float.class));
			// Only the exact binding "norm" returns the normalized float; any other binding,
			// including an unknown one, gets the scaled value.
			return binding.equals("norm") ? norm : type.normToScaled(norm);
		}
		return accessor.getValue();
	}

	/**
	 * Sets the value of a property.
	 *
	 * @param accessor The data to set the value for
	 * @param binding  A binding which can be used to interpret the value further
	 * @param value    The new value
	 * @return the value
	 * @throws DevsonException if the value cannot be set
	 */
	public final Object setValue(Property accessor, String binding, Object value) throws DevsonException {
		// Null is rejected up front because convert and the constraint checks call getClass on the
		// value.
		if( value == null ) {
			throw new DevsonException("Value can't be null");
		}

		// From here, we will try to use conversion to handle cases where the value type is different to the current
		// type.
		Object current = accessor.getValue();

		// If the field has a value type, clamp and quantize the normalized value
		Choices type;
		if( (type = accessor.getValueType()) != null ) {
			float floatVal = (Float) convert(Float.class, value);
			// A "norm" value is clamped directly; otherwise it is mapped from scaled to normalized
			// first, then clamped.
			float newVal = binding.equals("norm") ? GeoMath.clamp(floatVal) : GeoMath.clamp(type.scaledToNorm(floatVal));
			// Quantizing happens in normalized space, before mapping back to the type's own
			// representation.
			newVal = type.fromNorm(type.quantize(newVal));
			// The result is converted to the class of the current value so the property keeps its
			// stored type.
			accessor.setValue(convert(current.getClass(), newVal), this);
			return getValue(accessor, binding);
		}

		// Check text constraints, then set the value and return the (possibly converted) value
		Object val = convert(current.getClass(), value);
		// Text constraints apply only when the current value is a String; every channel item must
		// accept it, not just one.
		if( current.getClass() == String.class ) {
			String text = (String) val;
			ListItem[] items = accessor.getChannels();
			if( items != null ) {
				for(ListItem item : items ) {
					if( !item.accepts(text)) {
						throw new DevsonException("Invalid text " + text + ". Must match constraints for this field");
					}
				}
			}
		}
		accessor.setValue(val, this);
		return getValue(accessor, binding);
	}

	/**
	 * If the value is already of the target type, the value is returned. If not, it is converted to the target type.
	 */
	private Object convert(Class targetType, Object value) {
		// Returns the value unchanged when the types already match, skipping the registry.
		Class fromType = value.getClass();
		if( targetType == fromType ) {
			return value;
		} else {
			return converter.convert(value, fromType, targetType);
		}
	}

}
