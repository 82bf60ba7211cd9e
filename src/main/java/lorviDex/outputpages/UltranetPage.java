/*
 * Routes the console's Ultranet outputs using the shared output tab set. On start it sets the
 * subtitle, runs the base start and creates the channel view once. That view takes its options
 * from the Ultranet list and binds the selected ultranetOut channel. On stop the view is disposed
 * and cleared, so a later start rebuilds it.
 */
package lorviDex.outputpages;

import lorviDex.binding7.RouteEntry;
import lorviDex.outputs.OutputChannel;
import lorviDex.page.PageContext;

public final class UltranetPage extends OutputPage {
    public UltranetPage(PageContext host) {
        super(host, 110);
    }

    @Override
    public final void onStart() {
        screen.setSubtitle("Ultranet");
        super.onStart();
        if (selector == null) {
            selector = new OutputPage.ChannelView(screen, MainOutputsPage.getChannels()) {
                @Override
                protected final RouteEntry[] getSourceItems() {
                    return UltranetPage.this.context.entries(channelGroup);
                }

                @Override
                protected final String[] getOptions() {
                    return UltranetPage.this.context.ultranetOptions();
                }

                @Override
                protected final String[] getLabels() {
                    return UltranetPage.this.context.labels();
                }

                @Override
                protected final void applyIndex(int channelIndex) {
                    // Children of the "ultranetOut" group are cast to OutputChannel; the index
                    // must be in range for that group.
                    OutputChannel item = (OutputChannel) UltranetPage.this.context.group("ultranetOut").children().get(channelIndex);
                    // The binder and the phase inversion flag both follow the selected channel.
                    binder.bind(item);
                    screen.setVisible(false);
                    bindFlag(item.getAdapter(((lorviDex.channel6.Params.PhaseParams) null).inverted));
                }
            };
        }
        // The selection is refreshed from the console on every start, including when the view is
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
