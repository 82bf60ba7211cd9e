package lorviDex.effects13;

/**
 * Keeps all of the hall parameters and changes only the label.
 */
public final class ReverbPlate extends ReverbHall {
	
	public ReverbPlate(EffectContext provider) {
		super(provider);
	}

	@Override
	public final String getLabel() {
		return "Reverb Plate";
	}
}
