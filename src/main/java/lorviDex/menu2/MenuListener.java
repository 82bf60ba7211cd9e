/*
 * Callback that receives the id of a selected menu item.
 */
package lorviDex.menu2;

public interface MenuListener {

    void menuItemSelected(int item);
}
