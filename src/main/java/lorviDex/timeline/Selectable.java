/*
 * Lets a list entry report whether it can be selected right now.
 */
package lorviDex.timeline;

public interface Selectable
{
	boolean isSelectable();
}
