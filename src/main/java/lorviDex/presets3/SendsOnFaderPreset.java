/*
 * Builds a new button whose first action set gets a sendsOnFader action with index 0 each time it
 * is asked.
 */
package lorviDex.presets3;

import lorviDex.actions2.ActionSet;
import lorviDex.controls.SendParam;
import lorviDex.element.ElementModel;

public final class SendsOnFaderPreset extends BasePreset
{
	public SendsOnFaderPreset(PresetFactory presetFactory)
	{
		super(presetFactory);
	}
	
	@Override
	public final ElementModel getElement()
	{
		ElementModel element = this.factory.createByType("btn").getElement();
		
		// The cast relies on the item registered as sendsOnFader being a SendParam.
		SendParam action = (SendParam) this.factory.context.attachSelf().createItem("sendsOnFader");
		action.index = 0;
		
		ActionSet actionSet = element.getActionSets().get(0);
		actionSet.items.add(action);
		
		return element;
	}
	
	@Override
	public final String getLabel()
	{
		return "Sends on fader";
	}
}
