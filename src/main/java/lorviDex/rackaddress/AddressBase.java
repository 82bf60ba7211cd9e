/*
 * Empty subclass of HostElement that adds no members and keeps its inherited behaviour.
 */
package lorviDex.rackaddress;

public class AddressBase extends lorviDex.host.HostElement
{
}
