package lorviDex.meta;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.device.NodePath;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A named node of a declared property tree: a {@link Table} holding sub tables and columns, or a
 * {@link Column} holding values. The index is the node's position among its parent's children, and
 * the count is how often the node repeats.
 */
public abstract class Node2 {
  /**
   * Width of a tag in the binary declaration, in bytes.
   */
  public static final int TAG_LENGTH = 4;

  public String name;
  public int    index;
  /**
   * The count defaults to 1, so a node whose count is never read occurs once.
   */
  public int    count = 1;

  /**
   * The child nodes in declaration order, or null for a leaf.
   */
  public abstract List<Node2> children();

  /**
   * Descends the indices of the path from the given level on, taking each child by position.
   *
   * @return the node the path points at, or null if an index is out of range
   */
  public final Node2 resolve(final NodePath np, final int depth) {
    Node2 node = this;
    // Indices before depth are left to the caller. When depth equals the path length, this node
    // itself is returned.
    for (int i = depth; i < np.indices.length; i++) {
      final List<Node2> children = node.children();
      final int index = np.indices[i];
      // A leaf or an out-of-range index ends the walk with null rather than an exception.
      if (children == null || index < 0 || index >= children.size()) {
        return null;
      }
      node = children.get(index);
    }
    return node;
  }

  /**
   * Reads a tag of {@link #TAG_LENGTH} ASCII bytes; a tag shorter than that ends at a zero byte,
   * so "COL\0" gives "COL".
   */
  public static String readTag(final ByteBuffer2 bb) {
    return bb.readFixedString(TAG_LENGTH, StandardCharsets.US_ASCII);
  }
}
