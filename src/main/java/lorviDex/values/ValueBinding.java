package lorviDex.values;

import lorviDex.device3.ConfigLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.paramsets.ParamFactory;

/**
 * Value types of the parameters a module builder binds to a channel's inputs.
 */
public final class ValueBinding {

	private ValueBinding() {
	}

	/**
	 * The input a channel takes its signal from, by source id: the kind times 1000, plus 1000, plus
	 * the index of an input channel of the console (kind 0 the main inputs, from 1000; kind 1 the
	 * alternative inputs, from 2000), as a module builder's defaults give them. Nothing
	 * in the tree lists the sources, so the range is one id per input channel of the console, in
	 * channel order; the ids do not depend on the configuration layout the builder passes.
	 */
	public static class ValueRange extends ParamFactory.Range {

		public ValueRange(ConsoleBase<?> console, ConfigLayout layout, int kind) {
			super(1000 * (kind + 1), 1000 * (kind + 1) + Math.max(console.model.inputBus.count - 1, 0), 1, "Input", 0, 0);
		}
	}
}
