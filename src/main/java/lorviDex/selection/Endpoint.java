package lorviDex.selection;

import lorviDex.binding7.RouteHandler;

/**
 * What is attached to a routing table to handle its routes, under the name the rack's routing
 * takes it by: a {@link RouteHandler}.
 */
public interface Endpoint extends RouteHandler {
}
