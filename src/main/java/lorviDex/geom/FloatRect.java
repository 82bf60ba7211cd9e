/*
 * Holds a float rectangle by its four edge coordinates. It tests points against it, adds another
 * rectangle edge by edge, and finds where a segment crosses one of its edges using GeoMath.
 */
package lorviDex.geom;

import lorviDex.geometry.GeoMath;

public final class FloatRect
{
  public FloatRect() {}
  
  public FloatRect(float left, float top, float right, float bottom)
  {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }
  
  public final boolean contains(float x1, float y1)
  {
    // Edges are inclusive; if left exceeds right, or top exceeds bottom, no point passes.
    if ((x1 >= left) && (y1 >= top) && (x1 <= right) && (y1 <= bottom)) {
      return true;
    }
    return false;
  }
  
  public final void add(FloatRect rect)
  {
    // Sums edge by edge rather than forming a union: (0,0,10,10) plus (1,1,-1,-1) gives (1,1,9,9).
    top += rect.top;
    bottom += rect.bottom;
    left += rect.left;
    right += rect.right;
  }
  
  /** Returns the first intersection of the segment with an edge, checking top, bottom, left and right in that order. */
  public final Vec2 clipSegment(float x1, float y1, float x2, float y2)
  {
    // The same Vec2 is passed to all four GeoMath calls, and the first non-null result is
    // returned; null means the segment crosses no edge.
    Vec2 result = new Vec2(0.0F, 0.0F);
    
    Vec2 hit = GeoMath.segmentIntersection(left, top, right, top, x1, y1, x2, y2, result);
    if (hit != null) {
      return hit;
    }
    hit = GeoMath.segmentIntersection(left, bottom, right, bottom, x1, y1, x2, y2, result);
    if (hit != null) {
      return hit;
    }
    hit = GeoMath.segmentIntersection(left, top, left, bottom, x1, y1, x2, y2, result);
    if (hit != null) {
      return hit;
    }
    hit = GeoMath.segmentIntersection(right, top, right, bottom, x1, y1, x2, y2, result);
    if (hit != null) {
      return hit;
    }
    return null;
  }
  
  public float left;
  public float top;
  public float right;
  public float bottom;
}
