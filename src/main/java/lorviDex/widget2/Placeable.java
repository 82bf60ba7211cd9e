/*
 * Anything a layout can position by handing it a rectangle.
 */
package lorviDex.widget2;

public interface Placeable {
	void setBounds(float x, float y, float w, float h);
}
