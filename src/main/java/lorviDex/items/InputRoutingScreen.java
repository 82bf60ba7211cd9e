/*
 * A scene list screen for input routing presets that has no built-in entries of its own. The
 * nested entry stores presets under the "inRouting" category and ties them to one input index.
 * getRegistry builds the routes for that input. applyData restores a routing object from saved
 * data and routes channels for the same input. loadSceneAsync first rejects a preset whose id
 * differs from the console's mixer id.
 */
package lorviDex.items;

public final class InputRoutingScreen extends SceneListBase {

    public InputRoutingScreen(lorviDex.app.Context context, lorviDex.mixer7.ConsoleBase<?> console, InputRoutingEntry slot) {
        super(context, console, slot);
    }

    @Override
    protected final java.util.List<lorviDex.registry.NamedEntry> reload() {
        // A new empty list is returned, so the screen lists no built-in entries.
        return new java.util.ArrayList<>();
    }

    public final static class InputRoutingEntry extends SceneStore {
        /**
         * The input index is fixed when the entry is constructed, and it is used both when routes
         * are built for saving and when they are applied.
         */
        protected final int inputIndex;

        @Override
        protected final String getCategory() {
            return "inRouting";
        }

        public InputRoutingEntry(lorviDex.storage.StorageManager storage, lorviDex.mixer7.ConsoleBase<?> console, int inputIndex) throws java.io.IOException {
            super(storage, console);
            this.inputIndex = inputIndex;
        }

        @Override
        public final String getTitle() {
            return "Input routing preset";
        }

        @Override
        public final lorviDex.preset2.PresetRecord findScene(String id){
            lorviDex.preset2.PresetProvider reg = getRegistry();
            // The preset is loaded through the store, and null is returned, so callers receive no
            // record.
            sceneStore.loadPreset(reg, id);
            return null;
        }

        @Override
        protected final lorviDex.preset2.PresetProvider getRegistry() {
            // A new routing object is built on each call, so its routes reflect the console state
            // at that moment.
            lorviDex.routing18.InRouting reg = new lorviDex.routing18.InRouting(dataType);
            reg.buildAllRoutes(inputIndex);
            return reg;
        }

        @Override
        public final void loadSceneAsync(lorviDex.preset2.PresetRecord embedded, lorviDex.preset2.Reporter reporter) {
            // Console ids are compared with !=, so a preset from a different console type is
            // rejected before it is loaded.
            if(dataType.getContext().mixer.getId() != embedded.id){
                reporter.report("Wrong mixer", "Console type doesn't match");
                return;
            }
            super.loadSceneAsync(embedded, reporter);
        }

        @Override
        protected final void applyData(lorviDex.devson.DevsonObject data, lorviDex.progress.ProgressListener listener) throws lorviDex.preset2.RestoreException {
            lorviDex.routing18.InRouting reg = new lorviDex.routing18.InRouting(dataType);
            reg.init(data);
            reg.routeChannels(inputIndex, false);
        }

        @Override
        protected final void notifyChanged(){}

        @Override
        public final lorviDex.storage2.StoredItem createItem(String initialName){
            // The initial name is passed to findScene as a preset id, so this returns that
            // method's result.
            return findScene(initialName);
        }
    }
}
