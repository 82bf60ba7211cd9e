/*
 * Supplies a menu's item entries and its label groups as arrays.
 */
package lorviDex.menu3;

public interface MenuSource
{
	MenuItemEntry[] getItems();

	MenuGroup[] getGroups();
}
