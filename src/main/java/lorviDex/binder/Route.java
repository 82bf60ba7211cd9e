package lorviDex.binder;

import lorviDex.channel5.Channel;

/**
 * One value of a meter reply and where it goes: the binder that applies it and the channel it is
 * applied to. Routes are kept in the order the values arrive.
 */
public final class Route {

    /**
     * Binder that applies this value; the route only carries it.
     */
    public final Binder binder;
    /**
     * Channel the value is applied to.
     */
    public final Channel channel;

    public Route(Binder binder, Channel channel) {
        this.binder = binder;
        this.channel = channel;
    }
}
