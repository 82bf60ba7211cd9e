/*
 * Console map that reports zero for every channel, bus, group, DCA and main count, and passes the
 * host to ConsoleMap. InputRouteModel uses it only for its object id when naming its state
 * buffers.
 */
package lorviDex.rackrouting;

import lorviDex.host.ProcessorHost;

public final class NoRouting extends lorviDex.console.ConsoleMap
{
  public NoRouting(ProcessorHost host) { super(host); }

  @Override public final int inputCount() { return 0; }
  @Override public final int outputCount() { return 0; }
  @Override public final int auxCount() { return 0; }
  @Override public final int groupCount() { return 0; }
  @Override public final int matrixCount() { return 0; }
  @Override public final int fxCount() { return 0; }
  @Override public final int dcaCount() { return 0; }
  @Override public final int muteGroupCount() { return 0; }
  @Override public final int mainCount() { return 0; }
}
