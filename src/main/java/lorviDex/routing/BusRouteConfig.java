package lorviDex.routing;

public class BusRouteConfig {
}
