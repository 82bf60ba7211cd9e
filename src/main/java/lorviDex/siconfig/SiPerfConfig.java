/*
 * Sets the bus counts of this console model and calls computeOffsets once all counts are in place;
 * its format id is "siperf1".
 */
package lorviDex.siconfig;

import lorviDex.config.ConsoleConfig;

/**
 * Si Performer configuration table.
 */
public final class SiPerfConfig extends ConsoleConfig
{
  public SiPerfConfig()
  {
    inputs.count = 64;
    lines.count = 8;
    auxes.count = 14;
    linkedAuxes.count = 4;
    fxBuses.count = 4;
    mains.count = 2;
    groups.count = 8;
    computeOffsets();
  }


  @Override
  public final String getFormatId()
  {
    return "siperf1";
  }
}
