/*
 * Lets the user pick a source for each user output block. The view takes the shared source list,
 * appends Out, Ultranet and AuxOut rows, and builds a grid with one cursor per output block. The
 * page creates the view once per show cycle and disposes it on hide. getChannelTypes also supplies
 * the Inputs/Outputs tab pair that the input page uses.
 */
package lorviDex.userrouting;

import lorviDex.binding7.Track;
import lorviDex.binding7.RouteSlot;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.inputrouting.UserRouting;
import lorviDex.routing12.SourceItem;
import lorviDex.page.PageContext;
import lorviDex.routing19.RoutingPage;
import lorviDex.selection3.SelectionGrid;
import lorviDex.selection3.SelectionCursor;
import lorviDex.tabs.TabItem;
import lorviDex.ui3.CheckCallback;
import lorviDex.ui3.CheckListener;
import lorviDex.views.PageView;

import java.util.ArrayList;
import java.util.List;

public final class UserOutputPage extends RoutingPage<UserOutputPage.UserOutputView> {
    /**
     * Tab ids 129 and 130 are the page ids of the input page and the output page.
     */
    protected static TabItem[] getChannelTypes() {
        return new TabItem[]{new TabItem(129, "Inputs"), new TabItem(130, "Outputs")};
    }

    public UserOutputPage(PageContext host) {
        super(host, 130);
    }

    @Override
    public final void onShow() {
        screen.setTitle("Routing");
        screen.setSubtitle("User output blocks");
        UserRouting routing = (UserRouting) console.outbox.find("routing");
        // Without a routing node, an empty state is shown and super.onShow is skipped.
        if (routing == null) {
            screen.showEmptyState();
            return;
        }
        if (content == null) {
            content = new UserOutputView(screen, routing);
        }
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

    static final class UserOutputView extends PageView implements CheckCallback, CheckListener {
        final SelectionGrid grid;

        UserOutputView(PageContext bindingContext, UserRouting routing) {
            super(bindingContext, getChannelTypes());
            RowSet rows = UserRouting.buildSourceList();
            // new Out, Ultranet and AuxOut rows continue the ids after the last existing row and entry
            Row<Track> groupRow;
            // The list must have at least one row, and its last row at least one entry. For
            // example, a last row with index 5 and a last entry with index 99 gives Out row 6 with
            // entries 100-115, Ultranet row 7 with 116-131 and AuxOut row 8 with 132-139.
            Track lastEntry = (groupRow = rows.getRow(rows.rowCount() - 1)).cells.get(groupRow.cells.size() - 1);
            int sourceId = groupRow.index + 1;
            int slotId = lastEntry.index + 1;
            // sourceId is post-incremented for the Out and Ultranet rows; AuxOut takes the final
            // value, and no further increment is needed.
            groupRow = new Row<>("Out", sourceId++);
            rows.addRow(groupRow);
            Row<Track> destinationRow;
            // Out and Ultranet entries are labelled 1 to 16.
            for (int index = 0; index < 16; ++index) {
                String label = String.valueOf(index + 1);
                lastEntry = new Track(slotId++, label);
                destinationRow = groupRow;
                destinationRow.cells.add(lastEntry);
            }
            groupRow = new Row<>("Ultranet", sourceId++);
            rows.addRow(groupRow);
            for (int index = 0; index < 16; ++index) {
                String label = String.valueOf(index + 1);
                lastEntry = new Track(slotId++, label);
                destinationRow = groupRow;
                destinationRow.cells.add(lastEntry);
            }
            // AuxOut labels come from the source item's describe, for indexes 0 to 7.
            SourceItem sourceItem = new SourceItem.AuxOutSource(0, 8);
            groupRow = new Row<>("AuxOut", sourceId);
            rows.addRow(groupRow);
            for (int index = 0; index < 8; ++index) {
                String label = sourceItem.describe(index);
                lastEntry = new Track(slotId++, label);
                destinationRow = groupRow;
                destinationRow.cells.add(lastEntry);
            }
            // The grid is sized after the extra rows are added, so cellCount includes all 40 new
            // entries.
            grid = new SelectionGrid(bindingContext, rows.cellCount(), routing.userOutBlocks.length);
            grid.setData(rows);
            addChild(grid);
        }

        final void setRouting(UserRouting routing) {
            ArrayList<SelectionCursor> output = new ArrayList<>(32);
            List<String> labels = new ArrayList<>();
            // One cursor per output block. The capacity of 32 is only an initial size, not a
            // limit.
            for (int slotIndex = 0; slotIndex < routing.userOutBlocks.length; ++slotIndex) {
                output.add(new SelectionCursor(new RouteSlot(routing.userOutBlocks[slotIndex], "")));
                labels.add("User Out " + (slotIndex + 1));
            }
            grid.setActions(output);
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
            grid.setAllExpanded(negated);
        }
    }
}
