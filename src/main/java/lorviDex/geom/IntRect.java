/*
 * Holds an integer rectangle as origin and size. It compares rectangles field by field, copies one
 * into another, and measures how much two rectangles overlap.
 */
package lorviDex.geom;

public final class IntRect
{
  public IntRect() {}
  
  public IntRect(int x, int y, int width, int height)
  {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
  
  @Override
	public final boolean equals(Object o)
  {
    // Also rejects null, since instanceof is false for null.
    if (!(o instanceof IntRect))
    {
      return false;
    }
    IntRect rect = (IntRect)o;
    if ((x == rect.x) && (y == rect.y) && (width == rect.width) && (height == rect.height)) {
      return true;
    }
    return false;
  }
  
  /** Overlap area relative to the smaller of both rectangles. */
  public final float overlapFraction(IntRect other)
  {
    float rect0_x1 = x;
    float rect0_x2 = x + width;
    float rect0_y1 = y;
    float rect0_y2 = y + height;
    
    float rect1_x1 = other.x;
    float rect1_x2 = other.x + other.width;
    float rect1_y1 = other.y;
    float rect1_y2 = other.y + other.height;
    
    // The overlap span on each axis is clamped at zero, so disjoint rectangles give area 0 instead
    // of a negative product.
    float intersectWidth = Math.max(0.0F, Math.min(rect0_x2, rect1_x2) - Math.max(rect0_x1, rect1_x1));
    float intersectHeight = Math.max(0.0F, Math.min(rect0_y2, rect1_y2) - Math.max(rect0_y1, rect1_y1));
    float overlapArea = intersectWidth * intersectHeight;
    
    float area0 = width * height;
    float area1 = other.width * other.height;
    // Dividing by the smaller area makes a rectangle that lies fully inside another score 1:
    // (0,0,10,10) against (2,2,4,4) gives 16 over 16. A zero-area rectangle gives 0/0, which is
    // NaN.
    float referenceArea = Math.min(area0, area1);
    
    return overlapArea / referenceArea;
  }
  
  public final void set(IntRect other)
  {
    x = other.x;
    y = other.y;
    width = other.width;
    height = other.height;
  }
  
  public int x;
  public int y;
  public int width;
  public int height;
}
