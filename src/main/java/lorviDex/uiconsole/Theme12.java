/*
 * Smaller layout that overrides only the bus counts: 8 inputs, 4 mixes and no DCA bus, which
 * getBuses then leaves out.
 */
package lorviDex.uiconsole;

public final class Theme12 extends BaseTheme {
	@Override final void applySizes() {
		inputBus.count = 8;
		auxBus.count = 4;

		fxSendBus.count = 4;
		fxReturnBus.count = 4;

		groupBus.count = 4;
		mixBus.count = 4;
		dcaBus.count = 0;
		mainBus.count = 2;
	}

	@Override public final String getLabel() { return "ui12"; }
}
