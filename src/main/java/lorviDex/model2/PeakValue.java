/*
 * A float value that also keeps the highest value set since the last setPeak, starting from -100,
 * and raises it before observers are told.
 */
package lorviDex.model2;

import lorviDex.effects14.FloatListener;

public class PeakValue extends FloatValue {
	protected float peak=-100;

	@Override
	public final void setObserver(FloatListener o) {
		observer=o;
	}

	public float getPeak() {
		return peak;
	}
	
	public final void setPeak(float f) {
		peak=f;
	}
	
	@Override
	public final void setValue(float f) {
		if(f>peak) {
			peak=f;
		}
		super.setValue(f);
	}
}
