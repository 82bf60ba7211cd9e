/*
 * An editable setting with a key, title and group, and optionally a default value converter and
 * choices; lock makes it read-only and returns the same object for chaining.
 */
package lorviDex.settings4;

import lorviDex.choice.Choices;
import lorviDex.convert.ValueConverter;

public final class Setting extends BaseSetting<Object> {	
	public boolean hidden = false;
	public ValueConverter defaultValue;
	public Choices converter;

	public Setting(String key, String title, String group) {
		super(title, group);
		this.editable = true;
		this.key = key;
	}
	
	public Setting(String key, String title, String group, ValueConverter defaultValue) {
		super(title, group);
		this.editable = true;
		this.key = key;
		this.defaultValue = defaultValue;
	}
	
	public final Setting lock() {
		editable = false;
		return this;
	}
}
