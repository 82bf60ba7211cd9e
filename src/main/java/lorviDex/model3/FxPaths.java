/*
 * Static helpers for one-based effect and graphic EQ paths: index 0 gives "fx/ch1" and "geq/ch1".
 */
package lorviDex.model3;

public final class FxPaths
{
	public static String geqPath(int index)
	{
		return "geq" + "/ch" + (index + 1);
	}
	
	public static String fxPluginPath(int index, String plugin)
	{
		return fxPath(index) + "/plugin/" + plugin;
	}
	
	public static String fxPath(int index)
	{
		return "fx" + "/ch" + (index + 1);
	}
}
