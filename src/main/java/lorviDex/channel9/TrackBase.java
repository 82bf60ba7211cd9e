package lorviDex.channel9;

import lorviDex.address.AddressMap;
import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.channel5.Channel;
import lorviDex.dispatch2.Describer;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.ops.OpTable;
import lorviDex.processing.ProcessingContext;
import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer7.ConsoleBase;

// Base builder for tracks; keeps a slot number that is recomputed
// whenever the builder restarts, advances or builds.
public abstract class TrackBase<T extends ConsoleBase<?>, P extends Describer>
    extends NodeBuilder<T>
{
  public int slot = 0;
  public P port;
  /** Parameter addresses of the track, offset by the track's current base. */
  public final AddressMap addresses;

  public TrackBase(NodeBatch<T> batch, BusRouteConfig spec, OpTable sequence)
  {
    super(batch, spec, sequence);
    addresses = new AddressMap(this);
  }

  /**
   * Gives the slot for the current index; subclasses add their own base offset.
   */
  protected abstract int isEnabledFor();

  @Override
  public final void restart(int offset)
  {
    super.restart(offset);
    // Recomputed after the base call, so the slot follows the index that call leaves.
    slot = isEnabledFor();
  }

  @Override
  public final void advance()
  {
    super.advance();
    // Recomputed after the index has moved, so the next build sees the new slot.
    slot = isEnabledFor();
  }

  @Override
  public Channel build()
  {
    // Set before the base build so the nodes it creates use the current index.
    slot = isEnabledFor();
    return super.build();
  }

  /**
   * Gives the built channel its console slot, the slot of the current index (a subclass may drop
   * it afterwards, as a phone track of mode 100 does).
   */
  @Override
  public void onNodeReady(Channel built)
  {
    super.onNodeReady(built);
    built.slot = new Channel.Slot(slot);
  }
}
