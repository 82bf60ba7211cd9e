/*
 * Empty subclass of AddressBase that adds nothing to the inherited host element.
 */
package lorviDex.rackaddress;

public final class StripAddress extends AddressBase
{
}
