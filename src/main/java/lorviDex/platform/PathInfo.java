/*
 * Holds a configuration directory path and a map of named options.
 */
package lorviDex.platform;

import java.util.Map;

public final class PathInfo
{
	public String path;
	public Map<String,String> options;
}
