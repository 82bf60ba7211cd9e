package lorviDex.model2;

import lorviDex.effects14.FloatListener;
import lorviDex.observe.DataListener;
import lorviDex.scales.ValueRange;

public class FloatValue {
	protected DataListener<Float> observer;

	public float value=-90;
	public ValueRange range;
	/** How far the stored value lies above the value it stands for (e.g. 18 on a table whose 18 is 0 dB); 0 unless set. */
	public float offset;
	
	public void setObserver(FloatListener o) {
		observer=o;
	}

	/** Listeners told of each new value after the observer, in the order added. */
	private java.util.List<DataListener<Float>> listeners;

	/** Adds a listener that is told of each new value, beside the observer. */
	public void addListener(DataListener<Float> listener) {
		if (listeners == null) {
			listeners = new java.util.ArrayList<>(1);
		}
		listeners.add(listener);
	}
	
	/**
	 * Stores the value before notifying, so an observer reading the field sees the new value.
	 */
	public void setValue(float f) {
		value = f;
		if(observer!=null) {
			observer.dataChanged(f, null);
		}
		if (listeners != null) {
			for (DataListener<Float> listener : listeners) {
				listener.dataChanged(f, null);
			}
		}
	}
}
