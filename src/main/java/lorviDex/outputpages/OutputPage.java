package lorviDex.outputpages;

import lorviDex.binding7.RouteEntry;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;
import lorviDex.tabs.TabItem;
import lorviDex.views.PageView;

/**
 * Shared base of the output routing pages: each page builds its view when it comes on screen
 * ({@link #onStart()}) and drops it when it leaves ({@link #onStop()}).
 */
public abstract class OutputPage extends ViewPage {
    /** The channel view of the page while it is on screen; the pages make it on start and drop it on stop. */
    protected ChannelView selector;

    public OutputPage(PageContext host, int pageId) {
        super(host, pageId);
    }

    /**
     * Called when the page comes on screen. Every output page is a routing page, so the title is
     * set here; the subtitle is left to the page.
     */
    public void onStart() {
        screen.setTitle("Routing");
    }

    /** Called when the page leaves the screen; the page drops the view it made on start. */
    public abstract void onStop();

    @Override
    public void onShow() {
        onStart();
    }

    @Override
    public void onHide() {
        onStop();
    }

    /**
     * The view of one output page: the output channels with their source. The page gives the
     * channel labels, the source groups and the sources of the current group, and binds the
     * controls to the output channel picked.
     */
    public abstract static class ChannelView extends PageView {
        /** The source group whose sources are offered; 0 until another group is picked. */
        protected int channelGroup;
        /** The output channel shown; 0 until another channel is picked. */
        protected int channelIndex;
        /** The console the view shows the outputs of, as set by {@link #setSelection}. */
        protected ConsoleBase<?> console;

        public ChannelView(PageContext context, TabItem[] tabs) {
            super(context, tabs);
        }

        /** The labels of the output channels. */
        protected abstract String[] getLabels();

        /** The sources of the current source group ({@link #channelGroup}). */
        protected abstract RouteEntry[] getSourceItems();

        /** The names of the source groups. */
        protected abstract String[] getOptions();

        /** Binds the view's controls to the output channel at the index. */
        protected abstract void applyIndex(int channelIndex);

        /** Shows the outputs of the console: the controls are bound to the current channel again. */
        public void setSelection(ConsoleBase<?> console) {
            this.console = console;
            applyIndex(channelIndex);
        }
    }
}
