/*
 * Turns the parts into a string list and joins them with dots into one path.
 */
package lorviDex.datamodel;

import lorviDex.util.ByteStrings;
import lorviDex.util.StringLists;

import java.util.List;

public final class PathUtil {

	public static String join(Object... parts) {
		List<String> list = StringLists.of(parts);
		return ByteStrings.join(".", list);
	}

}
