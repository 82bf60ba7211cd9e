package org.dranevik.ms.api.web.dto.console;

import lorviDex.annotations.FieldOption;
import lorviDex.choice.Choices;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes the values at data paths: their type and, for values with a value type, the unit,
 * the step and the number of decimals.
 */
public class DataDefinitions {

	@FieldOption
	public List<DataDefinition> definitions = new ArrayList<>();

	public final void add(String path, Property<Object> property) {
		DataDefinition def = new DataDefinition();
		def.path = path;
		def.name = property.getName();
		Object value = property.getValue();
		// The simple class name of the current value, for example "Float". A null value gives no
		// type.
		def.type = value == null ? null : value.getClass().getSimpleName();
		Choices type = property.getValueType();
		// Without a value type, unit stays null and step and decimals stay 0.
		if (type != null) {
			def.unit = type.getUnit();
			def.step = type.step;
			def.decimals = type.getPrecision();
		}
		definitions.add(def);
	}

	/**
	 * The definition of the value at one path.
	 */
	public static class DataDefinition {

		@FieldOption
		public String path;
		@FieldOption(optional = true)
		public String name;
		@FieldOption(optional = true)
		public String type;
		@FieldOption(optional = true)
		public String unit;
		@FieldOption(optional = true)
		public float step;
		@FieldOption(optional = true)
		public int decimals;
	}
}
