package lorviDex.properties;

import lorviDex.data.DataAdapter;

/**
 * A text property of the app named by its key (e.g. a window setting that the general settings
 * page lists); it holds its text, empty until set.
 */
public class Property extends DataAdapter<String> {

	/** The key the property is named by. */
	public final String key;

	public Property(String key) {
		super("");
		this.key = key;
		this.name = key;
	}
}
