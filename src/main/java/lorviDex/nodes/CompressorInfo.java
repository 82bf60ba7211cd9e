package lorviDex.nodes;

import lorviDex.hd.AuxInfo;
import lorviDex.host.HostElement;
import lorviDex.host.ProcessorHost;

/**
 * The compressor object of a GLD channel (console2.NodeFactory): it stands for the console's
 * compressor object and keeps the side-chain filter of the compressor beside it.
 */
public class CompressorInfo extends HostElement {

	/** The compressor's side-chain filter. */
	public final AuxInfo sideChain;

	public CompressorInfo(ProcessorHost compressor, AuxInfo sideChain) {
		// sideChain is set before bind, so it is already there should bind read it.
		this.sideChain = sideChain;
		bind(compressor);
	}
}
