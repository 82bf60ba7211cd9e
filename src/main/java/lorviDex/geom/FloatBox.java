/*
 * Holds a float rectangle as an origin plus width and height in public mutable fields, with point
 * tests that count the edges as inside.
 */
package lorviDex.geom;

public class FloatBox
{
  public FloatBox() {}
  
  public FloatBox(float x, float y, float width, float height)
  {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
  
  public final void setBounds(float x, float y, float width, float height)
  {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
  
  /** Takes the position and size of another box. */
  public final void set(FloatBox other)
  {
    setBounds(other.x, other.y, other.width, other.height);
  }
  
  public final boolean contains(float x1, float y1)
  {
    // A point on an edge counts as inside: a box at x 0 with width 10 contains x1 = 10. With a
    // negative width or height no point passes.
    if ((x <= x1) && (y <= y1) && (x + width >= x1) && (y + height >= y1)) {
      return true;
    }
    return false;
  }
  
  public final boolean containsWithMargin(float x1, float y1, float margin)
  {
    // Widens every side by margin; a box at x 0 with width 10 and margin 2 accepts x1 from -2 to
    // 12 inclusive.
    if ((x1 >= x - margin) && (y1 >= y - margin) && (x1 <= x + width + margin) && (y1 <= y + height + margin)) {
      return true;
    }
    return false;
  }
  
  public float x;
  public float y;
  public float width;
  public float height;
}
