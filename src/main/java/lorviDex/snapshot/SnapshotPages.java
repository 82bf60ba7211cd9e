/*
 * Tracks the snapshots of the current show on a console reached over a serial line protocol.
 * SnapshotPages creates the show properties and, on any change to the show-list trigger or the
 * current show, asks the console for the show list and that show's snapshot list. SnapshotList
 * splits the caret-separated snapshot list text into scene entries and keeps the selected index on
 * the entry matching the current snapshot. It sends caret-separated commands for its scene actions
 * through the engine's protocol inside runOnEngine.
 */
package lorviDex.snapshot;

import lorviDex.bindings.SplitListBinding;
import lorviDex.data.DataAdapter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.engine2.BaseMixerEngine;
import lorviDex.items.ListItem;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observable.ObservableList;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.uiremote.SerialSender;
import lorviDex.timeline.SceneEntry;
import lorviDex.timeline.SceneItem;
import lorviDex.timeline.SceneSet;
import lorviDex.timeline.SceneUtils;
import lorviDex.util.ArrayUtil;

public final class SnapshotPages extends SceneUtils implements DataListener {
    private final ObservableList<String> showList;
    private final SnapshotList snapshots;
    private final Dispatcher dispatcher;
    private final Property<String> currentShow;

    public SnapshotPages(BaseMixerEngine engine) {
        this.showList = new ObservableList<>();
        this.dispatcher = engine.getConnection();
        Property updateShows = engine.metering
                .createString("UPDATE_SHOWS", null, new ListItem[0]);
        this.dispatcher.onRemoved(updateShows);
        // This listener and the one on currentShow share dataChanged, so a change to either one
        // requests fresh lists.
        updateShows.addListener(this);
        this.currentShow = engine.metering.createString("var.currentShow",
            "", new ListItem[0]);
        this.currentShow.addListener(this);
        this.dispatcher.onRemoved(this.currentShow);
        this.snapshots = new SnapshotList(engine, this.currentShow);
    }

    @Override
    public final boolean canUndo() {
        return true;
    }

    @Override
    public final boolean canRedo() {
        return false;
    }

    @Override
    public final <T extends SceneSet> T getItemAt(int index) {
        // Every index yields the single snapshot list.
        return (T) this.snapshots;
    }

    @Override
    public final void dataChanged(Object newValue, Object other) {
        String value = (String) newValue;
        SnapshotPages pages = this;
        SerialSender sender;
        (sender = (SerialSender) this.dispatcher).sendLine("SHOWLIST");
        sender.sendLine("SNAPSHOTLIST^" + pages.currentShow.getValue());
    }

    public static final class SnapshotList implements SceneSet {
        final ObservableList<SceneEntry> snapshotItems;
        private final Property<String> currentSnapshot;
        private final Property<Integer> selectedIndex;
        private final Property<Integer> focusIndex;
        private final Property<String> snapshotNames;
        private final ConsoleBase<?> project;
        private final Property<String> currentShowName;

        public SnapshotList(BaseMixerEngine engine, Property currentShow) {
            this.snapshotItems = new ObservableList<>();
            this.selectedIndex = DataAdapter.ofValue((Integer) 0);
            this.focusIndex = DataAdapter.ofValue((Integer) 0);
            this.currentShowName = currentShow;
            this.project = engine;
            Dispatcher dispatcher = engine.getConnection();
            this.currentSnapshot = engine.metering
                    .createString("var.currentSnapshot", "", new ListItem[0]);
            dispatcher.onRemoved(this.currentSnapshot);
            this.snapshotNames = engine.metering.createString("SNAPSHOTLIST",
                "", new ListItem[0]);
            dispatcher.onRemoved(this.snapshotNames);
            // Keeps snapshotItems in step with the SNAPSHOTLIST text split on caret; the converter
            // below reuses or creates entries and recomputes the selection after each one.
            new SplitListBinding<SceneEntry>(this.snapshotNames, this.snapshotItems,
                    "\\^", new SplitListBinding.Converter(){

                @Override
                public final Object merge(Object item, String s) {
                    // An existing entry is relabelled in place and returned as is.
                    SceneEntry entry = (SceneEntry) item;
                    entry.label.setValue(s, null);
                    refreshSelection();
                    return entry;
                }

                @Override
                public final Object fromText(String s) {
                    SceneEntry entry;
                    (entry = new SceneEntry(snapshotItems.size())).label.setValue(s, null);
                    refreshSelection();
                    return entry;
                }
            }){

                @Override
                public final void updateList(String[] s) {
                    super.updateList(ArrayUtil.slice(s, 0));
                }
            };
            // Changing the current snapshot also recomputes the selection.
            this.currentSnapshot.addListener((s, o) -> refreshSelection());
        }

        /**
         * Picks the first selectable entry whose label equals the current snapshot; with current
         * Verse and labels Intro, Verse, Verse the index becomes 1, and with no match the previous
         * index stays.
         */
        final void refreshSelection() {
            String s = this.currentSnapshot.getValue();
            for (int i = 0; i < this.snapshotItems.size(); i++) {
                SceneEntry entry;
                if ((entry = this.snapshotItems.get(i)).isSelectable()) {
                    if (s.equals(entry.label.getValue())) {
                        this.selectedIndex.setValue((Integer) i, null);
                        return;
                    }
                }
            }
        }

        @Override
        public final String getSingularName() {
            return "Snapshot";
        }

        @Override
        public final String getPluralName() {
            return "Snapshots";
        }

        @Override
        public final Property<Integer> getCurrentIndex() {
            return this.selectedIndex;
        }

        @Override
        public final Property<Integer> getCount() {
            return this.focusIndex;
        }

        @Override
        public final ObservableList<? extends SceneItem> getScenes() {
            return this.snapshotItems;
        }

        @Override
        public final int getSize() {
            return this.snapshotItems.size();
        }

        @Override
        public final SceneItem getScene(int index) {
            return this.snapshotItems.get(index);
        }

        @Override
        public final void setName(int i, String s) {
            this.project.runOnEngine(console -> {
                // The rename line, carrying show, old name, show and new name, goes out only for
                // an index inside the list; the save line with show and new name is sent in every
                // case.
                if (i >= 0 && i < snapshotItems.size()) {
                    String oldName = snapshotItems.get(i).
                        label.getValue();
                    String renameCommand = "RENAMESNAPSHOT^"
                        + currentShowName
                            .getValue() + "^" + oldName + "^"
                        + currentShowName.getValue()
                        + "^" + s;
                    ((SerialSender) console.getProtocol())
                        .sendLine(renameCommand);
                }
                String saveCommand = "SAVESNAPSHOT^" + currentShowName
                    .getValue() + "^" + s;
                ((SerialSender) console.getProtocol())
                    .sendLine(saveCommand);
            });
        }

        @Override
        public final boolean isLocked() {
            return true;
        }

        @Override
        public final void remove(int i) {
            this.project.runOnEngine(console -> {
                String name = snapshotItems.get(i).label.getValue();
                String command = "LOADSNAPSHOT^"
                    + currentShowName.getValue() + "^"
                    + name;
                ((SerialSender) console.getProtocol())
                    .sendLine(command);
            });
        }

        @Override
        public final void select(int i) {
            this.project.runOnEngine(console -> {
                String name = snapshotItems.get(i).label.getValue();
                String command = "DELETESNAPSHOT^"
                    + currentShowName.getValue() + "^"
                    + name;
                ((SerialSender) console.getProtocol())
                    .sendLine(command);
            });
        }

        @Override
        public final int indexAfter(int i) {
            // Clamps at the last index: with 5 entries, 2 gives 3 and 4 gives 4; an empty list
            // gives -1.
            if (i + 1 >= this.snapshotItems.size()) {
                return this.snapshotItems.size() - 1;
            }
            return i + 1;
        }

        @Override
        public final int indexBefore(int i) {
            // Clamps at 0, so 0 and negative indexes give 0.
            if (i <= 0) {
                return 0;
            }
            return i - 1;
        }
    }
}
