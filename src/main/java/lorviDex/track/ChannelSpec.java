/*
 * Mutable holder of a name and an int array; the array is stored as given, not copied.
 */
package lorviDex.track;

public final class ChannelSpec {
	public String name;
	public int[] values;

	public ChannelSpec(String string, int[] list) {
		name = string;
		values = list;
	}
}
