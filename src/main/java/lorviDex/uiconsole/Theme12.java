package lorviDex.uiconsole;

/**
 * Twelve-channel layout; matrixBus keeps the size set by the base applySizes body only if that
 * runs, since this override replaces it entirely.
 */
public final class Theme12 extends BaseTheme {
	@Override final void applySizes() {
		inputBus.size = 8;
		auxBus.size = 4;

		fxSendBus.size = 4;
		fxReturnBus.size = 4;

		groupBus.size = 4;
		mixBus.size = 4;
		dcaBus.size = 0;
		mainBus.size = 2;
	}

	@Override public final String getThemeName() { return "ui12"; }
}
