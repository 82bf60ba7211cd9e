/*
 * Builds the items of one link group: each item pairs an on/off flag stored under this group's
 * link path with a filter that picks the channel parameter paths it covers. A filter returns false
 * for the paths it keeps and true for all others, and ChannelStripBase.excludeItem excludes a path
 * unless some enabled item keeps it. Fixed sections come first, then one item per FX, mix and
 * matrix send, and the filters of those per-send items also read the section-wide send flags.
 */
package lorviDex.linkgroups;

import lorviDex.channel6.Params;
import lorviDex.data.AdapterFactory;
import lorviDex.datamodel.PathUtil;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.routing.BusRouteConfig;
import lorviDex.effect2.EffectPlugin;
import lorviDex.observe.Property;
import lorviDex.paths2.DevicePaths;

public final class ChannelStrip extends ChannelStripBase {

    /**
     * Package-private, since ChannelStripSet creates the strips; the send loops below read bus
     * counts from source.model, so those counts must already be set.
     */
    ChannelStrip(int index, EffectPlugin source, BusRouteConfig[] sources) {
        super(index, source, sources);
        Dispatcher dispatcher = source.getConnection();

        AdapterFactory af = source.metering;
        items.add(new ItemEntry("Gain", af.createBoolean(DevicePaths.linkPath(index) + "/HeadAmp/Gain", true),
                (path, here) -> {
                    // The trailing dot stops a longer sibling name that merely begins with the
                    // same text from counting as a headamp path.
                    if (!path.startsWith(Params.HeadampParams.headamp + ".")) {
                        return true;
                    }
                    return false;
                }));

        items.add(new ItemEntry("Trim", af.createBoolean(DevicePaths.linkPath(index) + "/ChannelGain", true),
                (path, here) -> {
                    // Trim matches one exact path, while Hpf below matches a prefix, so every
                    // filter setting under the joined preamp and filter path is kept.
                    if (!path.equals(PathUtil.join("preamp", Params.PhaseParams.trim))) {
                        return true;
                    }
                    return false;
                }));
        
        items.add(new ItemEntry("Hpf", af.createBoolean(DevicePaths.linkPath(index) + "/Filters", true),
                (path, here) -> {
                    if (!path.startsWith(PathUtil.join("preamp", "filter"))) {
                        return true;
                    }
                    return false;
                }));
        
        items.add(new ItemEntry("EQ", af.createBoolean(DevicePaths.linkPath(index) + "/EQ", true),
                (path, here) -> {
                    // A path is excluded only when it starts with neither peq nor geq, so this one
                    // flag covers both groups.
                    if (!path.startsWith("peq") && !path.startsWith("geq")) {
                        return true;
                    }
                    return false;
                }));
        
        items.add(new ItemEntry("Gate", af.createBoolean(DevicePaths.linkPath(index) + "/Gate", true),
                (path, here) -> {
                    if (!path.startsWith("gate" + ".")) {
                        return true;
                    }
                    return false;
                }));

        items.add(new ItemEntry("Comp", af.createBoolean(DevicePaths.linkPath(index) + "/Comp", true),
                (path, here) -> {
                    if (!path.startsWith("dyn" + ".")) {
                        return true;
                    }
                    return false;
                }));

        Property<Boolean> fxSend = af.createBoolean(DevicePaths.linkPath(index) + "/FXSend", true);
        Property<Boolean> fxSendOn = af.createBoolean(DevicePaths.linkPath(index) + "/FXOn", true);
        // These four section-wide flags keep nothing by themselves, because their filters always
        // return true; the per-send items built below read them to decide whether a send's on
        // switch or level is kept.
        items.add(new ItemEntry("FX Send", fxSend, (path, here) -> {
            return true;
        }));
        items.add(new ItemEntry("FX Send On", fxSendOn, (path, here) -> {
            return true;
        }));

        Property<Boolean> mixSend = af.createBoolean(DevicePaths.linkPath(index) + "/MixSend", true);
        Property<Boolean> mixSendOn = af.createBoolean(DevicePaths.linkPath(index) + "/MixOn", true);
        items.add(new ItemEntry("Mix Send", mixSend, (path, here) -> {
            return true;
        }));
        items.add(new ItemEntry("Mix Send On", mixSendOn, (path, here) -> {
            return true;
        }));

        Property<Boolean> matrixSend = af.createBoolean(DevicePaths.linkPath(index) + "/MatrixSend", true);
        Property<Boolean> matrixSendOn = af.createBoolean(DevicePaths.linkPath(index) + "/MatrixOn", true);
        items.add(new ItemEntry("Matrix Send", matrixSend, (path, here) -> {
            return true;
        }));
        items.add(new ItemEntry("Matrix Send On", matrixSendOn, (path, here) -> {
            return true;
        }));

        items.add(new ItemEntry("Fader", af.createBoolean(DevicePaths.linkPath(index) + "/Fader", true),
                (path, here) -> {
                    if (!path.equals(PathUtil.join(Params.mix, Params.level))) {
                        return true;
                    }
                    return false;
                }));

        items.add(new ItemEntry("Mute", af.createBoolean(DevicePaths.linkPath(index) + "/ChannelOn", true),
                (path, here) -> {
                    if (!path.equals(PathUtil.join(Params.mix, Params.MeterParams.rawEnabled))) {
                        return true;
                    }
                    return false;
                }));
        
        // Mute Groups always returns true, so turning it on adds no paths.
        items.add(new ItemEntry("Mute Groups", af.createBoolean(DevicePaths.linkPath(index) + "/MuteAssignment", true),
                (path, here) -> {
                    return true;
                }));

        items.add(new ItemEntry("Pan/Routing", af.createBoolean(DevicePaths.linkPath(index) + "/PanRouting", true),
                (path, here) -> {
                    if (!path.equals(PathUtil.join(Params.mix, Params.MeterParams.pan))) {
                        return true;
                    }
                    return false;
                }));
        
        items.add(new ItemEntry("Delay", af.createBoolean(DevicePaths.linkPath(index) + "/Delay", true),
                (path, here) -> {
                    if (!path.startsWith(Params.delay.toString())) {
                        return true;
                    }
                    return false;
                }));

        // One item per send of each bus; i is zero-based in the stored path while the label counts
        // from 1, e.g. i = 0 gives FX 1 stored under ToFX,0/On.
        for (int i = 0; i < source.model.fxSendBus.count; i++) {
            // The flags are passed in (on, send) order, so FX Send On gates each send's enabled
            // path and FX Send gates its level path; the per-send flag must also be on for
            // excludeItem to consult the filter at all.
            items.add(new ItemEntry("FX " + (i + 1), af.createBoolean(DevicePaths.linkPath(index) + "/ToFX," + i + "/On", true),
                    new SendFilter(source.model.inputBus, source.model.fxSendBus, i, fxSendOn, fxSend)));
        }
        for (int i = 0; i < source.model.mixBus.count; i++) {
            items.add(new ItemEntry("Mix " + (i + 1), af.createBoolean(DevicePaths.linkPath(index) + "/ToMix," + i + "/On", true),
                    new SendFilter(source.model.inputBus, source.model.mixBus, i, mixSendOn, mixSend)));
        }
        for (int i = 0; i < source.model.matrixBus.count; i++) {
            items.add(new ItemEntry("Matrix " + (i + 1), af.createBoolean(DevicePaths.linkPath(index) + "/ToMatrix," + i + "/On", true),
                    new SendFilter(source.model.inputBus, source.model.matrixBus, i, matrixSendOn, matrixSend)));
        }

        // Placed after all items exist, so every flag, including the per-send ones, is handed to
        // the dispatcher's onRemoved.
        for (ItemEntry entry : items) {
            dispatcher.onRemoved(entry.enabledParam);
        }
    }
}
