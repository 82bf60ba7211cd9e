/*
 * Combines child peak values: getPeak takes the highest child peak and the highest current child
 * value, stores them as its own peak and value, and returns the peak.
 */
package lorviDex.model2;

import java.util.ArrayList;
import java.util.List;

public final class PeakGroup extends PeakValue {
	public List<PeakValue> children = new ArrayList<>();

	public final void addChild(PeakValue v) {
		// Copies into a new list, so a getPeak loop already holding the old list is undisturbed.
		List<PeakValue> l = new ArrayList<>(children.size()+1);
		l.addAll(children);
		l.add(v);
		children=l;
	}
	
	public final void clearChildren() {
		children=new ArrayList<>();
	}
	
	@Override
	public final float getPeak() {
		float max = -200;
		float currentMax=-200;
		List<PeakValue> l = children;
		int size=l.size();
		for(int a=0;a<size;a++) {
			PeakValue pv = l.get(a);
			max=Math.max(max,pv.getPeak());
			currentMax=Math.max(currentMax,pv.value);
		}
		peak=max;
		value=currentMax;
		return max;
	}
}
