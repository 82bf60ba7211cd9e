package lorviDex.stripeditor;

import lorviDex.app3.MainFrame;
import lorviDex.channel29.StripEditor;
import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;
import lorviDex.strip3.StripList;

/**
 * The page that edits one channel strip layout: the strip of {@link #stripId} in the layouts, or
 * the app's default strip when the id is null or unknown, shown in a strip editor.
 */
public final class StripEditRequest extends ViewPage {
    /** The id of the strip to edit; set by the opener before the page is shown. */
    public String stripId;

    private StripEditor editor;

    public StripEditRequest(PageContext context, int id) {
        super(context, id);
    }

    @Override
    public void attach() {
        // The page's service must be the main frame; any other service throws a ClassCastException
        // here.
        MainFrame frame = (MainFrame) service;
        StripList strip = null;
        // Without an id or a tree watcher there is no lookup, and the default strip is used.
        if (stripId != null && frame.treeWatcher != null) {
            strip = frame.treeWatcher.stripSources.get(stripId);
        }
        // An unknown id finds nothing and also falls back to the default strip.
        if (strip == null) {
            strip = frame.dialogPresenter;
        }
        context.setTitle("Channel Strip");
        editor = new StripEditor(context);
        editor.bindModel(strip, console, frame.globalSettings.appSettings);
        context.setContent(editor);
    }

    @Override
    public void detach() {
        // A detach with no editor does nothing, and nulling the field makes a repeated detach
        // harmless.
        if (editor != null) {
            editor.dispose();
            editor = null;
        }
    }
}
