package lorviDex.routes;

/**
 * Kind of route option a RouteSpec is declared for; it carries no members of its own.
 */
public interface RouteOption {
}
