/*
 * Text-input row for a string stored under a name in a settings object. It is edited through an
 * Overlay bound to a local value seeded from the store, and typed changes are written back only
 * when checkAvailable allows it.
 */
package lorviDex.option;

import lorviDex.data.DataAdapter;
import lorviDex.app.Context;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.devson.DevsonObject;
import lorviDex.delay3.Overlay;
import lorviDex.stored.StoredString;

public final class TextOption extends OptionItem<Overlay> implements DataListener<String> {
	private final Property<String> valueSource;
	private final Overlay input;

	public TextOption(Context context, String name, DevsonObject data, String defaultValue) {
		this(context, new StoredString(name, data, defaultValue));
	}

	private TextOption(Context context, StoredString valueSource) {
		super(context);
		this.valueSource = valueSource;
		var valueState = DataAdapter.named("");
		valueState.setValue(valueSource.getValue(), this);
		input = new Overlay(context, "");
		setContent(input);
		input.bind(valueState);
		valueState.addListener(this);
	}

	@Override
	public final OptionItem<Overlay> setTitle(String title) {
		// The title also becomes the input's placeholder.
		input.placeholder = title;
		return super.setTitle(title);
	}

	@Override
	public final void dataChanged(String data, Object source) {
		// Changes this row made itself are skipped, so the seed value is never written back to the
		// store.
		if (source != this && checkAvailable()) valueSource.setValue(data, this);
	}
}
