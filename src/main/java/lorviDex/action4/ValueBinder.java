/*
 * Builds configured Parameter2 targets for bindings. Each method fetches an object from the
 * LayerRegistry under a fixed key, writes its path, index, mode or flags from the arguments, and
 * returns it. The registry comes from the MixContext given to the constructor. The layer-based
 * methods go through findLayer, which picks either the current-channel object or the current-layer
 * object. Apart from the registry reference, no state is kept here.
 */
package lorviDex.action4;

import lorviDex.assign.ActionLayerChange;
import lorviDex.assign.ControllerRefAction;
import lorviDex.assign.MidiLabelRef;
import lorviDex.channel6.Params;
import lorviDex.controls.ChannelSelect;
import lorviDex.controls.CurrentChannel;
import lorviDex.controls.CurrentLayerChannel;
import lorviDex.controls.LayerChannelBase;
import lorviDex.controls.LayerSelector;
import lorviDex.controls.MidiScrollLayer;
import lorviDex.controls.RoutableChannel;
import lorviDex.controls.SendParam;
import lorviDex.datamodel.PathUtil;
import lorviDex.layer.Parameter2;
import lorviDex.mix2.MixContext;
import lorviDex.layers.LayerRegistry;

public final class ValueBinder {

  /**
   * Registry that every method looks up its key in; set once from MixContext.attachSelf.
   */
  public final LayerRegistry bus;

  public ValueBinder(MixContext context) {
    bus = context.attachSelf();
  }

  /**
   * Pinned meter-level binding; an idx of -1 targets the current channel, any other idx targets
   * the layer at that offset.
   */
  public final Parameter2 layerChannel(int idx) {
    LayerChannelBase layerCh = findLayer(idx);
    layerCh.pinned = true;
    layerCh.setPath(PathUtil.join(Params.mix, Params.MeterParams.level));
    return layerCh;
  }

  /**
   * Binds the bus master to the mix enabled path with inverted output, and leaves it unpinned.
   */
  public final Parameter2 selectedChannel() {
    RoutableChannel master = ((RoutableChannel) bus.get("busMasterCh"));
    master.pinned = false;
    master.setPath(PathUtil.join(Params.mix, Params.MeterParams.enabled));
    master.setInvertOutput(true);
    return master;
  }

  /**
   * Same enabled path as selectedChannel, but on a layer or the current channel; the pinned flag
   * is left as it was.
   */
  public final Parameter2 layerChannelAt(int idx) {
    LayerChannelBase layerCh = findLayer(idx);
    layerCh.setInvertOutput(true);
    layerCh.setPath(PathUtil.join(Params.mix, Params.MeterParams.enabled));
    return layerCh;
  }

  /**
   * Binds the solo key directly, with no mix prefix.
   */
  public final Parameter2 channelOf(int idx) {
    LayerChannelBase ch = findLayer(idx);
    ch.setPath(Params.solo.key);
    return ch;
  }

  /**
   * Skips findLayer, so -1 is stored as a selector offset and does not select the current channel.
   */
  public final Parameter2 layerNamed(int idx, String name) {
    CurrentLayerChannel layerCh = (CurrentLayerChannel) bus.get("currentLayer");
    layerCh.getSelector().offset = idx;
    layerCh.pinned = true;
    layerCh.setPath(name);
    return layerCh;
  }

  /**
   * Mode 1 addresses the channel by value and leaves index untouched, unlike getSelectControl.
   */
  public final Parameter2 selectChannel(int value) {
    ChannelSelect ch = (ChannelSelect) bus.get("selectCh");
    ch.mode = 1;
    ch.channel = value;
    return ch;
  }

  /**
   * The select control of the strip at the index: a channel select in the strip's own mode (0),
   * for the channel of that index.
   */
  public final Parameter2 getSelectControl(int index) {
    ChannelSelect ch = (ChannelSelect) bus.get("selectCh");
    ch.mode = 0;
    ch.index = index;
    ch.channel = index;
    return ch;
  }

  public final Parameter2 channelNamed(String name) {
    // A null name yields the dummy target rather than an unbound current channel.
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
    // type becomes the label's text mode; the two UIDs pick the device and controller the label
    // refers to.
    labelCh.textMode = type;
    ControllerRefAction labelRef = labelCh.controllerRef;
    labelRef.midiDeviceUid = deviceUid;
    labelRef.controllerUid = controllerUid;
    return labelCh;
  }

  /**
   * Points the sends control at the given fader number.
   */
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
      // The offset on the selector picks the layer; for example, findLayer(2) sets offset 2 and
      // returns the current-layer object.
      layerCh.getSelector().offset = idx;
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
   * Unlike layerChange, this forces action index 0 and select mode 1, so only the controller name
   * varies.
   */
  public final Parameter2 layerChangeNamed(String name) {
    ActionLayerChange switchCh = (ActionLayerChange) bus.get("actionLayerChange");
    switchCh.actionIndex = 0;
    switchCh.selectMode = 1;
    switchCh.setControllerName(name);
    return switchCh;
  }

  /**
   * steps sets how far the layer scroll moves.
   */
  public final Parameter2 midiScrollLayer(int steps) {
    MidiScrollLayer ch = (MidiScrollLayer) bus.get("midiScrollLayer");
    ch.steps = steps;
    return ch;
  }

  /**
   * Like selectedChannel, but the path comes from the caller and the invert setting is not
   * changed.
   */
  public final RoutableChannel busMaster(String name) {
    RoutableChannel master = ((RoutableChannel) bus.get("busMasterCh"));
    master.pinned = false;
    master.setPath(name);
    return master;
  }
}
