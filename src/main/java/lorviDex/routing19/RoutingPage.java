/*
 * Base for the routing pages: it owns the panel content, a lock flag that starts true and a +-
 * flag that starts false, builds the page menu and turns menu ids into actions. Subclasses create
 * content in onShow before calling super.onShow, which pushes the lock flag into it. Lock and +-
 * toggles reach the content through CheckListener.onCheck and BooleanCallbackC.onChanged. The VS,
 * Batch and Preset entries appear only when a subclass reports virtual soundcheck support, and
 * Batch and Preset use its route id.
 */
package lorviDex.routing19;

import lorviDex.app3.MainFrame;
import lorviDex.app.Context;
import lorviDex.icons.Icons;
import lorviDex.items.InputRoutingScreen;
import lorviDex.menu2.MenuItem;
import lorviDex.page.PageContext;
import lorviDex.notify.NoticeDispatch;
import lorviDex.pages.ViewPage;
import lorviDex.panels.ControlPanel;
import lorviDex.popup.Dialog;
import lorviDex.routing22.InputSelectDialog;
import lorviDex.routing22.SoundcheckDialog;
import lorviDex.devices.VirtualDevice;
import lorviDex.tabs.TabItem;
import lorviDex.ui3.BooleanCallbackC;
import lorviDex.ui3.CheckListener;
import lorviDex.widgets.Widget;

import java.io.IOException;

public abstract class RoutingPage<T extends CheckListener & BooleanCallbackC> extends ViewPage
{
    protected T content;

    private boolean locked = true;
    private boolean plusMinus = false;

    public RoutingPage(PageContext ctx, int pageId)
    {
        super(ctx, pageId);
    }

    @Override
    public final void buildMenu(MenuItem menu)
    {
        if (this.supportsVirtualSoundcheck())
        {
            menu.addItemWithId(3, "VS", Icons.DEFAULT, 0);
            menu.addItemWithId(2, "Batch", Icons.DEFAULT, 0);
            menu.addItemWithId(1, "Preset", "folder", 0);
        }
        menu.addItemWithId(5, "+-", Icons.DEFAULT, 0);
        // The label and icon follow the current lock flag; onMenuItemSelected calls refreshMenu
        // after a toggle so this is rebuilt.
        if (this.locked)
        {
            menu.addItemWithId(0, "Lock", "lock", 0);
        }
        else
        {
            menu.addItemWithId(0, "Unlock", "unlocked", 0);
        }
    }

    @Override
    public void onShow()
    {
        // Content must be set before this runs, or the call fails on null.
        this.content.onCheck(this.locked);
    }

    @Override
    public final boolean onMenuItemSelected(int id)
    {
        if (id == 5)
        {
            this.plusMinus = !this.plusMinus;
            ((BooleanCallbackC) this.content).onChanged(this.plusMinus);
            return true;
        }
        else if (id == 3)
        {
            VirtualDevice vd;
            // The route config's editor for the frame's device decides availability; null means no
            // virtual soundcheck for this mixer, which is reported in a dialog.
            if ((vd = this.console.createRouteConfig().createEditor(this.console, ((MainFrame) this.service).device)) == null)
            {
                Dialog.create(this.screen, "Not available",
                        "Virtual Soundcheck mode not available for this mixer")
                        .buildMenu();
            }
            else
            {
                new SoundcheckDialog(this.screen, vd, this.console).buildMenu();
            }
            return true;
        }
        else if (id == 2)
        {
            new InputSelectDialog(this.screen, this.console, this.getRouteId()).buildMenu();
            return true;
        }
        else if (id == 1)
        {
            try
            {
                // Building the preset entry reads from the frame's file store; an IOException is
                // reported as a notice instead of opening the screen.
                InputRoutingScreen.InputRoutingEntry entry = new InputRoutingScreen.InputRoutingEntry(((MainFrame) this.service).fileStore,
                        this.console, this.getRouteId());

                new InputRoutingScreen(this.screen, this.console, entry).buildMenu();
            }
            catch (IOException e)
            {
                NoticeDispatch.report(this.screen, e.getMessage(), 0);
            }

            return true;
        }
        else if (id == 0)
        {
            // Toggling flips the flag, pushes it to the content and refreshes the menu so the
            // Lock/Unlock item swaps.
            this.locked = !this.locked;
            this.content.onCheck(this.locked);
            this.screen.refreshMenu();
            return true;
        }
        // Returns false for any id not handled above.
        return false;
    }

    protected abstract boolean supportsVirtualSoundcheck();

    protected abstract int getRouteId();

    public static final class RoutingPanel<T extends Widget & CheckListener & BooleanCallbackC>
            extends ControlPanel.ControlPanelSlot<T> implements BooleanCallbackC, CheckListener
    {
        /**
         * The widget the panel shows, the same object as the slot's content, open to the routing
         * pages that fill it.
         */
        public final T content;

        public RoutingPanel(Context ctx, T content, TabItem[] menuItems)
        {
            super(ctx, content, menuItems);
            this.content = content;
        }

        @Override
        public final void onCheck(boolean state)
        {
            this.content.onCheck(state);
        }

        @Override
        public final void onChanged(boolean state)
        {
            ((BooleanCallbackC) this.content).onChanged(state);
        }

        /**
         * Returns null when no tab is selected; InputRoutingPage then falls back to a fixed
         * subtitle.
         */
        public final TabItem getMenuItem()
        {
            return tabBar.selectedTab;
        }

        /**
         * Lets go of what the panel and its content are bound to and frees them, when the page
         * drops the panel on hide; the page builds a new one on its next show.
         */
        public final void release()
        {
            onRelease();
            dispose();
        }
    }
}
