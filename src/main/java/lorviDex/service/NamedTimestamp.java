/*
 * Pairs a name with a timestamp and prints them as "name (timestamp)", for example "a (5)"; the
 * no-arg constructor leaves timestamp at -1.
 */
package lorviDex.service;

public final class NamedTimestamp {
	public String name;
	public long timestamp = -1;
	
	public NamedTimestamp() {
	}
	
	public NamedTimestamp(String name, long timestamp) {
		this.name = name;
		this.timestamp = timestamp;
	}
	
	@Override
	public final String toString() {
		return this.name + " (" + this.timestamp + ")";
	}
}
