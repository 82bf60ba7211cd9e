/*
 * A scene list screen for FX presets with a "Target" selector that offers one rack per effects
 * module. The selector is bound to the entry's presetIndex, which chooses the module to save from
 * or load into. The screen's accepts, acceptsItem and matches checks return true for every record.
 * The entry keeps its most recent loader in a field, so notifyChanged can call cancel on it.
 */
package lorviDex.items;

import lorviDex.fx2.FxSettingsLoader;

import java.util.ArrayList;
import java.util.List;

public final class RackTargetScreen extends SceneListBase {
    private final lorviDex.selector.DefaultSelector targetSelector = new lorviDex.selector.DefaultSelector(game, "Target");

    public RackTargetScreen(lorviDex.app.Context context, lorviDex.mixer7.ConsoleBase<?> console, FxPresetEntry slot) {
        super(context, console, slot);
        addChild(targetSelector);
        // There is one option per effects module, labelled from 1: with three modules the options
        // are "Rack 1" to "Rack 3", with indices 0 to 2.
        lorviDex.choice.ChoiceOption[] items = new lorviDex.choice.ChoiceOption[console.effects.getModuleCount()];
        for(int i = 0; i < items.length; ++i)
            items[i] = lorviDex.choice.ChoiceOption.create("Rack " + (i + 1));
        targetSelector.bindSelection(slot.presetIndex, items);
    }

    @Override
    protected final void addExtras(lorviDex.layout8.RowLayout layout) {
        layout.addChild(targetSelector);
    }

    @Override
    public final boolean accepts(lorviDex.preset2.PresetRecord record){
        return true;
    }

    @Override
    protected final List<lorviDex.registry.NamedEntry> reload() {
        return new ArrayList<>();
    }

    @Override
    public final boolean acceptsItem(lorviDex.storage2.StoredItem item) {
        // The result is true for any item, but the cast still throws ClassCastException for an
        // item that is not a PresetRecord.
        lorviDex.preset2.PresetRecord record = (lorviDex.preset2.PresetRecord) item;
        return true;
    }

    @Override
    public final boolean matches(Object o) {
        // As in acceptsItem, every PresetRecord matches, and an object of another type fails at
        // the cast.
        lorviDex.preset2.PresetRecord record = (lorviDex.preset2.PresetRecord) o;
        return true;
    }

    public final static class FxPresetEntry extends SceneListBase.SceneStore {
        /**
         * The index starts at 0, the first rack, and this property is shared with the screen's
         * target selector.
         */
        final lorviDex.observe.Property<Integer> presetIndex = lorviDex.data.DataAdapter.ofValue(0);

        private FxSettingsLoader preset;

        public FxPresetEntry(lorviDex.storage.StorageManager storage, lorviDex.mixer7.ConsoleBase<?> console) throws java.io.IOException {
            super(storage, console);
        }

        @Override
        protected final String getCategory() {
            return "fx";
        }

        @Override
        protected final lorviDex.preset2.PresetProvider getRegistry() {
            FxSettingsLoader pre = new FxSettingsLoader(dataType);
            int idx = presetIndex.getValue();
            // The same index reads both the module array and the module list, so it must be below
            // the module count; the selector offers only such values.
            pre.saveFx(dataType.effects.modules[idx], dataType.effects.moduleList.get(idx));
            return pre;
        }

        @Override
        public final String getTitle() {
            return "FX Preset";
        }

        @Override
        protected final void applyData(lorviDex.devson.DevsonObject data, lorviDex.progress.ProgressListener listener) {
            // Each load replaces the stored loader, so cancel reaches only the most recent one.
            preset = new FxSettingsLoader(dataType);
            preset.init(data);
            preset.loadFx(dataType.effects, presetIndex.getValue());
        }

        @Override
        protected final void notifyChanged(){
            // The loader is null until the first load, so the check prevents a
            // NullPointerException.
            if(preset != null) {
                preset.cancel();
            }
        }
    }
}
