package lorviDex.preset2;

import lorviDex.bindings.ParamFactory;
import lorviDex.choice.ChoiceItem;
import lorviDex.control.ValueController;
import lorviDex.convert.ConverterRegistry;
import lorviDex.datamodel.Node2;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonValue;
import lorviDex.devson.DevsonException;
import lorviDex.errors.AppException;
import lorviDex.geometry.GeoMath;
import lorviDex.search.Results;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.choice.Choices;
import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implementation of preset restorer.
 */
public abstract class PresetBase {

	/** The console source. */
    public final ConsoleBase<?> source;
    public final ValueController settings;

	protected final ConverterRegistry converter = new ConverterRegistry();
	public final List<String> errors = new ArrayList<>();
	public final List<String> warnings = new ArrayList<>();
	protected final PropertyBroadcaster broadcaster;
    protected DevsonObject data = new DevsonObject();

    
	protected PresetBase(ConsoleBase<?> source, ValueController settings, PropertyBroadcaster broadcaster) {
		this.source = source;
		this.settings = settings;
		this.broadcaster = broadcaster;
	}

	
	public PresetBase(PresetBase other) {
		this.source = other.source;
        this.settings = other.settings;
        this.broadcaster = other.broadcaster;
    }


	/**
	 * Preset data used to perform restore/merge operations.
	 */
	public void setData(DevsonObject data) {
		this.data = data;
    }

	
	public DevsonObject getMeta() {
		return buildData();
    }

	
	protected abstract DevsonObject buildData();
	
	
	/**
	 * Writes the property's current value under key, mapped into the nominal range when it has a
	 * choice type; a null property writes nothing.
	 */
	@SneakyThrows
	public final void writeValue(DevsonObject target, String key, Property property, int type) {
		if(property == null) return;
		// current value
		Object value = property.getValue();
		// get native value type
		Choices choices = property.getValueType();
		// convert number ranges
		if(choices != null) {
			// normalize
			float nominal = (Float) converter.convert(value, value.getClass(), Float.class);
			// Value is normalized and then mapped to nominal units; type 1 also subtracts the
			// model offset, the reverse of the add in applyMapped.
			nominal = choices.toNormalized(nominal);
			// scale to map range
			nominal = choices.fromIndex(nominal);
			// convert to host value
			if(type == 1) nominal -= source.model.getLevel();
			// parse number value
			if(value.getClass() == Integer.class) value = Math.round(nominal);
			else value = converter.convert(nominal, Float.class, value.getClass());
		}
        // empty value
        if(value == null) return;
        // save all data types
        if(value instanceof Boolean) target.putBoolean(key, (Boolean) value);
        else if(value instanceof Float) target.putFloat(key, (Float) value);
        else if(value instanceof String) target.putString(key, (String) value);
        else if(value instanceof Integer) target.putInt(key, (Integer) value);
        else throw new DevsonException("Unknown data type: " + value.getClass() + " of " + key);
    }

    
    /**
     * Updates a parameter unless it already holds the given value.
     */
    protected final <T> void applyValue(Property<T> mapping, T value) {
    	// don't apply the same value again
    	if(value.equals(mapping.getValue())) return;
    	// Skips the write when equal; value must not be null.
    	settings.setValue(mapping, value);
    }
	
	
	public interface Transform {
		float process(float value, Choices choices) throws AppException;
	}
    
	protected final void applyProperty(Results.Entry<Node2> entry, DevsonObject json) {
		applyProperty(entry, json, (float value, Choices choices) -> value);
	}

	
	/**
	 * Rewrites "*" keys in json to "." before lookup, so names match node keys; a missing key is
	 * skipped silently.
	 */
	protected final void applyProperty(Results.Entry<Node2> entry, DevsonObject json, Transform transform) {
    	String name = entry.key;
    	// replace wildcard key names
    	normalizeWildcards(json);
    	// try to apply
    	DevsonValue stored = json.getValue(name);
    	if(stored == null) return;
    	Node2 mapping = entry.node;
    	applyMapped(mapping, stored, transform, name);
	}
    
    
    /**
     * Writes a stored value into the node's default adapter, adding to warnings or errors instead
     * of throwing for unusable data.
     */
    protected final void applyMapped(Node2 mapping, DevsonValue stored, Transform transform, String name) {
		// get property object
		Property content = mapping.getDefaultAdapter();
		if(content == null) {
			warnings.add("'" + name + "' not available");
			return;
		}
    	// get value with native type.
		Object restored = stored.items.get(0);
		Object value = content.getValue();
		// check for value type chooser
    	Choices chooser = content.getValueType();
		// apply converted value
    	if(chooser != null) {
    		// check for incompatible type
    		if(!(restored instanceof Number)) {
    			warnings.add("'" + name + "' has invalid data type");
    			return;
    		}
    		// convert stored number to float
    		float storedValue = ConverterRegistry.FLOAT.convert(restored).floatValue();
    		float nominal;
    		try {
    			// get native value to fit user range
    			nominal = transform.process(storedValue, chooser);
    		} catch(AppException ex) {
    			warnings.add(ex.getMessage());
    			return;
    		}
    		// convert to host range
    		if(mapping.getProperty().type == 1) nominal += source.model.getLevel();
    		// check if out of option bounds
    		ChoiceItem[] items = chooser.getItems();
			// For a fixed option list, the value must match one option exactly or nothing is
			// written, without a warning.
			if(!chooser.acceptsAnyValue() && items != null && items.length > 0) {
				boolean matches = false;
				for(ChoiceItem item : items) { if(item.value == nominal) { matches = true; break; } }
				if(matches == false) return;
			}
    		// fetch normalized value
    		float normalized = chooser.toIndex(nominal);
    		// check if out of bounds
    		if(normalized < 0F || normalized > 1F) {
    			// A warning is added only when clamping changes the formatted text, so rounding
    			// noise at the edges stays quiet.
    			String unclampedText = chooser.format(normalized);
    			normalized = GeoMath.clamp(normalized);
    			String clampedText = chooser.format(normalized);
    			// only log if value changed
    			if(!unclampedText.equals(clampedText)) warnings.add("'" + name + "' is out of bounds, using " + chooser.format(normalized) + " instead of " + unclampedText);
    		}
    		// quantise value
			nominal = chooser.quantize(normalized);
    		// check if no change
    		if(value instanceof Float) {
    			// A float property already at the same quantized step is left alone.
    			if(chooser.quantize(chooser.toNormalized((float) value)) == nominal) return;
    		} // else implicit change
    		// convert back to value range
    		restored = chooser.toValue(nominal);
    		// parse number value
    		if(value.getClass() == Integer.class) value = Math.round((float) restored);
    		else value = converter.convert(restored, Float.class, value.getClass());
    		// set restored value
    		applyValue(content, value);

    	} else {
    		// else try to apply direct value
    		Class fromClass = restored.getClass();
    		Class toClass = value.getClass();
			// apply converted value
    		if(fromClass != toClass) {
    			// convert long values to integers
    			if(content instanceof ParamFactory) {
    				// A ParamFactory gets Long narrowed to Integer and skips the general
    				// conversion below.
    				if(fromClass == Long.class) restored = converter.convert(restored, fromClass, Integer.class);
    				applyValue(content, restored);
    				return;
    			}
    			// try converting value to correct data type
    			restored = converter.convert(restored, fromClass, toClass);
    			// A null from the converter means no conversion exists for this pair of types.
    			if(restored == null) {
    				errors.add("Could not restore " + name + ":" + fromClass + " != " + toClass);
    				return;
    			}
    		}
    		// set restored value
    		applyValue(content, restored);
    	}
    }


	/**
	 * Replace an asterisk by a dot to match the key names of a node tree.
	 */
    private static void normalizeWildcards(DevsonObject json) {
		// Keys are gathered first because changing the map while iterating its entries would fail.
		final List<String> keys = new ArrayList<>();
		for(Map.Entry<String, DevsonValue> e : json.values.entrySet()) if(e.getKey().contains("*")) keys.add(e.getKey());
		for(String k : keys) {
			DevsonValue value = json.values.remove(k);
			json.values.put(k.replace('*', '.'), value);
		}
    }
	
}
