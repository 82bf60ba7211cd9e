/*
 * Base type that joins a container node in the data tree with the output bank contract.
 */
package lorviDex.outputs;

import lorviDex.datamodel.ContainerNode;

public abstract class AbstractOutputBank extends ContainerNode implements OutputBankSpec {
}
