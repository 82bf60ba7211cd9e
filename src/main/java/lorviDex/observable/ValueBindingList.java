package lorviDex.observable;

import lorviDex.bindings.FilterSection;
import lorviDex.bindings.OnOffParam;
import lorviDex.observe.Property;

import java.util.ArrayList;

/** List of float properties; integer and boolean properties are added wrapped. Null properties are skipped. */
public final class ValueBindingList extends ArrayList<Property<Float>> {
	public final void addFloat(Property<Float> property) {
		if(property == null) return;
		this.add(property);
	}

	public final void addInteger(Property<Integer> property) {
		if(property == null) return;
		// Integer properties are wrapped in FilterSection so they can be held as Property<Float>.
		this.add(new FilterSection(property));
	}

	public final void addBoolean(Property<Boolean> property) {
		if(property == null) return;
		// Boolean properties are wrapped in OnOffParam so they can be held as Property<Float>.
		this.add(new OnOffParam(property));
	}
}
