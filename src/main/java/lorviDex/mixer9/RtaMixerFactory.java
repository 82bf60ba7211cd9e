/*
 * Keeps all Neq behaviour, including the neq side-chain switch, and changes only the control
 * manager to an RtaControlManager on the same processor.
 */
package lorviDex.mixer9;

import lorviDex.rta.ControlManager;
import lorviDex.rta.RtaControlManager;

public final class RtaMixerFactory extends NeqMixerFactory {
	
public RtaMixerFactory(lorviDex.avantis2.HardwareContext hardware, lorviDex.devson.DevsonObject config) {
	super(hardware, config);
}

@Override
public final ControlManager createControlManager() {
	return new RtaControlManager(processorNamed("RTA Control Manager"));
}

}
