/*
 * Base for presets that keeps the factory building their elements and files them under Presets.
 */
package lorviDex.presets3;

abstract class BasePreset implements PresetEntry
{
	final PresetFactory factory;
	
	BasePreset(PresetFactory factory)
	{
		this.factory = factory;
	}
	
	@Override
	public String getCategory()
	{
		return "Presets";
	}
}
