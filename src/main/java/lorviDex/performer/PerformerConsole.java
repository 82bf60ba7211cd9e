package lorviDex.performer;

import lorviDex.bus.BusConfig;
import lorviDex.bus.BusDevice;
import lorviDex.config.ConsoleConfig;
import lorviDex.siconfig.SiPerfConfig;
import lorviDex.target.Target2;

/**
 * The console of the Si Performer: a bus device of its Soundcraft neighbour (the same channel
 * builders, metering and mix slots), laid out from the Si Performer's channel table
 * ({@link SiPerfConfig}). The bus device knows input, mix, main and DCA buses only, so
 * the line inputs follow the inputs on the input bus (as the table numbers them), the linked auxes
 * follow the auxes on the mix bus, and the groups are the DCAs; "stBus" picks stereo mix buses as
 * on the neighbour's consoles.
 */
public final class PerformerConsole extends BusDevice
{
  public PerformerConsole( Target2 target )
  {
    super( target );
  }


  @Override
  protected final BusConfig createConfig()
  {
    boolean stBus = target.getSettings().getBoolean( "stBus", false );
    return new PerformerConfig( new SiPerfConfig(), stBus );
  }


  /** The bus layout of the Si Performer. */
  static final class PerformerConfig extends BusConfig
  {
    private final String label;

    PerformerConfig( ConsoleConfig table, boolean stereoBus )
    {
      super( table.inputs.count + table.lines.count, table.auxes.count + table.linkedAuxes.count, table.groups.count, stereoBus );
      label = table.getFormatId();
    }


    @Override
    public final String getLabel()
    {
      return label;
    }
  }
}
