package lorviDex.channelstrip2;

import lorviDex.effects.EffectDisplay;

/**
 * The display model of a dynamics module, as its sidechain hands it out.
 */
public interface DynamicsDisplay extends EffectDisplay {
}
