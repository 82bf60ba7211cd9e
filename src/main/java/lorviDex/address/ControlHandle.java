package lorviDex.address;

/**
 * The element a bus or send of a console object is controlled through (held by
 * {@link BusAddressMap} and {@link SendAddressMap}). The factories pass the sidechain filter of a
 * gate or compressor ({@link lorviDex.hd.AuxInfo}) here.
 */
public interface ControlHandle
{
}
