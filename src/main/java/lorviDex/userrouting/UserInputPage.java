/*
 * Lets the user pick a source for each user input block. On show the page finds the routing node
 * and shows an empty state if there is none. Otherwise it builds the grid view once and refreshes
 * its cursors. On hide the view is disposed. The grid takes its rows from
 * UserRouting.buildSourceList and gets one cursor per input block.
 */
package lorviDex.userrouting;

import lorviDex.binding7.RouteSlot;
import lorviDex.binding7.RowSet;
import lorviDex.inputrouting.UserRouting;
import lorviDex.page.PageContext;
import lorviDex.routing19.RoutingPage;
import lorviDex.selection3.SelectionGrid;
import lorviDex.selection3.SelectionCursor;
import lorviDex.ui3.CheckCallback;
import lorviDex.ui3.CheckListener;
import lorviDex.views.PageView;

import java.util.ArrayList;
import java.util.List;

public final class UserInputPage extends RoutingPage<UserInputPage.UserInputView> {
    public UserInputPage(PageContext host) {
        super(host, 129);
    }

    @Override
    public final void onShow() {
        screen.setTitle("Routing");
        screen.setSubtitle("User input blocks");
        UserRouting routing = (UserRouting) console.outbox.find("routing");
        if (routing == null) {
            screen.showEmptyState();
            // Returns before super.onShow, so the base show step runs only when a routing node
            // exists.
            return;
        }
        if (content == null) {
            content = new UserInputView(screen, routing);
        }
        // The cursors and labels are rebuilt on every show, even for a reused view.
        content.setRouting(routing);
        screen.setContent(content);
        super.onShow();
    }

    @Override
    public final boolean supportsVirtualSoundcheck() {
        return false;
    }

    @Override
    public final int getRouteId() {
        return 0;
    }

    @Override
    public final void onHide() {
        if (content != null) {
            content.dispose();
            content = null;
        }
    }

    static final class UserInputView extends PageView implements CheckCallback, CheckListener {
        final SelectionGrid grid;

        UserInputView(PageContext bindingContext, UserRouting routing) {
            super(bindingContext, UserOutputPage.getChannelTypes());
            RowSet rows = UserRouting.buildSourceList();
            grid = new SelectionGrid(bindingContext, rows.cellCount(), routing.userInBlocks.length);
            grid.setData(rows);
            addChild(grid);
        }

        final void setRouting(UserRouting routing) {
            ArrayList<SelectionCursor> input = new ArrayList<>(32);
            List<String> labels = new ArrayList<>();
            // Always makes 32 cursors labelled Input 1 to Input 32, so userInBlocks must hold at
            // least 32 entries.
            for (int slotIndex = 0; slotIndex < 32; ++slotIndex) {
                input.add(new SelectionCursor(new RouteSlot(routing.userInBlocks[slotIndex], "")));
                labels.add("Input " + (slotIndex + 1));
            }
            grid.setActions(input);
            grid.setLabels(labels);
        }

        @Override
        public final void layout(float x, float y, float width, float height) {
            this.grid.setBounds(x, y, width, height);
        }

        @Override
        public final void onCheck(boolean checked) {
            // Passes the check state straight to the grid.
            grid.onCheck(checked);
        }

        @Override
        public final void onChanged(boolean negated) {
            // Expands or collapses every grid group together.
            grid.setAllExpanded(negated);
        }
    }
}
