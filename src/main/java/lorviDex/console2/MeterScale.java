package lorviDex.console2;

/**
 * The scale of the raw meter bytes of the console's metering packets.
 */
final class MeterScale {

	private MeterScale() {
	}

	/** A raw meter byte (0 to 255) as a level from 0 (silence) to 1 (full scale), linear. */
	static float normalize(int raw) {
		// Example: 255 gives 1.0 and 128 about 0.502; values outside 0 to 255 are not clamped.
		return raw / 255f;
	}
}
