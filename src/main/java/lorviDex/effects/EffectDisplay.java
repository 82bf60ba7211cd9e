package lorviDex.effects;

/**
 * The display model a processing module may bring for drawing its state (see
 * AbstractBandSection.getDisplayModel(); null when the module draws none).
 */
public interface EffectDisplay {
}
