/*
 * Empty container node, used as the "busCfg" group.
 */
package lorviDex.channel13;

import lorviDex.datamodel.ContainerNode;

public final class BusConfigGroup extends ContainerNode
{
    public BusConfigGroup() {
        super();
    }
}
