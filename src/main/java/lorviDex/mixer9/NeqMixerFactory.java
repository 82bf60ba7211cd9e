/*
 * Overrides the hooks that the inherited createEq, createDynamics and createFilter call, so routes
 * built by MixerFactory come out as Neq bindings, processors and meter wrappers with the parent's
 * branch logic unchanged; it also supplies an RTA control manager where the parent returns null.
 */
package lorviDex.mixer9;

import lorviDex.host.ProcessorHost;
import lorviDex.processing.NeqBaseProcessor;
import lorviDex.processing.NeqMeterWrapper;
import lorviDex.processing.NeqProcessorBinding;
import lorviDex.processing.NeqSideChainInfo;
import lorviDex.processing.ProcessorBinding;
import lorviDex.hd.AuxInfo;
import lorviDex.routing.BusRouteConfig;

/**
 * Variant with its own bindings, processors and meter wrappers; the "neq" setting
 * selects its side-chain info.
 */
public class NeqMixerFactory extends MixerFactory {
	
protected final lorviDex.devson.DevsonObject config;
	
public NeqMixerFactory(lorviDex.avantis2.HardwareContext hardware, lorviDex.devson.DevsonObject config) {
	super(hardware);
	this.config = config;
}

@Override
public final lorviDex.info.SideChainInfo createSideChain() {
	// The flag defaults to false when the key is absent, and it is read on every call, so config
	// must not be null.
	if (config.getBoolean("neq", false))
		return new NeqSideChainInfo();
	return super.createSideChain();
}

/**
 * The route and ids are ignored here, as in the parent's version.
 */
@Override
protected final ProcessorBinding createBinding(ProcessorHost description, lorviDex.records.ProcessorConfig desc, BusRouteConfig route, int idSrc, int idGroup) {
	return new NeqProcessorBinding(description, desc);
}

@Override
protected final lorviDex.records.ProcessorConfig baseProcessor() {
	return new NeqBaseProcessor();
}

@Override
protected final lorviDex.records.MeterInfo createMeterWrapper(AuxInfo aux) {
	return new NeqMeterWrapper(aux);
}

/**
 * Not final, so RtaMixerFactory can replace it.
 */
@Override
public lorviDex.rta.ControlManager createControlManager() {
	return new lorviDex.rta.ControlManager(processorNamed("RTA Control Manager"));
}

}
