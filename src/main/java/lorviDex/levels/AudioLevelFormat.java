package lorviDex.levels;

import lorviDex.format.Formatter2;
import lorviDex.scales.RatioCurve;

/**
 * Value type of an audio level in dB laid out on a fader. By default the travel follows the fader
 * curve of the level parameters: four straight stretches meeting at -60, -30 and -10 dB, the
 * bottom at -90 dB, -10 dB at the middle and +10 dB at the top (see
 * {@link lorviDex.dynamics4.LevelParam}). A subclass may give bands of its own.
 *
 * <p>The conversions go through hooks a subclass overrides under the names its model uses:
 * {@link #valueToPosition(float)} and {@link #positionToValue(float)} between the level and the
 * position, and {@link #fromRaw(float)}, {@link #fromDeviceValue(float)} or
 * {@link #logicalToPosition(float)} (and their reverses) between the number the console sends and
 * the position. By default the console sends the level itself.
 */
public class AudioLevelFormat extends RatioCurve {

	/** Bottom of the fader curve; a level at or below it reads as off. */
	public static final float FLOOR_DB = -90.0F;

	/**
	 * The fader curve as bands: -90 to -60 dB on the first sixteenth of the travel, -60 to -30 on
	 * the next three, -30 to -10 on the next quarter and -10 to +10 dB on the upper half.
	 */
	private static final Band[] FADER_BANDS = {
			Band.create(FLOOR_DB, -60.0F, 64),
			Band.create(-60.0F, -30.0F, 192),
			Band.create(-30.0F, -10.0F, 256),
			Band.create(-10.0F, 10.0F, 512),
	};

	/** The plain fader curve, for {@link #levelToPosition(float)}. */
	private static final RatioCurve FADER = new RatioCurve(FADER_BANDS);

	/** A level on the fader curve, resting at the bottom. */
	public AudioLevelFormat() {
		// The weights 64, 192, 256 and 512 sum to 1024, giving sixteenths of 1, 3, 4 and 8.
		this(FADER_BANDS);
	}

	/** A level on the fader curve; a reset returns it to the given level in dB. */
	public AudioLevelFormat(float defaultLevel) {
		this();
		// Stored as a position on the fader curve: -10 dB gives 0.5, -30 dB gives 0.25.
		this.defaultValue = levelToPosition(defaultLevel);
	}

	/** As {@link #AudioLevelFormat(float)}, with the bit flags of the value type. */
	public AudioLevelFormat(float defaultLevel, byte flags) {
		this(defaultLevel);
		// The flags are set after the default, so the chain of constructors cannot overwrite them.
		this.flags = flags;
	}

	/** A level laid out in the given dB bands instead of the fader curve. */
	public AudioLevelFormat(Band[] bands) {
		super(bands);
		// The leading space lets displayText join number and unit as "3.0 dB".
		this.unit = " dB";
		this.decimals = 1;
	}

	/** Level in dB to its place on the fader curve, whatever bands this value type has. */
	public static float levelToPosition(float level) {
		// Always the fader curve, never the bands of an instance: -10 dB is 0.5 and +10 dB is 1.
		return FADER.toNormalized(level);
	}

	/** Place on the fader curve to the level in dB. */
	public static float positionToLevel(float position) {
		return FADER.fromNormalized(position);
	}

	/** Level to its 0..1 position; by default through the bands of this value type. */
	public float valueToPosition(float value) {
		// Goes to RatioCurve directly. toNormalized here calls back into this hook, so an override
		// must not call toNormalized, or the two recurse without end.
		return super.toNormalized(value);
	}

	/** 0..1 position to the level. */
	public float positionToValue(float position) {
		return super.fromNormalized(position);
	}

	@Override
	public float toNormalized(float value) {
		// Routed through the hook, so overriding valueToPosition changes every conversion built on
		// this one.
		return valueToPosition(value);
	}

	@Override
	public float fromNormalized(float normalized) {
		return positionToValue(normalized);
	}

	/** Number the console sends to the position; by default the number is the level. */
	public float logicalToPosition(float logical) {
		// The chains run fromRaw, fromDeviceValue, logicalToPosition, toNormalized,
		// valueToPosition. An override of one link changes every name above it.
		return toNormalized(logical);
	}

	/** Position to the number the console expects; the reverse of {@link #logicalToPosition}. */
	public float positionToLogical(float position) {
		return fromNormalized(position);
	}

	/** As {@link #logicalToPosition(float)}, under the name the channel models use. */
	public float fromDeviceValue(float value) {
		return logicalToPosition(value);
	}

	/** As {@link #positionToLogical(float)}, under the name the channel models use. */
	public float toDeviceValue(float position) {
		return positionToLogical(position);
	}

	/** As {@link #fromDeviceValue(float)}, under the name the parameter tables use. */
	public float fromRaw(float raw) {
		return fromDeviceValue(raw);
	}

	/** As {@link #toDeviceValue(float)}, under the name the parameter tables use. */
	public float toRaw(float position) {
		return toDeviceValue(position);
	}

	@Override
	public float toIndex(float raw) {
		// By default the raw number is the level in dB itself.
		return fromRaw(raw);
	}

	@Override
	public float fromIndex(float normalized) {
		return toRaw(normalized);
	}

	/** A level at or below the bottom of the fader curve shows as minus infinity. */
	@Override
	public String valueText(float normalized) {
		float level = fromNormalized(normalized);
		// The bottom of the curve, -90 dB and below, reads as minus infinity rather than a number.
		if (level <= FLOOR_DB) {
			return "-\u221e";
		}
		return Formatter2.formatDecimal(level, getPrecision(), true);
	}

	@Override
	public String displayText(float normalized) {
		String text = valueText(normalized);
		// Minus infinity gets no unit; every other level gets " dB" appended.
		return fromNormalized(normalized) <= FLOOR_DB ? text : text + getUnit();
	}
}
