package lorviDex.keys;

import lorviDex.datamodel.TypedKey;

/**
 * Keys of a channel's routing configuration.
 */
public final class RoutingKeys {
	private RoutingKeys() {}

	/**
	 * The switch of the alternate automatic source, on the channels whose configuration has one.
	 * Nothing gives its stored name, so it takes the plain one: "altAuto".
	 */
	public static final TypedKey<Boolean> ALT_AUTO = TypedKey.ofBoolean("altAuto");
}
