package lorviDex.curves;

import lorviDex.providers.SourceProvider;

/**
 * The analyser of the extended channel host (channel7.ExtendedChannelHost), whose graphic EQ curve
 * is shown with the spectrum: a {@link SourceProvider} of the usual 31 bands, without source
 * options.
 */
public class CurveSourceProvider extends SourceProvider {
	public CurveSourceProvider() {
		// All setup comes from SourceProvider's no-argument constructor.
		super();
	}
}
