package lorviDex.scope;

import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer7.MixerBase;
import lorviDex.prefs.MixerInfo;

import java.util.List;

/**
 * The source is null when the filter was built with of(ScopeList).
 */
public final class ScopeFilter {
	public final MixerInfo source;
	public final ScopeList scopes;
	/** False if the scopes contain FoH mode */
	public final boolean allowed; 
	
	public String label = null;

	/** What the channels in scope get built with. */
	public final Policy policy = new Policy();

	/** The network settings of the connection. */
	public final Network network = new Network();

	/** The network settings of a connection: the local interface it goes out on (null: any). */
	public static final class Network {
		public String localInterface;
	}

	/**
	 * What a scoped build gives the channels in scope: with {@link #enabled} their processing
	 * sections, else only meters, output and registration. Channels out of scope never get them.
	 */
	public static final class Policy {
		/** Whether channels in scope get their processing sections; true until switched off. */
		public boolean enabled = true;
	}

	public static ScopeFilter of(ScopeList i) {
		return new ScopeFilter(i);
	}
	
	/** Creates a scope filter without mixer info */
	private ScopeFilter(ScopeList allow) {
		allowed = !allow.containsFoh();
		this.scopes = allow;
		this.source = null;
	}
	
	public ScopeFilter(MixerInfo mixInfo) {
		this.source = mixInfo;
		ScopeList allow = ScopeList.fromIndices(mixInfo.mixAccess);
		allowed = !allow.containsFoh();
		this.scopes = allow;
	}
	

	/**
	 * Scope values are global indices across the active ranges, laid out one after another. For
	 * example, with sizes 8 and 4, global index 10 is position 2 in the second range. The route is
	 * compared by identity. The FoH value -1 never matches because dsp_sum starts at 0.
	 */
	public final boolean matches(BusRouteConfig route, int mocked_index, MixerBase mixer) {
		List<BusRouteConfig> interfaces = mixer.getActiveRanges();
		for (Scope scope : this.scopes) {
			// Try to resolve a scope
			int globalList_index = scope.value;
			int dsp_sum = 0;
			for (BusRouteConfig i : interfaces) {
				// The index has to belong to this interface, which has to be the selected one, at the selected position
				if (globalList_index >= dsp_sum && globalList_index < (dsp_sum + i.count)
						&& route == i && mocked_index == (globalList_index - dsp_sum)) {
					return true;
				}
				dsp_sum += i.count;
			}
		}
		return false;
	}

}
