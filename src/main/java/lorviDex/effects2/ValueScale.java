package lorviDex.effects2;

public final class ValueScale {

	/**
	 * Converts a raw value centred on 0x8000 into tenths.
	 * @param raw raw value
	 * @return Scaled value
	 */
	public static float fromRaw(final int raw) {
		// Example: raw 0x8000 + 25 gives 2.5; raw below 0x8000 gives a negative value.
		return (raw - 0x8000) / 10f;
	}
}
