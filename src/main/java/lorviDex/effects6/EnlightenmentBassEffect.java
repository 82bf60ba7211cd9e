/*
 * Defines the Enlightenment Bass preset, which builds four bands instead of a single set of
 * controls. Band i reads its controls from shared block i and keeps them both in fields and as
 * named properties. All bands are gathered in one list node, which reset publishes as a list view.
 */
package lorviDex.effects6;

import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.TypedListNode;
import lorviDex.effect.EffectItem;
import lorviDex.observe.Property;
import lorviDex.ports.ViewType;

public final class EnlightenmentBassEffect extends ReverbPresetBase
{
	protected EnlightenmentBassEffect(EffectRack parent) {
		super(parent);
	}

	@Override
	public final void reset() {
		ContainerNode list = new TypedListNode<>(EffectItem.class);
		
		for(int i = 0; i < 4; i++) {
			BassBandParams params = new BassBandParams(i);
			// Shared blocks 0 to 3 are used, out of the eight that each rack creates.
			EffectRack.SharedParams shared = module.getSharedParams(i);
			
			params.intensity = shared.getControl("intensity").createFloatParam("Intensity", -26.0F, 6.0F, 0.1F, false," dB", 1, 0.5F);
			params.addNamedProperty("intensity", params.intensity);

			params.crossFreq = shared.getControl("crossFreq").createFloatParam("X-Over", 32.0F, 256.0F, 1.0F, false," Hz", 0, 0.5F);
			params.addNamedProperty("crossFreq", params.crossFreq);
			
			params.bassGain = shared.getControl("bassGain").createFloatParam("Sub level", -60.0F, 0.0F, 0.1F, false," dB", 1, 1.0F);
			params.addNamedProperty("bassGain", params.bassGain);

			params.outGain = shared.getControl("outGain").createFloatParam("Out gain", -24.0F, 0.0F, 0.1F, false," dB", 1, 1.0F);
			params.addNamedProperty("outGain", params.outGain);
			
			params.active = shared.getControl("active").createOnOffParam("On");
			// The active control is registered under the key on, the same key the other presets
			// use for their on switch.
			params.addNamedProperty("on", params.active);
			
			params.solo = shared.getControl("solo").createOnOffParam("Solo");
			params.addNamedProperty("solo", params.solo);
			
			list.addChild(params, false);
		}
		// The list is published only after all four bands have been added.
		propagateValue(list, ViewType.LIST);
	}

	@Override
	public final String getLabel() {
		return "Enlightenment Bass";
	}
	
	@Override
	public final String getCategory() {
		return "Misc";
	}

	public static final class BassBandParams extends EffectItem.IndexedItem
	{
		public Property<Float> intensity;
		public Property<Float> crossFreq;
		Property<Float> bassGain;
		Property<Float> outGain;
		public Property<Boolean> active;
		public Property<Boolean> solo;
		
		public BassBandParams(int index) {
			super(index);
		}
		
	}
}
