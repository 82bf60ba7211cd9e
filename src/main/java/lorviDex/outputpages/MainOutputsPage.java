/*
 * Defines the output tab set and the page that routes the console's main outputs. getChannels
 * returns a new six-entry array on each call, pairing page ids 105-110 with their tab titles; the
 * Card/XLR and Ultranet pages use the same set. On start the page builds a channel view once. The
 * view's callbacks pull labels, sources and options from the context and bind the selected main
 * output. On stop the view is disposed.
 */
package lorviDex.outputpages;

import lorviDex.binding7.RouteEntry;
import lorviDex.outputs.OutputPort;
import lorviDex.page.PageContext;
import lorviDex.tabs.TabItem;

public final class MainOutputsPage extends OutputPage {
    public static TabItem[] getChannels() {
        return new TabItem[]{new TabItem(105, "Outputs"), new TabItem(106, "Aux Out"), new TabItem(107, "Card/XLR Out"), new TabItem(108, "AES50-A"), new TabItem(109, "AES50-B"), new TabItem(110, "Ultranet Out")};
    }

    public MainOutputsPage(PageContext host) {
        super(host, 105);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (selector == null) {
            selector = new OutputPage.ChannelView(screen, getChannels()) {
                @Override
                protected final String[] getLabels() {
                    return MainOutputsPage.this.context.labels();
                }

                @Override
                protected final RouteEntry[] getSourceItems() {
                    return MainOutputsPage.this.context.entries(channelGroup);
                }

                @Override
                protected final String[] getOptions() {
                    return MainOutputsPage.this.context.mainOptions();
                }

                @Override
                protected final void applyIndex(int channelIndex) {
                    // The chosen mainOut child is bound together with its delay and phase
                    // inversion values.
                    OutputPort item = (OutputPort) MainOutputsPage.this.context.group("mainOut").children().get(channelIndex);
                    binder.bind(item);
                    screen.bind(item.getAdapter(lorviDex.channel6.Params.delay));
                    bindFlag(item.getAdapter(((lorviDex.channel6.Params.PhaseParams) null).inverted));
                }
            };
        }
        // The selection is refreshed from the console on every start, even when the view is
        // reused.
        selector.setSelection(console);
        screen.setContent(selector);
    }

    @Override
    public final void onStop() {
        if (selector != null) {
            selector.dispose();
            selector = null;
        }
    }
}
