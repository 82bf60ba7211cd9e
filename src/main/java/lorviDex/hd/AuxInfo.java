package lorviDex.hd;

import lorviDex.descriptor.FilterDescriptor;

/**
 * The sidechain filter of a dynamics block (its low and high cut behind an on switch), where the
 * block has one; the dynamics info carries it as its aux data.
 */
public interface AuxInfo extends FilterDescriptor, lorviDex.address.ControlHandle, lorviDex.host.ProcessorHost {
}
