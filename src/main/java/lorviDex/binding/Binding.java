package lorviDex.binding;

/**
 * What a property or node is bound to: a console descriptor with its mix selection, a parameter
 * of the console, a node of the data model. The holders only pass it on.
 */
public interface Binding {
}
