/*
 * Immutable description of an effect plugin. The two is-tests check only the start of its name
 * against a fixed prefix.
 */
package lorviDex.mixer21;

public final class PluginInfo
{
	public final String label;
	public final String name;
	public final String description;
	public final int id;
	
	public PluginInfo(String name, int id, String label, String description)
	{
		this.name = name;
		this.id = id;
		this.label = label;
		this.description = description;
	}
	
	public boolean isFatComp() { return name.startsWith("presonus.fatcomp"); }
	public boolean isFatEq() { return name.startsWith("presonus.fateq"); }
}
