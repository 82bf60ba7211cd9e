/*
 * Holds a mutable integer x and y pair, set at construction.
 */
package lorviDex.geom;

public final class IntPoint
{
  public IntPoint(int x, int y)
  {
    this.x = x;
    this.y = y;
  }
  
  public int x;
  public int y;
}
