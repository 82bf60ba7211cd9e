package lorviDex.data;

/**
 * A member of a {@link DataItem}, known by its name.
 */
public class DataMember {

	/**
	 * Fixed at construction; the member has no other state.
	 */
	public final String name;

	public DataMember(String name) {
		this.name = name;
	}
}
