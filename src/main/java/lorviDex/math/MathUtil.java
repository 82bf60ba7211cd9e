package lorviDex.math;

import lorviDex.dynamics4.IndexMapper;
import lorviDex.util.Functions;

/**
 * Number conversions shared by the scales and parameter codecs. Device values travel as whole
 * numbers in the same unit the scales show (a level of -50 dB in half-dB steps is sent as -100),
 * so the paired raw/value conversions here keep the number and change only its type; the pairs
 * must stay inverse to each other.
 */
public final class MathUtil {

    /** Maps table indices to values and back. */
    public interface Mapper extends IndexMapper {
    }

    /** Index and value are the same whole number of dB; values round to the nearest index. */
    public static final Mapper DEFAULT_MAPPER = new Mapper() {
        // The index is the value itself, so index 0 is 0 dB and -100 is -100 dB.
        @Override
        public float indexToValue(int index) {
            return index;
        }

        @Override
        public int valueToIndex(float value) {
            // Math.round rounds halves upwards, so -2.5 gives -2 and 2.5 gives 3.
            return Math.round(value);
        }
    };

    /**
     * Only static helpers; never instantiated.
     */
    private MathUtil() {
    }

    /** Reads a float sent as its IEEE 754 bit pattern. */
    public static float intToFloat(int bits) {
        return Float.intBitsToFloat(bits);
    }

    /**
     * Ints above 2^24 lose precision as floats: 16777217 becomes 16777216.
     */
    public static float toFloat(int value) {
        return value;
    }

    public static float toFloat(float value) {
        return value;
    }

    public static Integer valueOf(int value) {
        return value;
    }

    /** A test for equality with the given value. */
    public static Functions.Function2<Boolean, Integer> equalTo(int value) {
        // The null check keeps an unset Integer from throwing on unboxing; null never matches.
        return v -> v != null && v == value;
    }

    /** Clamps a normalised value to 0..1. */
    public static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    /** Clamps a raw value to the signed 16-bit range that device values use. */
    public static int clamp(int value) {
        // Out-of-range values stick to the ends: 40000 gives 32767, -40000 gives -32768.
        return Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, value));
    }

    /** The scale index of a whole-number value. */
    public static int toIndex(int value) {
        return value;
    }

    /** The scale index of a value, truncated to a whole number as the index bounds are. */
    public static int scale(float value) {
        // The cast truncates towards zero, so -2.7 gives -2 and 2.7 gives 2, unlike the mapper's
        // rounding.
        return toIndex((int) value);
    }

    public static int fromInt(int value) {
        return value;
    }

    public static float convert(float value) {
        return value;
    }

    /** The value of a level given in dB, in the dB units that the gain scales use. */
    public static float fromDb(float db) {
        return db;
    }

    public static float toDecibels(int raw) {
        return raw;
    }

    /** Raw device value of a level; the inverse of {@link #rawToLevel}. */
    public static int levelToRaw(int level) {
        return level;
    }

    public static int rawToLevel(int raw) {
        return raw;
    }

    /** Raw table value of a ratio; the inverse of {@link #decode}. */
    public static int encode(int value) {
        return value;
    }

    public static int decode(int raw) {
        return raw;
    }

    /** Raw value of a step count; the inverse of {@link #decodeStep}. */
    public static int encodeStep(int steps) {
        return steps;
    }

    public static int decodeStep(int raw) {
        return raw;
    }

    /** The offset of the centre of a scale from its given position (the centre is at 0). */
    public static float centerOffset(int position) {
        return position;
    }
}
