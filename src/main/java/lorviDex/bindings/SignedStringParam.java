/*
 * Shows an integer time property as text from Formatter2.formatHms, with a leading minus when the
 * public signed flag is set; writes are ignored.
 */
package lorviDex.bindings;

import lorviDex.binding3.AbstractBinding;
import lorviDex.format.Formatter2;
import lorviDex.observe.Property;

public final class SignedStringParam extends AbstractBinding {
	public boolean signed=false;

	public SignedStringParam(Property<Integer> editTimeParam) {
		super(editTimeParam);
	}

	@Override
	public final Object getValue() {
		int i = (Integer) source.getValue();
		if(signed) {
			return	"-"+Formatter2.formatHms(i);
		}
		return	Formatter2.formatHms(i);
	}

	@Override
	public final void setValue(Object o, Object cookie) {}
}
