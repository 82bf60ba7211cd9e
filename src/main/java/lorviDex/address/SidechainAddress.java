package lorviDex.address;

import lorviDex.rackaddress.AddressBase;

/**
 * Address of the sidechain filter block of a limiter or de-esser stage. Like StripAddress it adds
 * nothing to AddressBase; the distinct type keeps the sidechain block apart from the stage's own
 * address where both are registered with the mixer.
 */
public final class SidechainAddress extends AddressBase
{
}
