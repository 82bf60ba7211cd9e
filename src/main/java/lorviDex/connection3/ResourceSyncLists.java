/*
 * Holds two mutable lists of resource entries, removed and added, read and cleared by the
 * connection handler.
 */
package lorviDex.connection3;

import java.util.ArrayList;
import java.util.List;

public final class ResourceSyncLists {
	public final List<ResourceEntry> removed = new ArrayList<>();
	public final List<ResourceEntry> added = new ArrayList<>();
}
