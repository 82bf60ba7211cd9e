package lorviDex.lookup;

import lorviDex.mixer8.Mixer;

import java.util.ArrayList;
import java.util.List;

/**
 * Lookups over the mixer models the program supports.
 */
public final class ModelLookup {

	private ModelLookup() {
	}

	/**
	 * The models that can be offered for a connection, in the given order: models that are not
	 * enabled are left out. The list is new, so the caller may sort or change it.
	 */
	public static List<Mixer> modelsOf(Mixer[] models) {
		List<Mixer> result = new ArrayList<>();
		// A null array gives an empty list rather than an exception.
		if (models == null) {
			return result;
		}
		for (Mixer model : models) {
			// Null entries and models that are not enabled are left out; the order otherwise stays
			// as given.
			if (model != null && model.isEnabled()) {
				result.add(model);
			}
		}
		return result;
	}
}
