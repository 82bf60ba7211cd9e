package lorviDex.mix;

/**
 * A bus tracks are mixed onto, as a {@link MixModel} is asked about it; every bus of a console
 * model ({@link lorviDex.routing.BusRouteConfig}) is one.
 */
public interface MixBus {
}
