package lorviDex.model2;

import lorviDex.effects14.FloatListener;
import lorviDex.observe.DataListener;
import lorviDex.scales.ValueRange;

public class FloatValue {
	protected DataListener<Float> observer;

	public float value=-90;
	public ValueRange range;
	
	public void setObserver(FloatListener o) {
		observer=o;
	}
	
	/**
	 * Stores the value before notifying, so an observer reading the field sees the new value.
	 */
	public void setValue(float f) {
		value = f;
		if(observer!=null) {
			observer.dataChanged(f, null);
		}
	}
}
