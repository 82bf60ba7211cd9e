package lorviDex.meta;

/**
 * The declaration of one property model: the identity fields sent ahead of it and its root table.
 */
public final class Header {
  /**
   * Every field is null or zero until set. This class assigns none of them itself.
   */
  public String signature;
  public String title;
  public String vendor;
  public String description;
  public String name;
  public String id;
  /**
   * Byte range of the declaration within the packet.
   */
  public int    start;
  public int    end;
  /**
   * The table read from the declaration.
   */
  public Table  table;
  /**
   * The table a selection was built on, see PropertyTree.build.
   */
  public Table  rootTable;
}
