/*
 * Parsed colors and border width shared by the selection grid's parts.
 */
package lorviDex.selection3;

public final class GridStyle {
    public float borderWidth;
    public float borderColor;
    public float backgroundColor;
    public float backgroundBColor;
    public float color, disabledColor;
}
