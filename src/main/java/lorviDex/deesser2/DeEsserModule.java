/*
 * Builds a two-band de-esser device on an effect. reset creates a group node keyed "ch" that holds
 * a low band and a high band, then exposes an on/off link parameter. Each band binds three
 * consecutive effect slots (reduction, crossover frequency and response selector) plus one effect
 * parameter. Its crossover is drawn on a frequency scale bounded at 3000 and 8000.
 */
package lorviDex.deesser2;

import lorviDex.channel6.Params;
import lorviDex.controls.ControlKeys;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.devices.DeviceBase;
import lorviDex.dynamics4.FreqScale;
import lorviDex.fx.EffectBase;
import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;

public class DeEsserModule extends DeviceBase<EffectBase> {
	public DeEsserBand lowBand;
	public DeEsserBand highBand;

	public DeEsserModule(EffectBase effect) {
		super(effect);
	}

	@Override
	public void reset() {
		ContainerNode ctrl;
		(ctrl = new GroupBlock()).getProperty().key = "ch";

		// Each band takes a block of three slots starting at its index: the low band uses 0–2 and
		// the high band uses 3–5, which leaves slot 6 for the link toggle below.
		lowBand = new DeEsserBand(module, 0, 0);
		ctrl.addChild(lowBand, false);

		highBand = new DeEsserBand(module, 3, 2);
		ctrl.addChild(highBand, false);

		addChild(ctrl, false);

		Property<?> link = ((EffectBase) module).slots[6].createOnOffParam("Link");
		addTypedProperty(ControlKeys.link, (Property<Boolean>) link);
	}

	@Override
	public final String getLabel() {
		return "DeEsser";
	}

	@Override
	public final String getCategory() {
		return "Dynamics";
	}

	public static final class DeEsserBand extends ContainerNode {
		public FloatValue channel;

		public DeEsserBand(EffectBase effect, int index, int band) {
			channel = effect.getParameter(band);

			addNamedProperty("reduc", effect.slots[index].createFloatParam("Reduction", 1F, 40F, 0.1F, false, "", 1, 0F));

			Property<?> param = effect.slots[index + 1].floatParam(new BandCrossover());
			addTypedProperty(Params.frequency, (Property<Float>) param);

			param = effect.slots[index + 2].createSelector("Response");
			addNamedProperty("resp", param);
		}
	}

	public static final class BandCrossover extends FreqScale {
		BandCrossover() {
			super(3000F, 8000F);
		}
	}
}
