/*
 * Effect slot that wires its controls to the device's dispatcher. Changing the mode value looks up
 * the FxPresetManager and sends the first preset of that type to this slot. Twenty-four parameter
 * factories and an input/output metering pair are registered under addresses that include the slot
 * index. getModule turns a type number into an effect instance.
 */
package lorviDex.fx;

import lorviDex.bindings.ExecParam;
import lorviDex.devices2.RoutingDevice;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.effect.EffectNode;
import lorviDex.effect.ModuleSlot;
import lorviDex.effect.ParameterInfo;
import lorviDex.effects4.AdtDoubler;
import lorviDex.effects4.Chorus;
import lorviDex.effects4.Flanger;
import lorviDex.effects4.GatedReverb;
import lorviDex.effects4.MultiTapDelay;
import lorviDex.effects4.Phaser;
import lorviDex.effects4.SmrClassic;
import lorviDex.effects4.SmrEmt250;
import lorviDex.effects4.SmrHall;
import lorviDex.effects4.SmrRoom;
import lorviDex.effects4.SymphChorus;
import lorviDex.items.FxPreset;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.param.IntPairParam;
import lorviDex.param.ParamFactory;
import lorviDex.preset.FxPresetManager;

public final class EffectSlot extends EffectBase {

  public Property<Integer> inputParam;
  public Property<Integer> outputParam;

  public EffectSlot(EffectBank chain, int ix, RoutingDevice device) {
    // Passing ix as both position and type makes getIndex return the slot index; the 24 factory
    // entries are filled below.
    super(chain, ix, ix, new ParamFactory[24]);
    Dispatcher dispatcher = device.getConnection();
    // Does nothing if no FxPresetManager is found or no preset matches the value. Otherwise it
    // sends only the first matching preset to slot ix.
    this.modeParameter = new ExecParam<Integer>(0, "fxType/" + ix, val -> {
      FxPresetManager pm = device.timer.find(FxPresetManager.class);
      if (pm == null) return;
      for (FxPreset fxPreset : pm.presets) {
        if (fxPreset.type == val) {
          pm.sendPresetAt(fxPreset, ix);
          return;
        }
      }
    });
    modeParameter.addListener((DataListener) this);
    ParamFactory ffdParam;
    // Each factory starts at 0 and has an address built from slot ix and parameter index j1. It is
    // registered before the next one is created.
    for (int j1 = 0; j1 < slots.length; j1++) {
      ffdParam = new ParamFactory(dispatcher, "26/6/" + ix + "/" + j1, 0f);
      slots[j1] = ffdParam;
      dispatcher.register(ffdParam);
    }
    inputParam = device.metering.createInt(null, 0);
    outputParam = device.metering.createInt(null, 0);
    dispatcher.register(new IntPairParam(dispatcher, "26/8/" + ix, inputParam, outputParam));
    // Set last, once the listener and all parameters are registered; 10 is a type that getModule
    // maps to SmrHall.
    this.modeParameter.setValue(10, null);
  }

  @Override
  public final EffectNode<?> getModule(int type) {
    switch (type) {
      case 2 -> {
        return new MultiTapDelay(this);
      }
      case 3 -> {
        return new Chorus(this);
      }
      case 4 -> {
        return new SymphChorus(this);
      }
      case 5 -> {
        return new Phaser(this);
      }
      case 7 -> {
        return new Flanger(this);
      }
      case 8 -> {
        return new SmrRoom(this);
      }
      case 9 -> {
        return new SmrClassic(this);
      }
      case 10 -> {
        return new SmrHall(this);
      }
      case 12 -> {
        return new SmrEmt250(this);
      }
      case 14 -> {
        return new GatedReverb(this);
      }
      case 16 -> {
        return new AdtDoubler(this);
      }
    }
    // Any type without a case, such as 6 or 11, gets a plain ModuleSlot.
    return new ModuleSlot(this);
  }

  @Override
  public final ParameterInfo[] getPorts() {
    // Lists the same eleven types that getModule has cases for, in a different order beginning
    // with 10.
    return toPorts(
        new int[] {10, 4, 3, 2, 5, 9, 8, 7, 16, 12, 14});
  }
}
