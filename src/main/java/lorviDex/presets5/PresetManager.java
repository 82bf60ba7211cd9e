/*
 * Serves effect, compressor and user-effect presets from three JSON lists under presets/dlive and
 * applies a chosen preset to a slot. Every lookup by model id goes through presetsFor, which reads
 * the lists on demand and then reuses them. Applying reads the preset's data file, then either
 * hands the bytes to a PresetModule or, while the engine runs, sends them as a packet to a
 * compressor's target; createWrapper gives the same behaviour with a slot count of 2.
 */
package lorviDex.presets5;

import lorviDex.protocol.Packet;
import lorviDex.transport4.Transport;
import lorviDex.channels2.LocalizedStrings;
import lorviDex.compressor.CompressorView;
import lorviDex.devson.Devson;
import lorviDex.devson.DevsonObject;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectModule;
import lorviDex.effects5.Effect;
import lorviDex.effects5.SlotEditor;
import lorviDex.equalizer2.PresetModule;
import lorviDex.fileutil.FileUtils;
import lorviDex.host.AppContext;
import lorviDex.console2.MixerController;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observable.ObservableList;
import lorviDex.params2.CompressorParamIds;
import lorviDex.patch.PatchEditor;
import lorviDex.service2.ServiceKey;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

@ServiceKey("presets")
public class PresetManager implements SlotEditor {
    private final List<Effect> fxPresets = new ArrayList<Effect>();
    private final List<Effect> userFxPresets = new ArrayList<Effect>();
    private final List<Effect> compPresets = new ArrayList<Effect>();
    private final LocalizedStrings<?> host;
    private final EffectChain<? extends EffectModule> targets;
    private final ConsoleBase<?> effects;

    private static final String BASE_PATH = "presets/dlive";
    private static final String FX_PATH = BASE_PATH + "/fx.json";
    private static final String UFX_PATH = BASE_PATH + "/ufx.json";
    private static final String COMP_PATH = BASE_PATH + "/comp.json";

    /**
     * Stored on each PresetItem by readPresetFile and used by sendPresetAt to choose how the data
     * is applied; the numbers match the slots presetsFor maps.
     */
    private static final int TYPE_FX = 0;
    private static final int TYPE_COMP = 1;
    private static final int TYPE_UFX = 2;

    private static final String TAG = "PresetManager";

    public PresetManager(LocalizedStrings<?> host, PatchEditor targetsController) {
        this.host = host;
        this.effects = targetsController;
        targets = targetsController.effects;
    }

    private SlotEditor createWrapper() {
        return new ForwardingPresetManager(this) {
            @Override
            public final int getSlotCount() { return 2; }
        };
    }

    @Override
    public final ObservableList<Effect> getPresets() { return new ObservableList<Effect>(); }


    @Override
    public final Iterable<? extends Effect> presetsFor(int slot) {
        // preset lists are loaded lazily on first access
        if (fxPresets.isEmpty()) {
            try {
                readPresetFile(FX_PATH, TYPE_FX, fxPresets);
                readPresetFile(COMP_PATH, TYPE_COMP, compPresets);
                readPresetFile(UFX_PATH, TYPE_UFX, userFxPresets);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Slot 2 gives user presets, 1 compressor presets, and any other value, negatives
        // included, the effect presets.
        if (slot == 2) {
            return userFxPresets;
        }
        if (slot == 1) return compPresets;
        return fxPresets;
    }

    @Override
    public final void sendPresetName(int slot, int id, String name) {}

    @Override
    public final void sendPresetMove(Effect effect, int slot) {}

    @Override
    public final void sendPresetRemoval(Effect effect) {}

    @Override
    public final int getSlotCount() { return 0; }

    /**
     * Applies the first effect preset whose variant equals modelId to slot; with no match nothing
     * happens.
     */
    @Override
    public final void moveSlot(int slot, int modelId) throws IOException {
        Effect f;
        for (Object o: presetsFor(0)) {
            f = (Effect) o;
            if (f.getVariant() == modelId) {
                sendPresetAt(f, slot);
                return;
            }
        }
    }

    private void applyUserPreset(int slot, int modelId) throws IOException {
        Effect f;
        for (Object o: presetsFor(2)) {
            f = (Effect) o;
            if (f.getVariant() == modelId) {
                sendPresetAt(f, slot);
                return;
            }
        }
    }

    /**
     * Takes modelId before slot, the reverse of applyUserPreset; otherwise the same search over
     * compressor presets.
     */
    private void applyCompPreset(int modelId, int slot) throws IOException {
        Effect f;
        for (Object o: presetsFor(1)) {
            f = (Effect) o;
            if (f.getVariant() == modelId) {
                sendPresetAt(f, slot);
                return;
            }
        }
    }


    @Override
    public final void sendPresetAt(Effect effect, int slot) throws IOException {
        byte[] bytes;
        // Any Effect other than a PresetItem fails this cast with ClassCastException.
        PresetItem e = (PresetItem) effect;
        // The file name is relative to presets/dlive; a read failure is printed and the call
        // returns without applying anything or throwing.
        try (BufferedInputStream bis = new BufferedInputStream(AppContext.host.openResource(BASE_PATH + "/" + e.fileName))) {
            bytes = FileUtils.readAllBytes(bis);
        } catch (IOException e1) {
            e1.printStackTrace();
            return;
        }
        // Types 0 and 2 load the bytes into the slot's PresetModule, type 1 sends them as a
        // packet, and any other type throws IOException.
        if (e.type == TYPE_FX || e.type == TYPE_UFX) sendCompData(bytes, slot);
        else if (e.type == TYPE_COMP) sendFxData(bytes, slot);
        else throw new IOException("Unknown preset type: " + e.type);
    }

    private void sendFxData(byte[] bytes, int slot) {
        // slot indexes effects.channels and is resolved before the engine check, so a bad slot
        // throws even when nothing would be sent; a stopped engine drops the data silently.
        final CompressorParamIds params = (CompressorParamIds) ((CompressorView) effects.channels[slot].controls).descriptor;
        if (effects.isEngineStopped()) return;
        // The callback's argument is cast to MixerController; the packet carries type 0x1000 and
        // the raw file bytes to the descriptor's target.
        effects.runOnEngine(meter -> {
            Transport t = ((MixerController) meter).getTransport();
            Packet p = new Packet();
            p.type = 0x1000;
            p.payload = bytes;
            t.router.sendResponse(p, params.target);
        });
    }

    private void sendCompData(byte[] bytes, int slot) {
        // slot indexes effects.effects.modules, a separate array from the channels used by
        // sendFxData.
        PresetModule module = (PresetModule) effects.effects.modules[slot];
        module.loadData(bytes);
    }

    /**
     * Passes every call to the wrapped manager; only getSlotCount is not final, so the subclass in
     * createWrapper can change it.
     */
    static class ForwardingPresetManager implements SlotEditor {
        private final SlotEditor delegate;

        private ForwardingPresetManager(PresetManager delegate) {
            this.delegate = delegate;
        }

        @Override
        public final void moveSlot(int slot, int modelId) throws IOException { delegate.moveSlot(slot, modelId); }

        @Override
        public final ObservableList<Effect> getPresets() { return delegate.getPresets(); }

        @Override
        public final void sendPresetName(int slot, int variant, String name) { delegate.sendPresetName(slot, variant, name); }

        @Override
        public final void sendPresetMove(Effect effect, int slot) { delegate.sendPresetMove(effect, slot); }

        @Override
        public final void sendPresetRemoval(Effect effect) { delegate.sendPresetRemoval(effect); }

        @Override
        public int getSlotCount() { return delegate.getSlotCount(); }

        @Override
        public final void sendPresetAt(Effect effect, int slot) throws IOException { delegate.sendPresetAt(effect, slot); }

        @Override
        public final Iterable<? extends Effect> presetsFor(int slot) { return delegate.presetsFor(slot); }
    }

    private static void readPresetFile(String path, int type, List<Effect> list) throws IOException {
        Devson d = new Devson();
        DevsonObject dd;
        try (BufferedInputStream bis = new BufferedInputStream(AppContext.host.openResource(path))) {
            String s = FileUtils.readStream(bis);
            dd = d.read(new StringReader(s));
        }
        // Each group under "items" becomes one PresetItem, with a missing name or data defaulting
        // to an empty string and a missing modelId to 0; items are appended to the list, never
        // cleared, after the stream is closed.
        for (DevsonObject item: dd.getGroups("items")) {
            PresetItem e = new PresetItem();
            e.type = type;
            e.name = item.getString("name", "");
            e.modelId = item.getInt("modelId", 0);
            e.fileName = item.getString("data", "");
            list.add(e);
        }
    }

}
