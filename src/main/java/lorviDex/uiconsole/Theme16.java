/*
 * Mid-size layout that overrides only the bus counts: 12 inputs, 6 mixes and no DCA bus, which
 * getBuses then leaves out.
 */
package lorviDex.uiconsole;

public final class Theme16 extends BaseTheme {
	@Override final void applySizes() {
		inputBus.count = 12;
		auxBus.count = 4;

		fxSendBus.count = 4;
		fxReturnBus.count = 4;

		groupBus.count = 4;
		mixBus.count = 6;
		dcaBus.count = 0;
		mainBus.count = 2;
	}

	@Override public final String getLabel() { return "ui16"; }
}
