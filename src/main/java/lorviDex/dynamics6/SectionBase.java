/*
 * Common base that fixes AbstractBandSection's owner type to EqSectionBase for every dynamics
 * section.
 */
package lorviDex.dynamics6;

import lorviDex.channelstrip2.AbstractBandSection;
import lorviDex.channelstrip2.EqSectionBase;

public abstract class SectionBase extends AbstractBandSection<EqSectionBase> {
    public SectionBase(EqSectionBase eqSection) {
        super(eqSection);
    }
}
