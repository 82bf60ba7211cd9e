package lorviDex.binding7;

/**
 * What is attached to a routing table to handle its routes (a view or editor of the table); the
 * table is told when one is attached or detached.
 */
public interface RouteHandler {
}
