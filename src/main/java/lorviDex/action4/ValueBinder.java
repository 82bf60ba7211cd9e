package lorviDex.action4;

import lorviDex.assign.ActionLayerChange;
import lorviDex.assign.ControllerRefAction;
import lorviDex.assign.MidiLabelRef;
import lorviDex.channel6.Params;
import lorviDex.controls.ChannelSelector;
import lorviDex.controls.CurrentChannel;
import lorviDex.controls.CurrentLayerChannel;
import lorviDex.controls.LayerChannelBase;
import lorviDex.controls.LayerSelector;
import lorviDex.controls.MidiScrollLayer;
import lorviDex.controls.RoutableChannel;
import lorviDex.send2.SendParam;
import lorviDex.datamodel.PathUtil;
import lorviDex.layer.Parameter2;
import lorviDex.mix2.MixContext;
import lorviDex.layers.LayerRegistry;

/**
 * Each method fetches a shared parameter from the registry, reconfigures it and returns it. A
 * later call with the same key overwrites the settings of an earlier result.
 */
public final class ValueBinder {

  public final LayerRegistry bus;
  /** The same registry, under the names the surface bindings use. */
  public final LayerRegistry inner;
  public final LayerRegistry registry;

  public ValueBinder(MixContext context) {
    bus = context.attachSelf();
    inner = bus;
    registry = bus;
  }

  /**
   * Pins the layer or current channel to the mix level path.
   */
  public final Parameter2 layerChannel(int idx) {
    LayerChannelBase layerCh = findLayer(idx);
    layerCh.pinned = true;
    layerCh.setPath(PathUtil.pathOf(Params.mix, Params.mix.level));
    return layerCh;
  }

  /**
   * Unpins the bus master and binds it to the mix enabled flag with inverted output.
   */
  public final Parameter2 selectedChannel() {
    RoutableChannel master = ((RoutableChannel) bus.get("busMasterCh"));
    master.pinned = false;
    master.setPath(PathUtil.pathOf(Params.mix, Params.mix.enabled));
    master.setInvertOutput(true);
    return master;
  }

  /**
   * Same enabled path with inverted output as selectedChannel, but the pinned flag is left
   * unchanged.
   */
  public final Parameter2 layerChannelAt(int idx) {
    LayerChannelBase layerCh = findLayer(idx);
    layerCh.setInvertOutput(true);
    layerCh.setPath(PathUtil.pathOf(Params.mix, Params.mix.enabled));
    return layerCh;
  }

  /**
   * Points at the solo path, leaving the pinned and inversion flags untouched.
   */
  public final Parameter2 channelOf(int idx) {
    LayerChannelBase ch = findLayer(idx);
    ch.setPath(Params.solo.key);
    return ch;
  }

  /**
   * Selects layer idx and pins it to an arbitrary path name.
   */
  public final Parameter2 layerNamed(int idx, String name) {
    CurrentLayerChannel layerCh = (CurrentLayerChannel) bus.get("currentLayer");
    layerCh.getSelector().lastSelected = idx;
    layerCh.pinned = true;
    layerCh.setPath(name);
    return layerCh;
  }

  /**
   * Mode 1 selects the fixed channel given here.
   */
  public final Parameter2 selectChannel(int value) {
    ChannelSelector ch = (ChannelSelector) bus.get("selectCh");
    ch.mode = 1;
    ch.channel = value;
    return ch;
  }

  public final Parameter2 channelNamed(String name) {
    // A null name yields the dummy parameter instead of the current channel.
    if(name==null) return dummy();
    CurrentChannel dynCh = (CurrentChannel) bus.get("currentChannel");
    dynCh.setPath(name);
    return dynCh;
  }

  public final Parameter2 dummy() {
    return bus.get("dummy");
  }

  public final Parameter2 midiLabel(String deviceUid, String controllerUid, int type) {
    MidiLabelRef labelCh = (MidiLabelRef) bus.get("midiLabelRef");
    labelCh.textMode = type;
    ControllerRefAction labelRef = labelCh.binding;
    labelRef.midiDeviceUid = deviceUid;
    labelRef.controllerUid = controllerUid;
    return labelCh;
  }

  public final Parameter2 sendsOnFader(int faderNum) {
    SendParam fader = (SendParam) bus.get("sendsOnFader");
    fader.faderIndex = faderNum;
    return fader;
  }

  // -1 selects the current channel, any other value a layer
  private LayerChannelBase findLayer(int idx) {
    if (idx == -1) {
      return (LayerChannelBase) bus.get("currentChannel");
    } else {
      CurrentLayerChannel layerCh = (CurrentLayerChannel) bus.get("currentLayer");
      layerCh.getSelector().lastSelected = idx;
      return layerCh;
    }
  }

  public final Parameter2 selectLayer(int layerIdx) {
    LayerSelector sel = (LayerSelector) bus.get("selectLayer");
    sel.layerIndex = layerIdx;
    return sel;
  }

  public final Parameter2 layerChange(String name, int index) {
    ActionLayerChange switchCh = (ActionLayerChange) bus.get("actionLayerChange");
    switchCh.actionIndex = index;
    switchCh.setControllerName(name);
    return switchCh;
  }

  /**
   * Fixes actionIndex to 0 and uses selectMode 1, which layerChange leaves untouched.
   */
  public final Parameter2 layerChangeNamed(String name) {
    ActionLayerChange switchCh = (ActionLayerChange) bus.get("actionLayerChange");
    switchCh.actionIndex = 0;
    switchCh.selectMode = 1;
    switchCh.setControllerName(name);
    return switchCh;
  }

  public final Parameter2 midiScrollLayer(int steps) {
    MidiScrollLayer ch = (MidiScrollLayer) bus.get("midiScrollLayer");
    ch.steps = steps;
    return ch;
  }

  /**
   * Like selectedChannel, but takes a caller-given path and leaves output inversion as it was.
   */
  public final RoutableChannel busMaster(String name) {
    RoutableChannel master = ((RoutableChannel) bus.get("busMasterCh"));
    master.pinned = false;
    master.setPath(name);
    return master;
  }

  // Names the surface bindings use for the actions above.

  /** The level of strip idx; see {@link #layerChannel(int)}. */
  public final Parameter2 getFader(int idx) {
    return layerChannel(idx);
  }

  /** The same as {@link #getFader(int)}. */
  public final Parameter2 fader(int idx) {
    return layerChannel(idx);
  }

  /** The mute (inverted enabled flag) of strip idx; see {@link #layerChannelAt(int)}. */
  public final Parameter2 getMute(int idx) {
    return layerChannelAt(idx);
  }

  /** The same as {@link #getMute(int)}. */
  public final Parameter2 mute(int idx) {
    return layerChannelAt(idx);
  }

  /** The solo of strip idx; see {@link #channelOf(int)}. */
  public final Parameter2 getSolo(int idx) {
    return channelOf(idx);
  }

  /** The same as {@link #getSolo(int)}. */
  public final Parameter2 solo(int idx) {
    return channelOf(idx);
  }

  /** Selects channel idx; see {@link #selectChannel(int)}. */
  public final Parameter2 getSelect(int idx) {
    return selectChannel(idx);
  }

  /** The same as {@link #getSelect(int)}. */
  public final Parameter2 select(int idx) {
    return selectChannel(idx);
  }

  /** Selects layer idx; see {@link #selectLayer(int)}. */
  public final Parameter2 getLayer(int idx) {
    return selectLayer(idx);
  }

  /** A parameter of strip idx at the path; see {@link #layerNamed(int, String)}. */
  public final Parameter2 getChannelParameter(int idx, String path) {
    return layerNamed(idx, path);
  }

  /** The same as {@link #getChannelParameter(int, String)}. */
  public final Parameter2 channelParam(int idx, String path) {
    return layerNamed(idx, path);
  }

  /** The label of another controller; see {@link #midiLabel(String, String, int)}. */
  public final Parameter2 getChannelParameter(String deviceUid, String controllerUid, int type) {
    return midiLabel(deviceUid, controllerUid, type);
  }

  /** The same as {@link #getChannelParameter(String, String, int)}. */
  public final Parameter2 label(String deviceUid, String controllerUid, int type) {
    return midiLabel(deviceUid, controllerUid, type);
  }

  /** A parameter of the current channel, or the dummy for a null path; see {@link #channelNamed(String)}. */
  public final Parameter2 getParameter(String path) {
    return channelNamed(path);
  }

  /** The same as {@link #getParameter(String)}. */
  public final Parameter2 param(String path) {
    return channelNamed(path);
  }

  /** The placeholder action that does nothing; see {@link #dummy()}. */
  public final Parameter2 unwrap() {
    return dummy();
  }

  /** A layer change of the named controller; see {@link #layerChange(String, int)}. */
  public final Parameter2 getNamedParameter(String name, int index) {
    return layerChange(name, index);
  }

  /** A layer change of the named controller in select mode; see {@link #layerChangeNamed(String)}. */
  public final Parameter2 getControl(String name) {
    return layerChangeNamed(name);
  }

  /** A parameter of the main bus at the path; see {@link #busMaster(String)}. */
  public final Parameter2 getMain(String path) {
    return busMaster(path);
  }

  /** The mute of the main bus; see {@link #selectedChannel()}. */
  public final Parameter2 getRootModule() {
    return selectedChannel();
  }
}
