package lorviDex.fxparams;

import lorviDex.convert.ConverterRegistry;
import lorviDex.data.DataAdapter;
import lorviDex.mixer7.ConsoleBase;

/**
 * The on switch of one effect slot, addressed "fx.N.on" with N the one-based slot number. It is
 * registered with the console's dispatcher so the console's value reaches it.
 */
public class FxOnSwitch extends DataAdapter<Boolean> {

	public FxOnSwitch(ConsoleBase<?> console, int slotIndex) {
		// The slot index is zero-based, so slot 0 is addressed "fx.1.on". It reads false until a
		// value arrives.
		super(console.getConnection(), "fx." + (slotIndex + 1) + ".on", Boolean.FALSE, ConverterRegistry.BOOLEAN);
		console.getConnection().onRemoved(this);
	}
}
