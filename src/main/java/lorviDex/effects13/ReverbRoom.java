package lorviDex.effects13;

/**
 * Keeps all of the hall parameters and changes only the label.
 */
public final class ReverbRoom extends ReverbHall {
	
	public ReverbRoom(EffectContext provider) {
		super(provider);
	}

	@Override
	public final String getLabel() {
		return "Reverb Room";
	}
}
