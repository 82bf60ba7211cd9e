package lorviDex.math;

import com.badlogic.gdx.math.Vector3;

import java.io.Serializable;

/** Encapsulates a ray with a starting point and a direction. The {@link #end}
 * vector is always normalized. */
public final class Ray implements Serializable
{

  /** Starting point of the ray. */
  public final Vector3 start = new Vector3();

  /** Direction of the ray. */
  public final Vector3 end = new Vector3();

  public Ray()
  {
  }

  public Ray(Vector3 start, Vector3 end)
  {
    this.start.set(start);
    // Only the direction is normalized; the start point is copied unchanged.
    this.end.set(end).nor();
  }

  /**
   * Shared static scratch vector, so it is not tied to any one ray.
   */
  static Vector3 tmp = new Vector3();

  @Override
  public String toString()
  {
    return "ray [" + start + ":" + end + "]";
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if ( o == null || o.getClass() != this.getClass()) {
      return false;
    }

    Ray r = (Ray)o;
    // Compares component values, so two rays built from equal vectors are equal.
    return end.equals(r.end) && start.equals(r.start);
  }

  @Override
  public int hashCode()
  {
    int result = 1;
    result = 73 * result + end.hashCode();
    // Combines both vectors with multiplier 73, matching the fields compared in equals.
    return 73 * result + start.hashCode();
  }
}
