/*
 * Lists scenes stored in the console model's folder storage and lets the user save over, load,
 * rename or delete them from a per-row popup. onShow opens the store, shows a panel with a loading
 * label and reads all scenes on the shared executor pool, posting refreshList back to the screen
 * to fill the table. Save and rename also run on the pool and post a refresh on success, while
 * delete runs directly. Loading goes through a LoadTaskRunner with SceneLoadTask, which writes
 * stored values into matching console properties and reports progress. The New entry only leads to
 * the MS scene dialog after a deprecation notice.
 */
package lorviDex.safes;

import lorviDex.app3.MainFrame;
import lorviDex.base.BaseWidget;
import lorviDex.app.Context;
import lorviDex.devson.Devson;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonValue;
import lorviDex.host.AppContext;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.DockLayout;
import lorviDex.loading.LoadTaskRunner;
import lorviDex.menu2.MenuItem;
import lorviDex.page.PageContext;
import lorviDex.notify.NoticeDispatch;
import lorviDex.observe.Property;
import lorviDex.pages.ViewPage;
import lorviDex.popup.Dialog;
import lorviDex.popup.ListPopup;
import lorviDex.popup.MessagePopup;
import lorviDex.popup.PopupBuilder;
import lorviDex.rows.Row;
import lorviDex.rows.RowList;
import lorviDex.scene2.MsSceneDialog;
import lorviDex.scenes.LoadProgress;
import lorviDex.scenes.LoadTask;
import lorviDex.scenes.Scene;
import lorviDex.scenes.SceneIndex;
import lorviDex.scenes.SceneStore;
import lorviDex.scenes.SceneValue;
import lorviDex.sections.DefaultSection;
import lorviDex.storage.StorageException;
import lorviDex.storage.StorageManager;
import lorviDex.table.Column;
import lorviDex.table.ItemListener;
import lorviDex.table.ListView;
import lorviDex.table.TableView;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public final class OfflineScenesPage extends ViewPage implements ItemListener
{
    private SceneListPanel sceneList;
    /**
     * Shared by the loader, the save and delete handlers and refreshList, which rebuilds the table
     * from it in list order.
     */
    private final List<Scene> scenes = new ArrayList<>();
    /**
     * Opened anew on each show; the menu handlers, renameScene and load tasks use this store.
     */
    private SceneStore store;

    public OfflineScenesPage(PageContext ctx)
    {
        super(ctx, 35);
    }

    @Override
    public final void onShow()
    {
        this.screen.setTitle("Offline Scenes");
        this.screen.setSubtitle((String) null);

        try
        {
            // Storage is per console model; if the folder can't be opened, the error is shown and
            // the page closes before any panel is made.
            this.store = new SceneStore(((MainFrame) this.service).fileStore
                    .openFolderStorage(this.console.model));
        }
        catch (IOException e)
        {
            NoticeDispatch.report(this.screen, e.getMessage(), 0);
            this.screen.close();
            return;
        }

        // A new panel is made per show; onHide releases it and nulls the field, which refreshList
        // checks.
        this.sceneList = new SceneListPanel(this.screen);

        AppContext.Executors.pool()
                .submit(() ->
                {
                    // The list is cleared first so a repeated show doesn't keep entries from an
                    // earlier load.
                    scenes.clear();
                    scenes.addAll(this.store.loadAll());
                    // The table is filled on the screen's thread after the load finishes.
                    this.screen.post(this::refreshList);
                });

        this.screen.setContent(this.sceneList);
    }

    private void refreshList()
    {
        SceneListPanel panel;
        // A refresh posted after the page was hidden finds no panel and does nothing.
        if ((panel = this.sceneList) == null)
        {
            return;
        }

        panel.onRelease();

        var list = this.scenes;
        var ipl = this;
        final SceneListPanel panelRef = panel;
        // Style 3 is DateFormat.SHORT, so dates show in the default locale's short form.
        DateFormat fmt = DateFormat.getDateInstance(3, Locale.getDefault());

        panelRef.loadingLabel.setVisible(false);
        // The page receives the table's click, change and activate callbacks.
        panelRef.sceneTable.itemListener = ipl;

        RowList<Scene> rl = new RowList<>();
        for (Scene s : list)
        {
            // A modified time of 0 gives an empty Edited cell instead of a formatted zero date.
            rl.addRow(s, s.name, (s.modified == 0L) ? "" :
                    fmt.format(Long.valueOf(s.modified)));
        }

        panelRef.sceneTable.setModel(rl);

        // Layout runs only when the table already has a width, so a panel that hasn't been laid
        // out yet isn't laid out here.
        if (panelRef.sceneTable.width > 0.0F)
        {
            panelRef.layout();
        }
    }

    @Override
    public final void onHide()
    {
        if (this.sceneList != null)
        {
            this.sceneList.onRelease();
            this.sceneList = null;
        }
    }

    @Override
    public final void buildMenu(MenuItem menu)
    {
        menu.addItemWithId(1, "New", "new", 0);
    }

    @Override
    public final boolean onMenuItemSelected(int id)
    {
        // Creating new offline scenes isn't offered. After the deprecation notice, Ok opens the MS
        // scene dialog, and if building its model throws IOException nothing further is shown.
        if (id == 1)
        {
            new Dialog(this.screen, "Offline scenes are deprecated, please use MS Scenes instead!")
                    .addButton("Ok", (which) ->
                    {
                        try
                        {
                            MsSceneDialog.MsSceneModel m = new MsSceneDialog.MsSceneModel(
                                    ((MainFrame) this.service).fileStore, this.console);
                            new MsSceneDialog(this.screen, this.console, m)
                                    .buildMenu();
                        } catch (IOException ignore)
                        {
                        }
                    }).buildMenu();
        }
        // Every id counts as handled, including ids other than 1.
        return true;
    }

    private void confirmLoad(Scene scene)
    {
        Dialog dialog = new Dialog(this.screen);
        dialog.setTitle("Load Scene");
        dialog.setLabelText("Load " + scene.name + "?");
        // Yes starts a runner with a new progress object and a task bound to the current store and
        // this scene; No has no action.
        dialog.addButton("Yes", (which) ->
        {
            LoadProgress p = new LoadProgress();
            LoadTaskRunner lr = new LoadTaskRunner(this.console, this.screen);
            SceneLoadTask task = new SceneLoadTask(p, this.store, scene);
            lr.run(task);
        });
        dialog.addButton("No", null);
        dialog.buildMenu();
    }

    /**
     * Runs on the pool: it reads the scene's file, writes the new name into its data, moves the
     * file to the new name's path and saves the data there, then updates the scene and posts a
     * refresh. Any IOException along the way is reported and leaves the scene object unchanged.
     */
    private void renameScene(Scene scene, String newName)
    {
        AppContext.Executors.pool()
                .submit(() ->
                {
                    File file;
                    try
                    {
                        file = this.store.fileOf(scene);
                        File newFile = this.store.fileFor(newName);
                        DevsonObject data = new Devson().load(file);
                        // Comparing absolute paths lets a rename to the same file name skip the
                        // delete and the move and just rewrite the name inside the file.
                        boolean same = newFile.getAbsoluteFile().equals(file.getAbsoluteFile());
                        // A different file already at the target is deleted first so renameTo can
                        // take its place; the rename prompt asks for confirmation before this
                        // point is reached.
                        if (!same && newFile.exists() && !newFile.delete())
                        {
                            throw new IOException("Could not delete old file");
                        }

                        data.putString("name", newName);

                        if (!same && !file.renameTo(newFile))
                        {
                            throw new IOException("Could not rename file");
                        }

                        // Saving after the move writes the updated name into the file now at the
                        // new path.
                        new Devson().save(data, newFile);

                        scene.name = newName;
                        scene.fileName = newFile.getName();

                        // Posted to the UI thread like the initial load.
                        this.screen.post(this::refreshList);
                    }
                    catch (IOException e)
                    {
                        NoticeDispatch.report(this.screen,
                                "Renaming failed: " + e.getMessage(), 1);
                    }
                });
    }

    public final int getItemMode()
    {
        return 0;
    }

    @Override
    public final void onItemClick(int row, Object item)
    {
        Row<?> objRow = (Row<?>) item;
        OfflineScenesPage window = this;
        Scene scene = (Scene) objRow.value;
        // The popup's item order, Save, Load, Rename, Delete, is the position SceneMenuHandler
        // switches on, 0 to 3.
        ListPopup model = new ListPopup(window.screen, "Scene " + scene.name,
                new String[]{"Save", "Load", "Rename", "Delete"},
                new SceneMenuHandler(scene));
        model.buildMenu();
    }

    @Override
    public final void onItemChanged(int row, int column, Object item)
    {
        Row<?> objRow = (Row<?>) item;
    }

    @Override
    public final void onItemActivated(int row, Object item)
    {
        // Activating a row, unlike a click, goes straight to the load confirmation.
        Scene scene = (Scene) ((Row<?>) item).value;
        confirmLoad(scene);
    }

    /**
     * Panel with a deprecation notice docked at the top, the scene table filling the rest, and a
     * loading label covering the whole area until refreshList hides it.
     */
    static final class SceneListPanel extends BaseWidget
    {
        final TextLabel loadingLabel = new TextLabel(this.context, "Loading...");
        private final TextLabel deprecationNotice = new TextLabel(this.context,
                "Offline scenes are deprecated, please use MS Scenes instead.");
        final ListView<Row<Scene>> sceneTable = new TableView<>(this.context);

        SceneListPanel(Context ctx)
        {
            super(ctx);
            // The notice is drawn in the shared hint color.
            this.deprecationNotice.setTextColor(this.sharedEffects.hintColor.value.floatValue());
            this.addChild(this.deprecationNotice);

            // Name gets weight 4 against 1 for Edited.
            Column[] cols = new Column[]{
                    new Column("Name", true, 4.0F),
                    new Column("Edited", true, 1.0F)
            };
            this.sceneTable.setColumns(cols);

            // Column 0 uses the default comparator; the date column sorts by the raw modified
            // time, oldest first when asc is set, otherwise newest first.
            this.sceneTable.comparatorFactory = (col, asc) ->
            {
                if (col == 0)
                {
                    return sceneTable.getComparator(col, asc);
                }
                return (a, b) ->
                {
                    long lb = a.value.modified;
                    long bb = b.value.modified;
                    return asc ? Long.compare(lb, bb) : Long.compare(bb, lb);
                };
            };

            this.addChild(this.sceneTable);
            this.addChild(this.loadingLabel);
        }

        @Override
        public final void layout()
        {
            // The loading label gets the full bounds, overlapping the docked layout.
            this.loadingLabel.setBounds(x, y, width, height);
            // A new DockLayout is built on each layout pass, with the notice on top, the table in
            // the center and Metrics.spacing between them.
            DockLayout dl = new DockLayout(Metrics.spacing);
            dl.setTopChild(this.deprecationNotice);
            dl.centerChild = this.sceneTable;
            dl.getLayout().setBounds(x, y, width, height);
        }
    }

    /**
     * Load job for one scene: it reads the stored key/value pairs, then walks the console's scene
     * values, writing each stored value whose key matches and converting types where needed. It
     * raises progress events, and timeouts from writes are gathered and thrown at the end.
     */
    public final class SceneLoadTask implements LoadTask
    {
        private final LoadProgress progress;
        private final Scene scene;
        private final SceneStore store;

        SceneLoadTask(LoadProgress p, SceneStore st, Scene s)
        {
            this.progress = p;
            this.scene = s;
            this.store = st;
        }

        @Override
        public final void run() throws IOException, TimeoutException
        {
            DevsonObject data = this.store.load(this.scene);
            this.progress.cancelled = false;
            var model = OfflineScenesPage.this.console;
            List<TimeoutException> errors = new ArrayList<>();
            Map<String, Object> svs = new HashMap<>();
            DevsonValue values;
            // Each entry of values holds a key k and a value v; a repeated key keeps the last
            // value read.
            for (int i = 0, cnt = (values = data.getValue("values")).size();
                 i < cnt; i++)
            {
                var obj = values.getGroup(i);
                svs.put(obj.getAs("k", null, String.class),
                        obj.getAs("v", null, Object.class));
            }
            this.progress.total = svs.size();
            // With nothing stored the task ends here, before done and percent are reset and
            // without any progress event.
            if (this.progress.total == 0)
            {
                return;
            }

            this.progress.done = 0;
            this.progress.percent = 0;

            // Two passes over the collected values. A matched key is removed from svs, so a key
            // taken in the first pass finds nothing in the second; keys still in svs after the
            // first pass can match values collected in the second.
            for (int i = 0; i < 2; i++)
            {
                for (var sv : SceneIndex.collect(model, this.progress.filter)
                        .entrySet())
                {
                    for (SceneValue value : sv.getValue().values())
                    {
                        Property prop = (Property)
                                value.property;
                        Object extVal = svs.remove(
                                this.progress.keys.keyOf(value));

                        apply:
                        try
                        {
                            Object toWrite;
                            if ((toWrite = extVal) != null)
                            {
                                var extType = toWrite.getClass();
                                Class<?> myType = prop.getValue().getClass();
                                // A stored Long bound for an Integer property is narrowed with
                                // intValue, so values outside the int range wrap; e.g. 2147483648
                                // becomes -2147483648.
                                if (extType == Long.class && myType == Integer.class)
                                {
                                    toWrite = ((Long) toWrite).intValue();
                                }
                                // When the original stored type differs from the property's, the
                                // value goes through the converter, unless the property is Integer
                                // and the stored value a Float, which is written as the Float
                                // itself.
                                if (extType != myType && !(myType == Integer.class && extType == Float.class))
                                {
                                    try
                                    {
                                        toWrite = this.progress.converter.convert(toWrite,
                                                toWrite.getClass(),
                                                prop.getValue().getClass());
                                    } catch (DevsonException h)
                                    {
                                        // an unconvertible value is skipped but still counts as progress
                                        break apply;
                                    }
                                }
                                this.progress.writer.write(prop, toWrite);
                            }
                        }
                        catch (TimeoutException e)
                        {
                            // A timed-out write is kept and the loop goes on; the timeouts are
                            // thrown after both passes.
                            errors.add(e);
                        }

                        this.progress.done++;
                        // done counts every collected value, matched or not, over both passes,
                        // scaled by 50 against the stored count and capped at 100. For example, 4
                        // stored values with 4 collected per pass give 50 after the first pass and
                        // 100 after the second, while 3 of 4 gives 3*50/4 = 37.
                        int pr = Math.min(this.progress.done * 50
                                / this.progress.total, 100);
                        // Listeners hear only when the whole percent changes, and a missing
                        // listener just skips the call.
                        if (pr != this.progress.percent)
                        {
                            var restoreListeners = this.progress.listener;
                            if (restoreListeners != null)
                            {
                                restoreListeners.onProgress(pr);
                            }
                            this.progress.percent = pr;
                        }
                    }
                }
            }

            if (!errors.isEmpty())
            {
                // A single timeout is rethrown as is; several are merged into one TimeoutException
                // whose message LoadProgress.describe builds.
                if (errors.size() == 1)
                {
                    throw errors.get(0);
                }
                throw new TimeoutException(
                        LoadProgress.describe(errors));
            }
        }

        @Override
        public final LoadProgress getProgress()
        {
            return progress;
        }
    }

    /**
     * Handles the row popup choices for one scene, by position in the popup's list.
     */
    final class SceneMenuHandler implements ClickListener
    {

        private final Scene scene;

        SceneMenuHandler(Scene scene)
        {
            this.scene = scene;
        }

        @Override
        public final void onClick(int position)
        {
            PopupBuilder builder;
            switch (position)
            {
                case 0:
                    builder = new PopupBuilder(screen,
                            screen.app.getLauncher().getGraphicsConfig());
                    builder.addItem(new DefaultSection());
                    builder.addItem(20);
                    // Save asks for a name, prefilled with the scene's, under an overwrite title.
                    builder.title = "Overwrite " + this.scene.name + "?";
                    builder.message = this.scene.name;
                    builder.okLabel = "Save";
                    builder.show((stringValue) ->
                    {
                        MessagePopup popup = new MessagePopup(screen);
                        popup.setTitle("Saving...");
                        popup.setLabelText("Saving scene");
                        popup.setMenuEnabled(false);
                        popup.setSliderEnabled(true);
                        popup.buildMenu();

                        // The save runs on the pool behind a popup with a slider; the popup is
                        // closed after the attempt, whether it succeeded or reported an
                        // IOException.
                        AppContext.Executors.pool().submit(() ->
                        {
                            Scene scn;
                            try
                            {
                                // A null result adds nothing; a saved scene is appended to the
                                // list and the table is refreshed on the screen's thread.
                                if ((scn = store.save(console, stringValue)) != null)
                                {
                                    screen.post(() ->
                                    {
                                        scenes.add(scn);
                                        refreshList();
                                    });
                                }
                            }
                            catch (IOException e)
                            {
                                NoticeDispatch.report(screen, "Could not save scene: " +
                                        e.getMessage(), 0);
                            }
                            popup.close();
                        });
                        return true;
                    });
                    return;
                case 1:
                    confirmLoad(this.scene);
                    return;
                case 2:
                    builder = new PopupBuilder(screen,
                            screen.app.getLauncher().getGraphicsConfig());
                    builder.addItem(new DefaultSection());
                    builder.addItem(20);
                    builder.title = "Rename " + this.scene.name;
                    builder.detail = "Enter the new name";
                    builder.message = this.scene.name;
                    builder.okLabel = "Ok";
                    builder.show((stringValue) ->
                    {
                        // An existing file for the new name needs a Yes before renameScene deletes
                        // and replaces it; No leaves everything as is.
                        if (store.fileFor(stringValue).exists())
                        {
                            ClickListener onClickListener = (which) -> renameScene(
                                    this.scene, stringValue);
                            Dialog overwriteDialog = new Dialog(screen);
                            overwriteDialog.setTitle("Overwrite?");
                            overwriteDialog.setLabelText("A scene with this name does already exists. Overwrite?");
                            overwriteDialog.addButton("No", null);
                            overwriteDialog.addButton("Yes",
                                    onClickListener);
                            overwriteDialog.buildMenu();
                        }
                        else
                        {
                            renameScene(this.scene, stringValue);
                        }
                        return true;
                    });
                    return;
                case 3:
                    Dialog dialog = new Dialog(screen);
                    dialog.setTitle("Delete Scene");
                    dialog.setLabelText("Delete " + this.scene.name + "?");
                    dialog.addButton("Yes", (which) ->
                    {
                        // Delete runs on the click itself: the file is removed if present, then
                        // the scene leaves the list and the table is rebuilt.
                        File file = store.fileOf(this.scene);
                        if (file.exists())
                        {
                            file.delete();
                        }
                        scenes.remove(this.scene);
                        refreshList();
                    });
                    dialog.addButton("No", null);
                    dialog.buildMenu();
                    return;
                default:
                    break;
            }
        }
    }
}
