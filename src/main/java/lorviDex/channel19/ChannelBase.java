package lorviDex.channel19;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectModule;
import lorviDex.format.Formatter2;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;
import lorviDex.params.FloatParam;
import lorviDex.observe.DataListener;

/**
 * Abstract base class for channel processing slots.
 *
 * <p>Extends {@link EffectModule} with two input and two output peak values,
 * a type property that selects the module, and the slot's parameter nodes.
 */
public abstract class ChannelBase extends EffectModule {
	/**
	 * Parameter nodes for this slot's module.
	 *
	 * <p>Exactly 64 nodes, bound to {@code <path>/par/NN} for NN from 1 to 64.
	 */
	public final FloatParam[] bandParams;


	public ChannelBase(EffectChain<?> chain, int slotIndex, String pathPrefix, ConsoleBase<?> console) {
		super(chain, slotIndex);

		// Two inputs and two outputs, each created fresh before the module is loaded.
		this.inputPorts = new PeakValue[2];
		this.outputPorts = new PeakValue[2];

		for (int i = 0; i < inputPorts.length; i++) {
			inputPorts[i] = new PeakValue();
			outputPorts[i] = new PeakValue();
		}

		// Slot paths are 1-based.
		String basePath = pathPrefix + (slotIndex + 1);
		Dispatcher connection = console.getConnection();

		this.modeParameter = console.metering.createInt(basePath + "/type", 0);
		// The slot listens to its own type property so a change of type can swap the module.
		this.modeParameter.addListener((DataListener) this);
		connection.onRemoved(this.modeParameter);

		this.bandParams = new FloatParam[64];
		for (int i = 0; i < this.bandParams.length; i++) {
			// Parameter numbers are padded to two digits, 1 to 64, giving /par/01 to /par/64.
			FloatParam param = new FloatParam(connection, basePath + "/par/" + Formatter2.padTwo(i + 1), 0f);

			this.bandParams[i] = param;
			connection.onRemoved(param);
		}

		// Runs last so the module is built after the ports and all 64 parameter nodes exist.
		this.replaceModule(this.modeParameter.getValue());
	}
}
