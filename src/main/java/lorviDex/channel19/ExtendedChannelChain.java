package lorviDex.channel19;

import lorviDex.effect.EffectChain;
import lorviDex.mixer7.ConsoleBase;

/**
 * Effect chain whose slots are {@link ExtendedEffectBank}s, the banks with the larger set of
 * effect modes.
 */
public class ExtendedChannelChain extends EffectChain<ExtendedEffectBank> {

	/**
	 * Creates one bank per slot; slot i binds under {@code pathPrefix + (i + 1)}.
	 */
	public ExtendedChannelChain(int slotCount, String pathPrefix, ConsoleBase<?> console) {
		initModules(slotCount);
		// This replaces the array that initModules set up, keeping the same length.
		modules = new ExtendedEffectBank[slotCount];
		for (int i = 0; i < slotCount; i++) {
			// Bank i gets index i; with the prefix "fx/", slot 0 binds under "fx/1".
			modules[i] = new ExtendedEffectBank(this, i, pathPrefix, console);
		}
	}
}
