package lorviDex.uiconsole;

/**
 * Sixteen-channel layout; like Theme12 it leaves matrixBus.size and dcaBus at values not set here.
 */
public final class Theme16 extends BaseTheme {
	@Override final void applySizes() {
		inputBus.size = 12;
		auxBus.size = 4;

		fxSendBus.size = 4;
		fxReturnBus.size = 4;

		groupBus.size = 4;
		mixBus.size = 6;
		dcaBus.size = 0;
		mainBus.size = 2;
	}

	@Override public final String getThemeName() { return "ui16"; }
}
