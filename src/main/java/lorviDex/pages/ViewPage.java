package lorviDex.pages;

import lorviDex.activity.Activity;
import lorviDex.app.AppContext;
import lorviDex.app.Context;
import lorviDex.devson.DevsonObject;
import lorviDex.menu2.MenuItem;
import lorviDex.mix2.Lifecycle;
import lorviDex.mix2.MixService;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.page.PageContext;
import lorviDex.widgets.Widget;

/**
 * A page: an activity made and found by its id, that shows the widgets it builds as the content of
 * its context (the page factories and the activity stack deal in pages under their activity type).
 */
public class ViewPage extends Activity {
    /**
     * The id the page is made and found by; it is also passed to the activity.
     */
    public final int id;
    /** The context the page shows its content in: the page context it was made in. */
    protected final Context context;
    /** The context the page is shown in. */
    protected final PageContext screen;
    /**
     * The application's context (a RoutingHost on the platforms), as the page's app has it; the
     * window the page shows in is {@link #screen}.
     */
    protected final AppContext<?> host;
    /** The application's service, under the name the settings pages read it by: {@link #service}. */
    protected final Lifecycle frame;
    /**
     * The application's mix service (the MainFrame on the platforms), under the name the layout
     * pages use; the same object as {@link #service}.
     */
    protected final MixService mixer;
    /** The console of the application's mix service when the page was made. */
    protected final ConsoleBase<?> console;

    public ViewPage(PageContext pageContext, int id) {
        super(pageContext.app, id);
        this.context = pageContext;
        this.screen = pageContext;
        this.id = id;
        this.host = pageContext.app.getContext();
        // The service is inherited, so frame and mixer can only be read after super has returned.
        this.frame = service;
        // Throws ClassCastException when the service is not a MixService. A null service gives
        // null here and a NullPointerException on the next line.
        this.mixer = (MixService) service;
        // Read once: a console the service switches to later is not seen by this page.
        this.console = mixer.console;
    }

    /** The page is started when it comes on screen: see {@link #enterPage()}. */
    @Override
    public void onStart() {
        enterPage();
    }

    /** The page is stopped when another takes the screen: see {@link #exitPage()}. */
    @Override
    public void onStop() {
        exitPage();
    }

    /**
     * Called when the page comes on screen. Pages hook in under one of the names below, so each of
     * them is called in turn.
     */
    public final void enterPage() {
        // Every hook runs on each entry, in this fixed order, so a page that overrides several of
        // them gets all of them. load runs before populate, so content is loaded before controls
        // are built from it.
        load();
        populate();
        onEnter();
        onResume();
        // After onResume: the pages apply and drop their old view there, and initView builds it
        // again.
        initView();
        onShow();
        onOpen();
        open();
        show();
        attach();
    }

    /** Called when another page takes the screen; the counterpart of enterPage. */
    public final void exitPage() {
        // The result of applyChanges is not looked at: saveSettings and every later hook still run
        // even when applying already took the view down.
        applyChanges();
        saveSettings();
        onExit();
        onHide();
        onClose();
        close();
        hide();
        detach();
        // release and releaseView come last, so every earlier exit hook still sees what the page
        // built on entry.
        release();
        releaseView();
    }

    /**
     * Builds the page's content when it comes on screen, after load; a page that keeps its controls
     * makes them on the first call and binds them again on later ones. Nothing by default.
     */
    public void populate() {
    }

    /** Called after onEnter each time the page comes on screen again. Nothing by default. */
    public void onResume() {
    }

    /**
     * Frees what the page built for being on screen (controls, dialogs, listeners) when another
     * page takes the screen; populate builds it again. Nothing by default.
     */
    public void release() {
    }

    /** Called with release. Nothing by default. */
    public void releaseView() {
    }

    /**
     * Sets up the page's view (title, content) when it comes on screen, right after onResume.
     * Nothing by default.
     */
    public void initView() {
    }

    /**
     * The screen mode the page asks for while it is shown; by default its {@link #getDisplayRows()}
     * (the meter pages ask for 2 under either name).
     */
    public int getMode() {
        // Overriding getMode itself means getDisplayRows no longer affects the mode. A page that
        // overrides only getDisplayRows still answers here.
        return getDisplayRows();
    }

    /** The same hook as {@link #getMode()} under the name the meter pages use; 0 (normal) by default. */
    public int getDisplayRows() {
        return 0;
    }

    /** The page's flag bits, as {@link #flags} (its launch flags); pages with fixed flags override it. */
    public int getFlags() {
        return flags;
    }

    /**
     * How many channel outputs the page's content is bound to at once; a page bound to one channel
     * gives 1. None by default.
     */
    public int getOutputCount() {
        // Overriding getOutputCount wins over getGroupCount. A group page that overrides only
        // getGroupCount still answers here.
        return getGroupCount();
    }

    /** The same hook as {@link #getOutputCount()} under the name the group pages use; none by default. */
    public int getGroupCount() {
        return 0;
    }

    /**
     * Handles a navigation key (a libgdx key code, such as left or right) that none of the page's
     * controls took; a channel page steps to the previous or next channel with it. None by default.
     *
     * @return whether the page handled the key
     */
    public boolean handleNavigation(int keyCode) {
        return false;
    }

    /**
     * Keys go to the page's controls (the content it set in its context) first; a key none of them
     * takes goes to handleNavigation.
     */
    public boolean keyDown(int keyCode) {
        Widget content = context.getContent();
        // Short-circuit: handleNavigation is asked only when there is no content or the content
        // did not take the key. A page with no content still gets its navigation keys.
        return (content != null && content.keyDown(keyCode)) || handleNavigation(keyCode);
    }

    /** Key releases go to the page's controls. */
    public boolean keyUp(int keyCode) {
        Widget content = context.getContent();
        // Releases never reach handleNavigation, and with no content they are not handled.
        return content != null && content.keyUp(keyCode);
    }

    /**
     * Frees what the page holds when it is closed (taken off the page stack of its context).
     * Nothing by default.
     */
    public void dispose() {
    }

    /** Whether the page can be left by a swipe; not by default. */
    public boolean isSwipeable() {
        return false;
    }

    /** The page's place among the pages of its area; 0 by default. */
    public int getOrder() {
        return 0;
    }

    /** The same place under the name some pages (datatree.DataTreePanel) override it by. */
    public int getSortOrder() {
        // Overriding getSortOrder itself means getOrder no longer affects it.
        return getOrder();
    }

    /** Whether the page holds the screen until it finishes (e.g. while reconnecting); not by default. */
    public boolean isModal() {
        return false;
    }

    /** Whether the page is shown over the page below it instead of replacing it; not by default. */
    public boolean isOverlay() {
        return false;
    }

    /** Whether the page stays on the page stack when another page is opened over it; not by default. */
    public boolean isSticky() {
        return false;
    }

    /**
     * Asked by the context before back leaves the page; a page can stop work it started (e.g. a
     * connection attempt) here. Back is allowed by default.
     */
    public boolean canGoBack() {
        return true;
    }

    /**
     * Whether the user may close the page; yes by default (settings5.GeneralSettingsPage answers
     * false). Nothing asks it yet: back still leaves such a page, whose saveSettings tells of
     * "closing still goes ahead" after a failed save.
     */
    public boolean isCloseable() {
        return true;
    }

    /**
     * Applies what the page edits when it is left (before {@link #saveSettings()}).
     *
     * @return whether applying took the page's view down already (e.g. the graphics were made
     *         again); nothing to apply by default
     */
    public boolean applyChanges() {
        return false;
    }

    /** Stores what the page edits when it is left, after {@link #applyChanges()}. Nothing by default. */
    public void saveSettings() {
    }

    /**
     * Asked when the user presses back while the page is shown; a page that handles it itself
     * (e.g. steps back inside the page) returns true, otherwise the context leaves the page.
     * Not handled by default.
     */
    public boolean onBackPressedHandled() {
        return false;
    }

    /** Whether the application may be closed while the page is shown; allowed by default. */
    public boolean allowsExit() {
        return true;
    }

    /** The tab of the navigation area the page belongs to; -1 (none) by default. */
    public int getTabArea() {
        return -1;
    }

    /** Loads the page's content when it comes on screen, before onEnter. Nothing by default. */
    public void load() {
    }

    /** Called by the context when the page comes on screen. Nothing by default. */
    public void onEnter() {
    }

    /** Called by the context when another page takes the screen. Nothing by default. */
    public void onExit() {
    }

    /** Nothing by default. */
    public void onShow() {
    }

    /** Nothing by default. */
    public void onHide() {
    }

    /** Nothing by default. */
    public void onOpen() {
    }

    /** Nothing by default. */
    public void onClose() {
    }

    /** Nothing by default. */
    public void open() {
    }

    /** Nothing by default. */
    public void close() {
    }

    /** Nothing by default. */
    public void show() {
    }

    /** Nothing by default. */
    public void hide() {
    }

    /** Nothing by default. */
    public void attach() {
    }

    /** Nothing by default. */
    public void detach() {
    }

    /**
     * The menu shown for the page, with the page's own entries. Pages add their entries under one
     * of the names below, so each of them is called in turn.
     */
    public final MenuItem createMenu() {
        // Every hook gets the same fresh menu in turn, so a page may add entries under any of the
        // names.
        MenuItem menu = new MenuItem();
        populateMenu(menu);
        addMenuItems(menu);
        buildMenu(menu);
        onCreateMenu(menu);
        return menu;
    }

    /** Adds the page's entries to its menu. Nothing by default. */
    public void populateMenu(MenuItem menu) {
    }

    /** Nothing by default. */
    public void addMenuItems(MenuItem menu) {
    }

    /** Nothing by default. */
    public void buildMenu(MenuItem menu) {
    }

    /** Nothing by default. */
    public void onCreateMenu(MenuItem menu) {
    }

    /**
     * Handles the pick of an entry of the page's menu, by the entry's id: the names below are asked
     * in turn until one of them handles it.
     *
     * @return whether the page handled the id
     */
    public final boolean selectMenuItem(int id) {
        // Stops at the first hook that returns true. When two hooks answer for one id, only the
        // first in this order acts, and later hooks never see that id.
        return onMenuItem(id) || onMenuItemSelected(id) || onMenuItemClick(id) || onMenuAction(id) || onCommand(id)
                || handleMenuAction(id) || handleAction(id);
    }

    /**
     * Handles the action with the given id, such as a menu entry the page added in addMenuItems or
     * populateMenu.
     *
     * @return whether the page handled the id; none by default
     */
    public boolean handleAction(int id) {
        return false;
    }

    /** As onMenuItem; none by default. */
    public boolean handleMenuAction(int id) {
        return false;
    }

    /** Whether the page handled the menu entry; a page without entries handles none. */
    public boolean onMenuItem(int id) {
        return false;
    }

    /** As onMenuItem; none by default. */
    public boolean onMenuItemSelected(int id) {
        return false;
    }

    /** As onMenuItem; none by default. */
    public boolean onMenuItemClick(int id) {
        return false;
    }

    /** As onMenuItem; none by default. */
    public boolean onMenuAction(int id) {
        return false;
    }

    /** As onMenuItem; none by default. */
    public boolean onCommand(int id) {
        return false;
    }

    /** Writes what the page needs to come back as it was. Nothing by default. */
    public void saveState(DevsonObject state) {
    }

    /** Reads what saveState wrote. Nothing by default. */
    public void restoreState(DevsonObject state) {
    }

    /** The activity's state is the page's: see {@link #saveState(DevsonObject)}. */
    @Override
    public void onSaveState(DevsonObject output) {
        // Saving goes to saveState and restoring to restoreState, so a page overrides only those
        // two.
        saveState(output);
    }

    /** See {@link #restoreState(DevsonObject)}. */
    @Override
    public void onRestoreState(DevsonObject input) {
        restoreState(input);
    }
}
