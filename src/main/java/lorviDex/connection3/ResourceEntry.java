/*
 * Pairs a string key with an activity stack; the handler matches entries by key.
 */
package lorviDex.connection3;

import lorviDex.activity.ActivityStack;

public final class ResourceEntry {
	public final String key;
	public final ActivityStack resource;

	public ResourceEntry(String keyIn, ActivityStack r) {
		this.key = keyIn;
		this.resource = r;
	}
}
