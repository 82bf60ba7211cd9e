package lorviDex.effects13;

/**
 * Keeps all of the hall parameters and changes only the label.
 */
public final class ReverbStage extends ReverbHall {
	
	public ReverbStage(EffectContext provider) {
		super(provider);
	}

	@Override
	public final String getLabel() {
		return "Reverb Stage";
	}
}
