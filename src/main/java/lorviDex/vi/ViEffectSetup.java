/*
 * Reads the settings that a Vi target's constructors wrote and attaches the matching parts to a
 * bus. It adds a ReverbBank sized by fx when fx is positive, a CueList when cues is set, and four
 * mute groups when v645 is set. Missing keys fall back to 0 or false, so a base tier gets none of
 * these.
 */
package lorviDex.vi;

public final class ViEffectSetup {

  private final lorviDex.target.Target2 device;

  public ViEffectSetup(final lorviDex.target.Target2 device) {
    this.device = device;
  }

  public final void configure(final lorviDex.bus.BusDevice bus, final lorviDex.usersettings.MixerSettings settings) {
    final int fx = device.getSettings().getInt("fx", 0);
    if (fx > 0) {
      bus.setEffects(new lorviDex.reverb.ReverbBank(bus, fx));
    }
    if (device.getSettings().getBoolean("cues", false)) {
      bus.sessionState = new lorviDex.cue2.CueList(bus);
    }
    final lorviDex.data.AdapterFactory adapterFactory = bus.metering;
    final lorviDex.dispatch2.Dispatcher observer = bus.getConnection();
    if (device.getSettings().getBoolean("v645", false)) {
      final lorviDex.mutegroup.MuteGroup[] muteGroups = new lorviDex.mutegroup.MuteGroup[4];
      for (int i = 0; i < muteGroups.length; i++) {
        // Group i uses sub-address i under namespace 0x01000fac, so the four flags sit at 0 to 3.
        final lorviDex.observe.Property<Boolean> memberControl = adapterFactory.createBoolean(lorviDex.address.ParamAddress.of(0x01000fac, i /*0..3*/), false);
        observer.onRemoved(memberControl);
        muteGroups[i] = new lorviDex.mutegroup.MuteGroupSlot(memberControl, i, settings);
      }
      bus.setMuteGroups(muteGroups);
    }
  }

}
