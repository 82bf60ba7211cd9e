package lorviDex.data;

/**
 * A value found in the data model, e.g. the effect an insert rack refers to.
 */
public final class DataEntry<T> {
	/**
	 * Set once by the constructor; a null value is kept as it is.
	 */
	public final T value;

	public DataEntry(T value) {
		this.value = value;
	}
}
