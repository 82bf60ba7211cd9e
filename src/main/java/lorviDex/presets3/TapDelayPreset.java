/*
 * Builds a new button with an fx action for rack 0 and value -1, added to the action set found as
 * touch rather than the first one.
 */
package lorviDex.presets3;

import lorviDex.controls.EffectChannel;
import lorviDex.element.ElementModel;

public final class TapDelayPreset extends BasePreset
{
	public TapDelayPreset(PresetFactory presetFactory)
	{
		super(presetFactory);
	}
	
	@Override
	public final ElementModel getElement()
	{
		ElementModel element = this.factory.createByType("btn").getElement();
		
		EffectChannel action = (EffectChannel) this.factory.context.attachSelf().createItem("fx");
		action.rackIndex = 0;
		action.value = -1;
		
		element.findAction("touch").items.add(action);
		return element;
	}
	
	@Override
	public final String getLabel()
	{
		return "Tap Delay";
	}
}
