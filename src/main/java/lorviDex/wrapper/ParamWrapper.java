package lorviDex.wrapper;

import lorviDex.choice.Choices;
import lorviDex.parameter.ChoiceParameterBase;

/**
 * A value type shown in another display mode (see {@link Choices#getDisplayMode()}, e.g. 3 for
 * times): every conversion, text and setting is that of the wrapped type.
 */
public class ParamWrapper extends ChoiceParameterBase {
	private final int displayMode;

	public ParamWrapper(Choices inner, int displayMode) {
		super(inner);
		this.displayMode = displayMode;
	}

	@Override
	public int getDisplayMode() {
		// Only the display mode differs. Everything else comes from the wrapped type.
		return displayMode;
	}
}
