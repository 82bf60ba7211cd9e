/*
 * Builds a red button labelled [label] whose first action set gets a mutegroup action for index 0;
 * each call builds a new element.
 */
package lorviDex.presets3;

import lorviDex.actions2.ActionSet;
import lorviDex.controls.MutegroupAction;
import lorviDex.element.ElementModel;
import lorviDex.mixer.ButtonWidget;

public final class MutegroupPreset extends BasePreset
{
	public MutegroupPreset(PresetFactory presetFactory)
	{
		super(presetFactory);
	}
	
	@Override
	public final ElementModel getElement()
	{
		ButtonWidget element = (ButtonWidget) this.factory.createByType("btn").getElement();
		element.styleClass = "red";
		element.setLabel("[label]");
		
		// The cast relies on the item registered as mutegroup being a MutegroupAction.
		MutegroupAction action = (MutegroupAction) this.factory.context.attachSelf().createItem("mutegroup");
		action.index = 0;
		
		ActionSet actionSet = element.getActionSets().get(0);
		actionSet.items.add(action);
		
		return element;
	}
	
	@Override
	public final String getLabel()
	{
		return "Mutegroup";
	}
}
