package lorviDex.app;

import com.badlogic.gdx.Gdx;

import lorviDex.activity.Activity;
import lorviDex.base.BaseWidget;
import lorviDex.host.Host;
import lorviDex.menu2.MenuItem;
import lorviDex.navigation.ViewNavigator;
import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;
import lorviDex.screen.PopupLayer;
import lorviDex.tabs.Spacer;
import lorviDex.telemetry.FileTelemetrySink;
import lorviDex.telemetry.TelemetryEvent;
import lorviDex.widgets.Widget;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What every widget and page is built with: the host window it draws into, the page context that
 * makes its pages, the title and subtitle it shows, the page stack and the content on screen, and
 * the activity that runs in it.
 */
public class Context {
    /** The mix services of the application, the first one made first; each registers itself. */
    public static final lorviDex.mix2.MixService[] mixers = new lorviDex.mix2.MixService[1];

    public final Host host;
    public final PageContext pageContext;
    /** The application the context runs in. */
    public final App<?, ?> app;
    /** The graphics the widgets draw with, shared by a page context and the contexts in it. */
    public final Assets graphics;
    /** The popups open over the window, shared like the graphics. */
    public final PopupLayer screen;
    /** Held while an activity starts or refreshes, so the two do not interleave. */
    public final Object lock = new Object();
    /** Whether this context has the focus, so its title and subtitle are the ones shown. */
    public boolean active = true;
    public Activity<?, ?, ?> activity;
    /** The page shown in this context through showPage, or null while none is. */
    public ViewPage activePage;
    /** The menu of the page on screen as it was built last; null while no page has one built. */
    public MenuItem menu;
    /**
     * The views of the window and their navigation; the page context makes it and every context
     * made in that page context shares it.
     */
    public final ViewNavigator navigator;
    /** Whether the content and views are on screen; hide() takes them off, show() brings them back. */
    public boolean shown = true;

    private Context delegate;
    private String title;
    private String subtitle;
    private boolean rightToLeft;
    private boolean restoreState;
    private final Deque<String[]> savedStates = new ArrayDeque<>();
    private final Deque<ViewPage> pageStack = new ArrayDeque<>();
    private final Map<Integer, ViewPage> pages = new HashMap<>();
    private final List<Widget> views = new ArrayList<>();
    private Widget content;
    /** The activities started in this context, made on first use; see getActivityStack. */
    private lorviDex.activity.ActivityStack activityStack;

    /**
     * Takes the page context's assets, popups and navigator, so every context in one window shares
     * one atlas and one popup layer.
     */
    public Context(Host host, PageContext pageContext) {
        this.host = host;
        this.pageContext = pageContext;
        this.app = pageContext.app;
        this.graphics = pageContext.graphics;
        this.screen = pageContext.screen;
        this.navigator = pageContext.navigator;
    }

    /** For a page context, which is its own page context. */
    protected Context(Host host, App<?, ?> app) {
        this.host = host;
        // Only a PageContext may call this constructor; for any other subclass these casts throw
        // ClassCastException.
        this.pageContext = (PageContext) this;
        this.app = app;
        // Making the assets makes the atlas textures, so a page context must be built on the
        // render thread.
        this.graphics = new Assets();
        this.screen = new PopupLayer();
        this.navigator = new ViewNavigator((PageContext) this);
    }

    /** The inner context that refresh calls are passed on to, or null to stop passing them on. */
    public void setDelegate(Context delegate) {
        this.delegate = delegate;
    }

    /**
     * The text of a string resource by its id. The program's string resources are hidden and are
     * not decoded: the id is handed back as its digits (see the README).
     */
    public String getString(int id) {
        return String.valueOf(id);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        host.setTitle(title);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        host.setSubtitle(subtitle);
    }

    /**
     * Names the section the shown page belongs to (such as "Routing"); it shows as the subtitle
     * under the page's own title.
     */
    public void setSection(String section) {
        setSubtitle(section);
    }

    /** A status line shows in place of the subtitle. */
    public void setStatus(String status) {
        setSubtitle(status);
    }

    /** Saves the title and subtitle, so popState can bring them back. */
    public void pushState() {
        // Each push is undone by one popState; a pop on an empty stack does nothing.
        savedStates.push(new String[]{title, subtitle});
    }

    public void popState() {
        if (savedStates.isEmpty()) {
            return;
        }
        String[] state = savedStates.pop();
        // Goes through the setters so that the host shows the restored texts.
        setTitle(state[0]);
        setSubtitle(state[1]);
    }

    public void setRightToLeft(boolean rightToLeft) {
        this.rightToLeft = rightToLeft;
    }

    public boolean isRightToLeft() {
        return rightToLeft;
    }

    /** Set by an activity when it is attached: whether it restores its saved state. */
    public void setRestoreState(boolean restoreState) {
        this.restoreState = restoreState;
    }

    public boolean isRestoreState() {
        return restoreState;
    }

    /** Logs that a view was opened, for the usage statistics. */
    public void log(String viewName) {
        // Every context logs into the same shared telemetry sink.
        FileTelemetrySink.getInstance().addEvent(new TelemetryEvent("view", viewName));
    }

    // Activities

    /** Attaches the activity to this context, puts it on the host and starts it. */
    public void start(Activity<?, ?, ?> activity) {
        // Attaching, recording, showing and starting all happen under the lock, so a resume's
        // refresh cannot run between them. The navigator is told only after the lock is released.
        synchronized (lock) {
            this.activity = activity;
            // State is attached before onStart, so the activity already knows its context when it
            // starts.
            activity.attachState(this);
            getActivityStack().push(activity);
            host.showActivity(activity);
            activity.onStart();
        }
        navigator.activityStarted(activity);
    }

    /**
     * The history of the activities started in this context; the application makes them again
     * from their ids when the history is rebuilt.
     */
    public lorviDex.activity.ActivityStack getActivityStack() {
        if (activityStack == null) {
            // The app must also be a host PageContext, otherwise this cast fails on first use.
            activityStack = new lorviDex.activity.ActivityStack((lorviDex.host.PageContext<?>) app);
        }
        return activityStack;
    }

    /**
     * Starts the top activity of the history again, made anew from its id with its saved state,
     * as after the history was restored.
     */
    public void rebuild() {
        // Taking the top off here keeps the history from growing, because start pushes it again.
        lorviDex.util.Pair<Activity<?, ?, ?>, lorviDex.devson.DevsonObject> top = getActivityStack().popCurrent();
        if (top.first != null) {
            if (top.second != null) {
                // Restored before start so that onStart sees the saved state.
                top.first.onRestoreState(top.second);
            }
            start(top.first);
        }
    }

    /** Takes over an activity that an inner context does not own. */
    public void forwardActivity(Activity<?, ?, ?> activity) {
        start(activity);
    }

    /**
     * Opens the activity in this context: it is started here and then handed to the callback.
     */
    public void openActivity(Activity<?, ?, ?> activity, lorviDex.util.Callbacks.ValueAction<Activity<?, ?, ?>> done) {
        start(activity);
        // The callback receives an activity that is already started.
        done.exec(activity);
    }

    /**
     * Makes the activity this context's current one and hands it to the callback, which puts it
     * on a host; the activity is started after that.
     */
    public void prepareActivity(Activity<?, ?, ?> activity, lorviDex.util.Callbacks.ValueAction<Activity<?, ?, ?>> then) {
        // Unlike start, this neither attaches state nor records the activity in the history.
        synchronized (lock) {
            this.activity = activity;
            then.exec(activity);
            activity.onStart();
        }
        navigator.activityStarted(activity);
    }

    public void resumeActivity(Activity<?, ?, ?> activity) {
        synchronized (lock) {
            activity.onStart();
            refresh();
        }
    }

    public void refresh() {
        // The delegate refreshes first, then the activity, then the layout. Delegates must not
        // form a cycle, or refresh recurses without end.
        if (delegate != null) {
            delegate.refresh();
        }
        if (activity != null) {
            activity.refresh();
        }
        invalidate();
    }

    // Content

    public Widget getContent() {
        return content;
    }

    /**
     * Replaces what the context shows; the new content keeps the bounds of the old one. A page's
     * widget goes through showPage, so a context that shows its content elsewhere gets it.
     */
    public void setContent(Widget content) {
        if (content instanceof BaseWidget) {
            // The cast selects the BaseWidget overload, which a subclass that shows its content
            // elsewhere can override.
            showPage((BaseWidget) content);
        } else {
            replaceContent(content);
        }
    }

    private void replaceContent(Widget content) {
        Widget old = this.content;
        this.content = content;
        // New content of a hidden context stays hidden until show().
        if (content != null && !shown) {
            content.setVisible(false);
        }
        // Null content clears the slot without copying bounds, and the same widget set again keeps
        // its own bounds.
        if (old != null && content != null && old != content) {
            content.setBounds(old.x, old.y, old.width, old.height);
        }
    }

    /** Shows nothing: an empty space takes the place of the content. */
    public void showEmptyState() {
        // A new Spacer is made on each call, and the old content is dropped.
        setContent(new Spacer(this));
    }

    /** Puts the content and the views back on screen after hide(). */
    public void show() {
        setShown(true);
    }

    /** Takes the content and the views off screen, until show(). */
    public void hide() {
        setShown(false);
    }

    private void setShown(boolean shown) {
        this.shown = shown;
        if (content != null) {
            content.setVisible(shown);
        }
        for (Widget view : views) {
            view.setVisible(shown);
        }
        invalidate();
    }

    /** Views are drawn over the content, in the order they were added. */
    public void addView(Widget view) {
        // A view added twice is kept once, and one added while the context is hidden starts
        // hidden.
        if (!views.contains(view)) {
            views.add(view);
            if (!shown) {
                view.setVisible(false);
            }
        }
    }

    public List<Widget> getViews() {
        // This is the live list, so changes made through it change the views that are drawn.
        return views;
    }

    /**
     * The UI scale (or font) changed: the app sizes its layout and makes its screens anew for it
     * (App.rescale), and this context lays its content out again once they are.
     */
    public void rescaled() {
        app.rescale(this::invalidate);
    }

    /** Lays the content and the views out again in their current bounds. */
    public void invalidate() {
        if (content != null) {
            // Setting the same bounds again makes each widget lay itself out anew.
            content.setBounds(content.x, content.y, content.width, content.height);
        }
        for (Widget view : views) {
            view.setBounds(view.x, view.y, view.width, view.height);
        }
    }

    // Pages

    /**
     * Shows the page: it is started as the activity of this context and sets its content; the page
     * shown before is stopped.
     */
    public void showPage(ViewPage page) {
        ViewPage old = activePage;
        // Showing the page that is already shown does nothing, not even a restart.
        if (old == page) {
            return;
        }
        activePage = page;
        // The views a page adds (e.g. the connect screen's device list) leave with it.
        views.clear();
        // The host stops the activity it shows itself when the next one is put on it.
        if (old != null && old != host.getActivity()) {
            old.onStop();
        }
        start(page);
    }

    /**
     * Shows the widget as the content, as setContent; a context that shows its content elsewhere
     * (a page switcher) takes it here.
     */
    public void showPage(BaseWidget content) {
        replaceContent(content);
    }

    /** The bar at the top of the window. */
    private final Toolbar toolbar = new Toolbar();

    /** The bar at the top of the window, with its menu button. */
    public final Toolbar toolbar() {
        return toolbar;
    }

    /** Builds the menu of the page on screen again, after the page's entries changed. */
    public void refreshMenu() {
        menu = activePage != null ? activePage.createMenu() : null;
    }

    /**
     * Opens the page that checks for updates as the window's first page, registered under its id
     * so that getPage finds it rather than making another.
     */
    public void setUpdateListener(ViewPage page) {
        // Registered before opening, so getPage already finds it while it starts.
        pages.put(page.id, page);
        openPage(page);
    }

    /**
     * Registers a page under its id, so getPage finds it, and opens it on top on the render thread,
     * after the UI work already queued there (the screenshot tasks put each page they capture on
     * screen this way, then wait for that queue).
     */
    public void addPage(ViewPage page) {
        // Registered now but opened later, so getPage finds the page before it is on screen.
        pages.put(page.id, page);
        new lorviDex.task.DeferredAction(() -> openPage(page)).schedule();
    }

    /** The page open under the id, or a new one from the page context. */
    public ViewPage getPage(int id) {
        ViewPage page = pages.get(id);
        // createPage registers what it makes, so a second call returns the same page.
        return page != null ? page : createPage(id);
    }

    /** The context of the application this context runs in. */
    public AppContext<?> getHost() {
        return app.getContext();
    }

    /** A new page from the page context, registered under its id; null for an id it has no page for. */
    public ViewPage createPage(int id) {
        ViewPage page = pageContext.factory.apply(id);
        if (page != null) {
            // Stored under the page's own id, which is the key that close and popToFirst remove.
            pages.put(page.id, page);
        }
        return page;
    }

    /** Puts the page on top of the page stack and shows it. */
    public void openPage(ViewPage page) {
        // A page already on top of the stack is not put on it twice.
        if (pageStack.peek() != page) {
            // Only the top is compared, so a page lower in the stack can be pushed again.
            pageStack.push(page);
        }
        showPage(page);
    }

    /**
     * Closes the page on screen. A page shown over the top of the stack (showPage, as the menus show
     * theirs) gives the screen back to that top page; else the top page is taken off the stack and
     * the one below is shown; the last page stays.
     */
    public void close() {
        ViewPage top = pageStack.peek();
        // A menu page shown over the stack is not on it, so only the registry loses it.
        if (top != null && activePage != null && activePage != top) {
            ViewPage closed = activePage;
            // Removes the entry only while the id still maps to this page, so a newer page under
            // that id stays.
            pages.remove(closed.id, closed);
            // The top page is shown before the closed one is disposed, so the closed page is
            // stopped before it is freed.
            showPage(top);
            closed.dispose();
            return;
        }
        // The last page on the stack is never closed.
        if (pageStack.size() < 2) {
            return;
        }
        ViewPage closed = pageStack.pop();
        pages.remove(closed.id, closed);
        showPage(pageStack.peek());
        closed.dispose();
    }

    /**
     * Takes every page above the first off the page stack and shows the first one; the pages taken
     * off are disposed once the first is on screen.
     */
    public void popToFirst() {
        if (pageStack.size() < 2) {
            return;
        }
        List<ViewPage> closed = new ArrayList<>();
        while (pageStack.size() > 1) {
            ViewPage page = pageStack.pop();
            pages.remove(page.id, page);
            closed.add(page);
        }
        // Shown before disposal, so the page on screen is stopped before it is freed.
        showPage(pageStack.peek());
        for (ViewPage page : closed) {
            page.dispose();
        }
    }

    /**
     * The page open under the id, else a new one from the page context; null when the page context
     * has no page of that id.
     */
    public ViewPage lookup(int id) {
        ViewPage page = pages.get(id);
        if (page == null) {
            page = pageContext.factory.apply(id);
            if (page != null) {
                pages.put(page.id, page);
            }
        }
        return page;
    }

    /** The activity running in this context, or null. */
    public Activity<?, ?, ?> getActivity() {
        return activity;
    }

    /** Closes the application. */
    public void exit() {
        // libGDX quits after the current frame, so code after this call still runs.
        Gdx.app.exit();
    }

    /**
     * Back as the user asks for it: the top page may handle it itself through
     * {@link ViewPage#onBackPressedHandled()}; otherwise it is left as by {@link #goBack()}.
     */
    public void onBackPressed() {
        ViewPage top = pageStack.peek();
        // The page gets the first say; canGoBack is asked only when the page declines.
        if (top != null && top.onBackPressedHandled()) {
            return;
        }
        goBack();
    }

    /** Back: leaves the top page unless it refuses through {@link ViewPage#canGoBack()}. */
    public void goBack() {
        ViewPage top = pageStack.peek();
        // An empty stack passes through to close, which then does nothing.
        if (top != null && !top.canGoBack()) {
            return;
        }
        close();
    }
}
