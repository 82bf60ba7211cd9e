package lorviDex.control;

import lorviDex.effect.EffectItem;
import lorviDex.equalizer2.GraphicEqModel;

/**
 * One graphic EQ of a route effect (an effect that inserts a graphic EQ into a channel): what a
 * channel whose insert returns from the effect shows as its graphic EQ.
 */
public class Route extends GraphicEqModel implements EffectItem {

	public Route() {
		// Built on GraphicEqModel's shared band frequency list, not a list of its own.
		super(GraphicEqModel.frequencies);
	}
}
