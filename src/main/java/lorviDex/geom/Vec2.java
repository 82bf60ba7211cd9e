/*
 * Holds a mutable float 2D vector with copying, approximate comparison through GeoMath, and a
 * component-wise maximum.
 */
package lorviDex.geom;

import lorviDex.geometry.GeoMath;

public class Vec2
{
  public Vec2(Vec2 other)
  {
    set(other);
  }
  
  public Vec2(float px, float py)
  {
    x = px;
    y = py;
  }
  
  public final void set(float x, float y)
  {
    this.x = x;
    this.y = y;
  }
  
  public final void set(Vec2 other)
  {
    x = other.x;
    y = other.y;
  }
  
  public final boolean approximatelyEquals(Vec2 other)
  {
    if ((GeoMath.approxEqual(other.x, x)) && (GeoMath.approxEqual(other.y, y))) {
      return true;
    }
    return false;
  }
  
  public final void takeMax(Vec2 other)
  {
    // Each component is maximised on its own, so (1,5) with (3,2) becomes (3,5).
    x = Math.max(x, other.x);
    y = Math.max(y, other.y);
  }
  
  public float x;
  public float y;
}
