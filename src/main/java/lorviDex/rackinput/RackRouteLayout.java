package lorviDex.rackinput;

import lorviDex.mixer14.ChannelLayout;
import lorviDex.routing6.EmptyRouting;

/**
 * Port metadata of a rack's input routing, which lists its sources in rows of its own and has no
 * fixed ports: the plain input routing's ({@link EmptyRouting}: 16 ports, the "None" row, with no
 * port objects and a zero stride and base).
 */
public final class RackRouteLayout extends EmptyRouting {

  /**
   * All port metadata comes from EmptyRouting; only the channel layout is passed on.
   */
  public RackRouteLayout(ChannelLayout layout) {
    super(layout);
  }
}
