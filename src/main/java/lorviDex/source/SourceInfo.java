package lorviDex.source;

import lorviDex.host.HostElement;

/**
 * The FX unit of a console as a map of its addresses, bound to the console object it stands for
 * (see {@link lorviDex.channels2.LocalizedStrings#createChannelMapping(int)}); the consoles' maps
 * ({@link lorviDex.routing.FxMap}) give the addresses.
 */
public abstract class SourceInfo extends HostElement {
}
