package lorviDex.compressor;

import lorviDex.channel7.ExtendedChannelHost;
import lorviDex.scope.ScopeFilter;

/**
 * Builds the channels of the extended channel host; nothing in the tree tells its channels apart
 * from the plain host's, so they are built as {@link CompressorNodeSource} builds them.
 */
public class ExtendedCompressorNodeSource extends CompressorNodeSource {
	public ExtendedCompressorNodeSource(ExtendedChannelHost host, ScopeFilter filter) {
		// The extended host is passed on unchanged, so its channels are built by the same code as
		// the plain host's.
		super(host, filter);
	}
}
