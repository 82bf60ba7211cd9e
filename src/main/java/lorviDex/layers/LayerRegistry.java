package lorviDex.layers;

import lorviDex.action.FlashAction;
import lorviDex.action.SetValueAction;
import lorviDex.action.ToggleAction;
import lorviDex.assign.ActionAssignLayer;
import lorviDex.assign.ActionLayerChange;
import lorviDex.assign.MidiControllerRef;
import lorviDex.assign.MidiLabelRef;
import lorviDex.controls.ChannelSelect;
import lorviDex.controls.ChannelSelector;
import lorviDex.controls.CurrentChannel;
import lorviDex.controls.SendParam;
import lorviDex.controls.CurrentLayerChannel;
import lorviDex.controls.DynamicChannelSelector;
import lorviDex.controls.EffectChannel;
import lorviDex.controls.FixedChannel;
import lorviDex.controls.FixedLayerChannel;
import lorviDex.controls.GainAssist;
import lorviDex.controls.LayerSelector;
import lorviDex.controls.MeterLayer;
import lorviDex.controls.MidiScrollLayer;
import lorviDex.controls.ModeConfig;
import lorviDex.controls.MutegroupAction;
import lorviDex.controls.PeakHoldResetLayer;
import lorviDex.controls.PeqBandParam;
import lorviDex.controls.Placeholder;
import lorviDex.controls.SigGenParam;
import lorviDex.controls.SoftKeyParam;
import lorviDex.controls.SpillParam;
import lorviDex.layer.Parameter2;
import lorviDex.menu.MenuList;
import lorviDex.mix2.MixContext;
import lorviDex.view.OpenViewAction;

/**
 * The named items (layers, selectors, actions) of a mix context, made from their keys. Subclasses
 * create the items for the keys they add and pass the others on.
 */
public class LayerRegistry {
    protected final MixContext context;

    public LayerRegistry(MixContext context) {
        this.context = context;
    }

    /**
     * Creates a new item for the key, or null when this registry has no item of that key. The
     * keys are the ones the items pass to Parameter2 and store under "key", so a stored action
     * set is made again from them.
     */
    public Parameter2 createItem(String key) {
        // A stored action without a key has no item; ItemList.loadActions skips it.
        if (key == null) {
            return null;
        }
        switch (key) {
            case "currentChannel":    return new CurrentChannel(context);
            case "currentLayer":      return new CurrentLayerChannel(context);
            case "fixedLayerCh":      return new FixedLayerChannel(context);
            case "fixedCH":           return new FixedChannel(context);
            case "chSelect":          return new ChannelSelector(context);
            case "dynChSelect":       return new DynamicChannelSelector(context);
            case "selectLayer":       return new LayerSelector(context);
            case "chMeters":          return new MeterLayer(context);
            case "midiScrollLayer":   return new MidiScrollLayer(context);
            case "pkHoldReset":       return new PeakHoldResetLayer(context);
            case "actionAssign":      return new ActionAssignLayer(context);
            case "actionLayerChange": return new ActionLayerChange(context);
            case "midiCtrlRef":       return new MidiControllerRef(context);
            case "midiLabelRef":      return new MidiLabelRef(context);
            case "mutegroup":         return new MutegroupAction(context);
            case "softKeys":          return new SoftKeyParam(context);
            case "spill":             return new SpillParam(context);
            case "sendsOnFader":      return new SendParam(context);
            case "selectCh":          return new ChannelSelect(context);
            case "sigGen":            return new SigGenParam(context);
            case "gainAssist":        return new GainAssist(context);
            case "appCfg":            return new ModeConfig(context);
            case "CurrentPeqBand":    return new PeqBandParam(context);
            case "fx":                return new EffectChannel(context);
            case "flash":             return new FlashAction(context);
            case "toggleValue":       return new ToggleAction(context);
            case "setValue":          return new SetValueAction(context);
            case "openView":          return new OpenViewAction(context);
            case "dummy":             return new Placeholder(context);
            default:                  return null;
        }
    }

    /**
     * A new item of the key on every call, so setting up one (index, path) leaves those made
     * before unchanged; null for unknown keys.
     */
    public final Parameter2 get(String key) {
        return createItem(key);
    }

    /**
     * The menu entries of the items this registry offers; a plain registry lists none.
     */
    public MenuList getMenus() {
        return new MenuList();
    }
}
