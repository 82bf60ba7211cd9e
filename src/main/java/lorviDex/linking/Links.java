package lorviDex.linking;

import lorviDex.observe.Property;

/**
 * Links parameters together.
 */
public final class Links {

	private Links() {
	}

	/**
	 * Links the parameters of the array: a change of any one is written to all the others, so
	 * they keep one value. The writes carry the chain as their origin and are not passed on again.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void chain(final Property[] params) {
		// Each call gets its own marker. This chain ignores its own writes but still passes on
		// writes made by another chain.
		final Object chain = new Object();
		for (final Property param : params) {
			param.addListener((value, origin) -> {
				if (origin == chain) {
					return;
				}
				for (Property other : params) {
					if (other != param) {
						// Each write fires that param's listener, which sees the marker and stops
						// there.
						other.setValue(value, chain);
					}
				}
			});
		}
	}
}
