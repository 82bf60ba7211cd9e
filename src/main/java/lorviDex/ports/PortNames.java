/*
 * Supplies the naming page with a name property built from the mixer, the device and the current
 * selection's integer value.
 */
package lorviDex.ports;

import lorviDex.page.PageContext;
import lorviDex.observe.Property;
import lorviDex.naming.NamingPage;

public final class PortNames extends NamingPage {

	public PortNames(PageContext context) {
		super(context);
	}

	@Override
	public final Property<String> createNameProperty() {
		return new lorviDex.network.InputLabel(mixer, device, selection.current().intValue());
	}
}
