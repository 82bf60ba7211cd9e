package lorviDex.fields;

import lorviDex.observe.Property;
import lorviDex.params.Param;

/**
 * One setting of a settings group as a settings page edits it: its description (key, label,
 * whether it is hidden) and its value.
 */
public final class SettingField {
	private final Param info;
	/** The value of the setting. */
	public final Property<?> property;

	public SettingField(Param info, Property<?> property) {
		// The description and the value are fixed for the life of the field.
		this.info = info;
		this.property = property;
	}

	/** The key of the setting. */
	public String id() {
		// Shorthand for info().key.
		return info.key;
	}

	/** The description of the setting. */
	public Param info() {
		return info;
	}
}
