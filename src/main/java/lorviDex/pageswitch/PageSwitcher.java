/*
 * Hosts one page at a time inside a widget and forwards drawing, layout, input, visibility, hover
 * and focus to that page. Its inner ManagedPage is the context the hosted page runs in: it
 * registers itself as the game's delegate, swaps the page in when asked and opens activities after
 * a deferral. Activation follows touches: a touch inside the visible page activates the managed
 * context, which saves the host's title and subtitle and shows the page's own, and a touch outside
 * restores them. Disposal clears the delegate, stops any running activity and notifies the current
 * page's listeners.
 */
package lorviDex.pageswitch;

import lorviDex.activity.Activity;
import lorviDex.app.Context;
import lorviDex.widgets.Widget;
import lorviDex.util.Callbacks;
import lorviDex.host.Host;
import lorviDex.pages.ViewPage;
import lorviDex.all.GroupBatch;
import lorviDex.page.PageContext;
import lorviDex.tabs.Spacer;
import lorviDex.task.DeferredAction;
import lorviDex.base.BaseWidget;
import lorviDex.base.Grouper;

public final class PageSwitcher extends Widget
{
  /**
   * Starts as an empty Spacer so that every forwarding method has a page to call before showPage
   * runs; showPage puts a Spacer back when it is given null.
   */
  private Widget currentPage = new Spacer(game);
  /**
   * The context handed to the hosted page. Its field activity is read on dispose and on each
   * openActivity.
   */
  private final ManagedPage managedPage;

  public PageSwitcher(Context context, ViewPage page)
  {
    super(context);

    Grouper grouper = new Grouper(context);
    // ManagedPage's constructor makes it the game's delegate, so it is built after super(context)
    // has set up game and before the page is opened.
    this.managedPage = new ManagedPage(context.host, grouper.pageContext);

    // The page opens with the delegate already registered, so any title, subtitle or showPage
    // calls it makes during opening reach ManagedPage.
    this.managedPage.openPage(page);
  }

  @Override
  public final void setVisible(boolean enabled) {
    this.currentPage.setVisible(enabled);
  }

  @Override
  public final boolean isVisible() {
    return this.currentPage.isVisible();
  }

  @Override
  public final void layout() {
    // The switcher's bounds are passed on, so the hosted page always fills the switcher.
    this.currentPage.setBounds(this.x, this.y, this.width, this.height);
  }

  @Override
  public final void draw(GroupBatch viewport, float glow) {
    this.currentPage.draw(viewport, glow);
  }

  @Override
  public final boolean touchDown(float x, float y, int pointer) {
    // This float-coordinate variant consumes nothing; touches handled here go through the int
    // variant below.
    return false;
  }

  @Override
  public final void touchDragged(float x, float y) {
  }

  @Override
  public final void touchUp(float x, float y, int pointer) {
  }

  @Override
  public final void dispose() {
    // Clears the delegate that ManagedPage set at construction, before stopping the activity and
    // notifying the page's listeners.
    this.game.setDelegate((Context) null);

    Activity activity;
    if ((activity = this.managedPage.activity) != null) {
      activity.onStop();
    }
    if (this.currentPage != null)
      this.currentPage.notifyListeners();
  }

  @Override
  public final boolean mouseMoved(int x, int y)
  {
    return this.currentPage.mouseMoved(x, y);
  }

  @Override
  public final boolean touchDown(int x, int y, int pointer, int button)
  {
    // A touch counts as inside only when the page is visible and contains the point. An inside
    // touch activates the managed context and an outside one deactivates it, and the touch is
    // forwarded either way.
    boolean valid = (this.currentPage.isVisible()) && (this.currentPage.contains(x, y));
    this.managedPage.toggleActive(valid);
    return this.currentPage.touchDown(x, y, pointer, button);
  }

  @Override
  public final boolean touchUp(int x, int y, int pointer, int button)
  {
    return this.currentPage.touchUp(x, y, pointer, button);
  }

  @Override
  public final boolean touchDragged(int pointer, int y, int button)
  {
    return this.currentPage.touchDragged(pointer, y, button);
  }

  @Override
  public final boolean scrolled(float button, float pointer)
  {
    return this.currentPage.scrolled(button, pointer);
  }

  @Override
  public final boolean isHovered()
  {
    return this.currentPage.isHovered();
  }

  @Override
  public final void setFocused(boolean hovered)
  {
    this.currentPage.setFocused(hovered);
  }

  /**
   * Context for the hosted page. Title and subtitle are buffered here and reach the game only
   * while it is active; refresh follows the same rule.
   */
  final class ManagedPage extends Context
  {
    /**
     * savedTitle and savedSubtitle hold the page's own texts, while savedHeader and savedFooter
     * hold the host's texts captured on activation for restoring later.
     */
    private String savedTitle;
    private String savedSubtitle;
    private String savedHeader;
    private String savedFooter;

    ManagedPage(Host cloud, PageContext page) {
      super(cloud, page);
      PageSwitcher.this.game.setDelegate(this);
    }

    // While active, this page's title and subtitle replace the host's, which are restored afterwards.
    public final void toggleActive(boolean active)
    {
      // Returns early when the state is unchanged, so repeated inside touches do not push state
      // twice or overwrite the saved host texts.
      if (PageSwitcher.this.game.active == active) return;
      if (active) {
        Host cloud = PageSwitcher.this.game.host;
        this.savedHeader = cloud.getTitle();
        this.savedFooter = cloud.getSubtitle();
        // The host texts are read before pushState and the page texts are applied after it; on
        // deactivation popState runs before the saved host texts are put back.
        PageSwitcher.this.game.pushState();
        PageSwitcher.this.game.setTitle(this.savedTitle);
        PageSwitcher.this.game.setSubtitle(this.savedSubtitle);
      } else {
        PageSwitcher.this.game.popState();
        PageSwitcher.this.game.setTitle(this.savedHeader);
        PageSwitcher.this.game.setSubtitle(this.savedFooter);
      }
    }

    @Override
    public final void openActivity(Activity<?, ?, ?> oldActivity, Callbacks.ValueAction<Activity<?, ?, ?>> activity)
    {
      new DeferredAction(() -> {
        // The current activity is read when the deferred action runs, not when openActivity is
        // called.
        Activity envActivity = this.activity;
        // An activity of another owner is handed on to the outer context.
        if ((envActivity != null) && (oldActivity.app != envActivity.app)) {
          // Forwarding returns before attachState, so the activity is neither prepared nor shown
          // here.
          PageSwitcher.this.game.forwardActivity(oldActivity);
          return;
        }
        oldActivity.attachState(this);
        // Once preparation completes, the context is activated only if an activity was already
        // running, then the new activity is shown and the caller's callback gets the prepared
        // value.
        this.prepareActivity(oldActivity, env -> {
          if (envActivity != null) {
            this.toggleActive(true);
          }
          this.host.showActivity(oldActivity);
          activity.exec(env);
        });
      }).execute();
    }

    @Override
    public final void setTitle(String title)
    {
      this.savedTitle = title;
      // When inactive, the title is only stored and is applied by the next toggleActive(true).
      if (PageSwitcher.this.game.active)
        PageSwitcher.this.game.setTitle(title);
    }

    @Override
    public final void setSubtitle(String subtitle)
    {
      this.savedSubtitle = subtitle;
      if (PageSwitcher.this.game.active)
        PageSwitcher.this.game.setSubtitle(this.savedSubtitle);
    }

    @Override
    public final void setRightToLeft(boolean rtl)
    {
    }

    @Override
    public final void refresh()
    {
      // Refreshes while inactive are dropped.
      if (PageSwitcher.this.game.active)
        super.refresh();
    }

    @Override
    public final void showPage(BaseWidget page)
    {
      // A null page swaps in an empty Spacer without notifying the outgoing page's listeners.
      if (page == null) {
        PageSwitcher.this.currentPage = new Spacer(this);
        return;
      }
      // Showing the same page again does nothing, so its listeners are not notified.
      if (page == PageSwitcher.this.currentPage) return;
      if (PageSwitcher.this.currentPage != null)
        PageSwitcher.this.currentPage.notifyListeners();
      // The new page gets the switcher's bounds at once, before the next layout pass.
      page.setBounds(PageSwitcher.this.x, PageSwitcher.this.y, PageSwitcher.this.width, PageSwitcher.this.height);

      PageSwitcher.this.currentPage = page;
    }

    @Override
    public final void resumeActivity(Activity<?, ?, ?> oldActivity)
    {
      // Start and refresh run together under the context's lock; the refresh has no effect unless
      // the context is active.
      synchronized (this.lock) {
        oldActivity.onStart();
        this.refresh();
      }
    }
  }
}
