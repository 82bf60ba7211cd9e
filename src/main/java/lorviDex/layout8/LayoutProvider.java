/*
 * Supplies the layout through which an owner is measured and placed.
 */
package lorviDex.layout8;

public interface LayoutProvider {
	AbstractLayout getLayout();
}
