package lorviDex.profile;

import lorviDex.devson.DevsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The timestamp is in seconds since the epoch, and it is 0 when absent. The folder is null until
 * the set has been written or read.
 */
public final class SettingsInfo {
	public String name;
	public long timestamp;
	public String consoleModel;
	/** The console id of the target desk, or -1 if unknown */
	public int consoleId;
	/** List of keys (As defined by a {@link SettingsScope#getKey() settings listener}, that were found in the profile data */
	public final List<Integer> scopes = new ArrayList<>();
	/** Location of the settings folder on the filesystem */
	public File folder;
	/** The meta information as read from the profile */
	public DevsonObject meta;
	
	
}
