package lorviDex.channel19;

import lorviDex.effect.EffectChain;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.FloatValue;

/**
 * Effect chain of a console's channel slots ({@link EffectBank}s, slot i bound under
 * {@code pathPrefix + (i + 1)}), with the raw desk levels its meter client reads after them. The
 * number of desk levels is the count that client reads (80).
 */
public class ChannelSlotBank extends EffectChain<ChannelSlot> {

	/** Number of desk level values. */
	public static final int LEVEL_COUNT = 80;

	/** The desk levels, as the console sends them. */
	public final FloatValue[] levels = new FloatValue[LEVEL_COUNT];

	public ChannelSlotBank(int slotCount, String pathPrefix, ConsoleBase<?> console) {
		initModules(slotCount);
		slots = new ChannelSlot[slotCount];
		for (int i = 0; i < slotCount; i++) {
			slots[i] = new EffectBank(this, i, pathPrefix, console);
		}
		modules = slots;
		for (int i = 0; i < levels.length; i++) {
			levels[i] = new FloatValue();
		}
	}
}
