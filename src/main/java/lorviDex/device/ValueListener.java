package lorviDex.device;

/**
 * Receives each value found while a tree is walked.
 */
public interface ValueListener<T> {
  /**
   * Used to collect property values during tree traversal.
   *
   * @param path  An absolute string path up to the node.
   * @param value The value found at the path.
   */
  void onValueReceived(final String path, final T value);
}
