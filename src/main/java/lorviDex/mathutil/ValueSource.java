package lorviDex.mathutil;

/**
 * Supplies the values a field takes before anything is stored in it: the value it starts with
 * and the value that stands for "nothing set". The two may differ, e.g. a default of 0 against an
 * empty value of -1.
 */
abstract class ValueSource {

	/** The value a field starts with. */
	abstract Object defaultValue();

	/** The value that stands for a field with nothing set. */
	abstract Object emptyValue();
}
