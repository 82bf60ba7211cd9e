/*
 * Pairs an index with a display label, both fixed at construction.
 */
package lorviDex.settings4;

public final class Identifier {
	public final int index;
	public final String label;
	
	public Identifier(int index, String label) {
		this.index = index;
		this.label = label;
	}
}
