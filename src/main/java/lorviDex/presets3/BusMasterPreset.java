/*
 * Builds a channel strip and adds a dynamic channel selector with source type 1 to its first
 * action set; each call returns a new element.
 */
package lorviDex.presets3;

import lorviDex.actions2.ActionSet;
import lorviDex.controls.DynamicChannelSelector;
import lorviDex.element.ElementModel;

public final class BusMasterPreset extends BasePreset
{
	public BusMasterPreset(PresetFactory presetFactory)
	{
		super(presetFactory);
	}
	
	@Override
	public final ElementModel getElement()
	{
		ElementModel element = this.factory.createByType("chStrip").getElement();
		
		// The cast relies on the item registered as dynChSelect being a DynamicChannelSelector.
		DynamicChannelSelector selector = (DynamicChannelSelector) this.factory.context.attachSelf().createItem("dynChSelect");
		selector.sourceType = 1;
		
		ActionSet actionSet = element.getActionSets().get(0);
		
		actionSet.items.add(selector);
		
		return element;
	}
	
	@Override
	public final String getLabel()
	{
		return "Bus master channel";
	}
}
