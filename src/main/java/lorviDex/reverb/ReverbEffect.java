/*
 * Models one effect instance on a bus. It creates a type string, an enabled flag, a level and 263
 * integer parameters under a namespace derived from the instance index, and passes each one it
 * keeps registered to the connection's onRemoved. It wraps the type in a choice over TYPE_NAMES
 * and hands the mode value to replaceModule once construction is done. getModule maps each of the
 * 29 type positions to its node class and falls back to a ModuleSlot; getPorts walks that same
 * mapping to list every type.
 */
package lorviDex.reverb;

import lorviDex.fxtype.ChorusFx;
import lorviDex.fxtype.DetuneFx;
import lorviDex.fxtype.DrumHallFx;
import lorviDex.fxtype.DrumPlateFx;
import lorviDex.fxtype.FlangerFx;
import lorviDex.fxtype.GatedFx;
import lorviDex.fxtype.LargeHallFx;
import lorviDex.fxtype.LargePlateFx;
import lorviDex.fxtype.ModulatedDelayFx;
import lorviDex.fxtype.MonoDelayFx;
import lorviDex.fxtype.PhaserFx;
import lorviDex.fxtype.PitchShiftFx;
import lorviDex.fxtype.PongDelayFx;
import lorviDex.fxtype.ReverseDelayFx;
import lorviDex.fxtype.ReverseFx;
import lorviDex.fxtype.RoomFx;
import lorviDex.fxtype.RotaryFx;
import lorviDex.fxtype.SmallHallFx;
import lorviDex.fxtype.SmallPlateFx;
import lorviDex.fxtype.SpringFx;
import lorviDex.fxtype.StudioDelayFx;
import lorviDex.fxtype.TapeDelayFx;
import lorviDex.fxtype.TremoloPanFx;
import lorviDex.fxtype.TwoTapDelayFx;
import lorviDex.fxtype.VibratoFx;
import lorviDex.fxtype.VocalHallFx;
import lorviDex.fxtype.VocalPlateFx;
import lorviDex.items.ListItem;

import java.util.ArrayList;
import java.util.List;

public final class ReverbEffect extends lorviDex.effect.EffectModule {

  /**
   * Sub-address 1 in this instance's namespace, false by default.
   */
  public final lorviDex.observe.Property<Boolean> enabled;
  /**
   * Sub-address 2, starting at 0.0 and ranged by the bus controls' mixParam.
   */
  public final lorviDex.observe.Property<Float> level;

  /**
   * Parameter i sits at sub-address i + 3, so the 263 entries cover 3 to 265, after type, enabled
   * and level at 0 to 2.
   */
  public final lorviDex.params7.IntParameter[] params;

  /**
   * A position in this array matches the case number in getModule; for example, index 8 is
   * "Chamber" and builds a ChamberFx. The 29 entries cover cases 0 to 28.
   */
  private static final String[] TYPE_NAMES = {
      "Small Hall", "Large Hall", "Drum Hall", "Vocal Hall",
      "Small Plate", "Large Plate", "Drum Plate", "Vocal Plate",
      "Chamber", "Room", "Ambience", "Gated", "Reverse",
      "Spring", "Studio Delay", "2-Tap Delay", "Modulated Delay",
      "Mono Delay", "Pong Delay", "Tape Delay", "Reverse Delay",
      "Chorus", "Flanger", "Phaser", "Tremolo / Pan", "Vibrato",
      "Rotary", "Pitch Shift", "Detune"};

  public ReverbEffect(final ReverbBank reverb, final int index, final lorviDex.bus.BusDevice bus) {
    super(reverb, index);

    // Addition binds tighter than |, so this is 0x01000000 | (4004 + index). Instance 0 gets
    // 0x01000FA4 and instance 7 gets 0x01000FAB, one below the 0x01000FAC namespace that
    // ViEffectSetup gives to mute groups.
    final int namespace = 0x01000000 | 4004 + index;
    final lorviDex.dispatch2.Dispatcher observer = bus.getConnection();

    // The default "Small Hall" is TYPE_NAMES[0], and the item list is empty.
    final lorviDex.observe.Property<String> type = bus.metering.createString(lorviDex.address.ParamAddress.of(namespace, 0), "Small Hall", new ListItem[0]);
    observer.onRemoved(type);
    enabled = bus.metering.createBoolean(lorviDex.address.ParamAddress.of(namespace, 1), false);
    observer.onRemoved(enabled);
    // The cast requires bus.controls to be a DeEsserLimiterParams; any other type makes
    // construction fail with ClassCastException.
    level = bus.metering.createFloatWith(lorviDex.address.ParamAddress.of(namespace, 2), 0.0F, ((lorviDex.ranges.DeEsserLimiterParams) bus.controls).mixParam);
    observer.onRemoved(level);
    modeParameter = new lorviDex.adapter.ChoiceProperty(type, TYPE_NAMES, (lorviDex.choice.Choices) null);
    modeParameter.addListener((lorviDex.observe.DataListener) this);

    params = new lorviDex.params7.IntParameter[263];
    for (int i = 0; i < params.length; i++) {
      // parameter 148 is created but not registered with the dispatcher
      final boolean ignore = i == 148;
      final lorviDex.params7.IntParameter population = new lorviDex.params7.IntParameter(observer, lorviDex.address.ParamAddress.of(namespace, i + 3), 0, (lorviDex.choice.Choices) null);
      params[i] = population;
      if (!ignore) {
        observer.onRemoved(population);
      }
    }

    // Runs after every property and parameter exists, so anything built here from this effect
    // finds all fields already assigned.
    replaceModule(modeParameter.getValue());
  }

  /**
   * Builds a new node on each call; a position outside 0 to 28 reaches the ModuleSlot fallback
   * below, not null.
   */
  @Override
  public final lorviDex.effect.EffectNode<?> getModule(final int index) {
    switch (index) {
      case 0:
        return new SmallHallFx(this);
      case 1:
        return new LargeHallFx(this);
      case 2:
        return new DrumHallFx(this);
      case 3:
        return new VocalHallFx(this);
      case 4:
        return new SmallPlateFx(this);
      case 5:
        return new LargePlateFx(this);
      case 6:
        return new DrumPlateFx(this);
      case 7:
        return new VocalPlateFx(this);
      case 8:
        return new lorviDex.fxtype.ChamberFx(this);
      case 9:
        return new RoomFx(this);
      case 10:
        return new lorviDex.fxtype.AmbienceFx(this);
      case 11:
        return new GatedFx(this);
      case 12:
        return new ReverseFx(this);
      case 13:
        return new SpringFx(this);
      case 14:
        return new StudioDelayFx(this);
      case 15:
        return new TwoTapDelayFx(this);
      case 16:
        return new ModulatedDelayFx(this);
      case 17:
        return new MonoDelayFx(this);
      case 18:
        return new PongDelayFx(this);
      case 19:
        return new TapeDelayFx(this);
      case 20:
        return new ReverseDelayFx(this);
      case 21:
        return new ChorusFx(this);
      case 22:
        return new FlangerFx(this);
      case 23:
        return new PhaserFx(this);
      case 24:
        return new TremoloPanFx(this);
      case 25:
        return new VibratoFx(this);
      case 26:
        return new RotaryFx(this);
      case 27:
        return new PitchShiftFx(this);
      case 28:
        return new DetuneFx(this);
    }
    return new lorviDex.effect.ModuleSlot(this);
  }

  @Override
  public final lorviDex.effect.ParameterInfo[] getPorts() {
    final List<lorviDex.effect.ParameterInfo> ports = new ArrayList<>();
    lorviDex.effect.EffectNode<?> module;
    int finalInputIndex = 0;
    // getModule falls back to a ModuleSlot and never returns null, so the bound of 28 ends the
    // loop after 29 entries, one per name in TYPE_NAMES.
    while (finalInputIndex <= 28
        && (module = getModule(finalInputIndex)) != null) {
      ports.add(new lorviDex.effect.ParameterInfo(module, finalInputIndex));
      finalInputIndex++;
    }
    return ports.toArray(new lorviDex.effect.ParameterInfo[ports.size()]);
  }

}
