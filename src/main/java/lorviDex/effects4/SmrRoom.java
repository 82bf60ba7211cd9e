/*
 * Keeps all of SmrHall's parameters and groups and changes only the label to "SMR Room".
 */
package lorviDex.effects4;

import lorviDex.fx.EffectBase;

public final class SmrRoom extends SmrHall {

	public SmrRoom(EffectBase fx) {
		super(fx);
	}

	@Override
	public final String getLabel() {
		return "SMR Room";
	}

}
