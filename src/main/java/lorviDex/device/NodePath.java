package lorviDex.device;

/**
 * A position in the property tree: the root name plus the child index and count for each level.
 */
public final class NodePath {
  /**
   * Root name; indices and counts run parallel, with one entry per level below the root.
   */
  public final String name;
  public       int[]  indices;
  public       int[]  counts;

  public NodePath(final String name, final int[] indices, final int[] counts) {
    this.name = name;
    this.indices = indices;
    this.counts = counts;
  }
}
