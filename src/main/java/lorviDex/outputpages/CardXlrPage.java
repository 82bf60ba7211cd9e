/*
 * Shows card routing and AES50 output routing for the console on one page, using the shared output
 * tab set. On start the page finds the routing node, fills both rows of source selectors from it
 * and shows the view. On stop it disposes the view, so the next start builds a new one.
 */
package lorviDex.outputpages;

import lorviDex.binding7.Track;
import lorviDex.binding7.RowSet;
import lorviDex.cardrouting.ChannelSelectRow;
import lorviDex.cardrouting.ToggleRow;
import lorviDex.inputrouting.RoutingBase;
import lorviDex.layout8.WeightedLayout;
import lorviDex.page.PageContext;
import lorviDex.observe.Property;
import lorviDex.sourceselect.SourceSelector;
import lorviDex.views.PageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CardXlrPage extends OutputPage {
    private CardXlrView cardXlrView;

    public CardXlrPage(PageContext host) {
        super(host, 107);
    }

    @Override
    public final void onStart() {
        screen.setTitle("Routing");
        screen.setSubtitle("Card / XLR");
        if (cardXlrView == null) {
            cardXlrView = new CardXlrView(screen);
        }
        // If no routing node is found, the view is shown without its selectors being bound.
        RoutingBase routing = (RoutingBase) console.outbox.find("routing");
        if (routing != null) {
            cardXlrView.setRoutingBase(routing);
        }
        screen.setContent(cardXlrView);
    }

    @Override
    public final void onStop() {
        if (cardXlrView != null) {
            cardXlrView.dispose();
            cardXlrView = null;
        }
    }

    static final class CardXlrView extends PageView {
        final ChannelSelectRow channelRow = new ChannelSelectRow(context);
        final ToggleRow toggleRow = new ToggleRow(context);

        CardXlrView(PageContext bindingContext) {
            // Uses the same tab set as the other output pages.
            super(bindingContext, MainOutputsPage.getChannels());
            addChild(channelRow);
            addChild(toggleRow);
        }

        final void setRoutingBase(RoutingBase routing) {
            // With no card blocks the channel row is hidden, but the toggle row below is still
            // filled.
            if (routing.cardBlocks.length == 0) {
                channelRow.setVisible(false);
            } else {
                channelRow.setVisible(true);
                int slotCount = routing.cardBlocks.length;
                List firstSources = routing.listChannels(false);
                List secondSources = routing.listChannels(true);
                ArrayList firstLabels = new ArrayList<>(firstSources.size());
                ArrayList secondLabels = new ArrayList<>(secondSources.size());
                // Both label lists are filled in one loop sized by the first list, so the second
                // source list must be at least as long.
                for (int i = 0; i < firstSources.size(); i++) {
                    firstLabels.add(((Track) firstSources.get(i)).label);
                    secondLabels.add(((Track) secondSources.get(i)).label);
                }
                // even slots offer the first source list, odd slots the second
                for (int i = 0; i < slotCount; i++) {
                    // The channel row's grid needs at least one cell per card block. For example,
                    // slot 3 is odd, so it gets the second list.
                    SourceSelector selector = channelRow.grid.cells[i];
                    if (i % 2 == 0) {
                        selector.setOptions(firstLabels);
                    } else {
                        selector.setOptions(secondLabels);
                    }
                    selector.bind(routing.cardBlocks[i]);
                }
            }
            toggleRow.setVisible(true);
            // The options for every output selector come from the first row of the AES50 route
            // set.
            RowSet rows = routing.buildAes50Routes();
            ArrayList labels = new ArrayList<>(rows.getRow(0).cells.size());
            for (Iterator iterator = rows.getRow(0).cells.iterator(); iterator.hasNext();) {
                Track entry = (Track) iterator.next();
                labels.add(entry.label);
            }
            int index = 0;
            Property[] slots;
            int length = (slots = routing.outBlocks).length;
            for (int i = 0; i < length; i++) {
                Property slot = slots[i];
                SourceSelector selector;
                (selector = toggleRow.grid.cells[index]).reset();
                selector.setOptions(labels);
                selector.bind(slot);
                index++;
            }
        }

        @Override
        public final void layout(float x, float y, float width, float height) {
            // Both rows are given the same weight.
            WeightedLayout layout = new WeightedLayout(1);
            layout.addChild(channelRow, 1.0f);
            layout.addChild(toggleRow, 1.0f);
            layout.pack();
            layout.place(x, y, width, height);
        }
    }
}
