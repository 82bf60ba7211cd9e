package lorviDex.encoder;

/**
 * Four related labels of one node, such as the names of the four controls of a section, in a
 * fixed order.
 */
public interface LabelSet {

    String primary();

    String secondary();

    String tertiary();

    String quaternary();
}
