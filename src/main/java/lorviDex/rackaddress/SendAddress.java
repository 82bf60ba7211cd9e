/*
 * Send map with fixed level, pan and enable addresses, each followed directly by its link address
 * (level 32777, link 32778), and the control handle passed to the superclass.
 */
package lorviDex.rackaddress;

import lorviDex.address.ControlHandle;

public final class SendAddress extends lorviDex.address.SendAddressMap
{
  public SendAddress(ControlHandle control) { super(control); }

  @Override public final int levelAddress() { return 32777; }
  @Override public final int levelLinkAddress() { return 32778; }
  @Override public final int panAddress() { return 32775; }
  @Override public final int panLinkAddress() { return 32776; }

  @Override public final int enableAddress() { return 32773; }
  @Override public final int enableLinkAddress() { return 32774; }
}
