package lorviDex.views;

import lorviDex.channel6.Params;
import lorviDex.datamodel.TypedKey;

/**
 * The property keys of a processing module under the names its views use; each is the same key
 * as in {@link Params}, so a value is found under either name.
 */
public final class ModuleTypes {

	/** The module's on switch. */
	public static final TypedKey<Boolean> enabled = Params.enabled;

	private ModuleTypes() {
	}
}
