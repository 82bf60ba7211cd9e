package lorviDex.mixer29;

/**
 * Horizontal row of faders.
 *
 * Widgets are always created up to {@code maxChannels}; {@link #layoutChildren()}
 * derives the visible count from the available width (when {@link #autoCount} is set)
 * and hides the excess.
 */
public final class FaderList extends lorviDex.base.WidgetList<ScopePanel> implements lorviDex.base.Resizable
{
    public interface SizeListener
    {
        void onResize(int visibleCount);
    }

    protected boolean valid = true;
    private int visibleCount;
    /** Number of faders that were bound to a send in the last update. */
    private int activeCount;
    private final SizeListener listener;
    /** When true, visibleCount is derived from the available width. */
    public boolean autoCount = true;

    /**
     * All maxChannels faders are created here once; later updates only rebind them or show and
     * hide them, so the child count never changes after construction.
     */
    public FaderList(lorviDex.app.Context game, int maxChannels, SizeListener listener)
    {
        super(game);
        this.listener = listener;
        this.visibleCount = maxChannels;
        lorviDex.base.Grouper im = new lorviDex.base.Grouper(game);
        lorviDex.mixer7.ConsoleBase<?> console = im.mainFrame.console;
        lorviDex.prefs.SettingsView prefs = im.mainFrame.globalSettings.appSettings;
        lorviDex.routing3.NodeFactory nodeFactory = im.routing.nodeFactory;
        lorviDex.widget3.StateController controller = new lorviDex.widget3.StateController(im.mainFrame, im.mainFrame.rootModule, game);
        for (int i = 0; i < maxChannels; i++)
        {
            addChild(nodeFactory.createEditor(game, console, prefs, controller));
        }
    }

    /**
     * If the selected channel has no linked channels, this only sets valid to false and leaves
     * every fader exactly as it was. An offset at or past the end of sends wraps to 0, so with 10
     * sends and offset 12 the faders show sends 0 to 9.
     */
    public final void updateFaders(lorviDex.mixer7.ConsoleBase<?> console,
                                   lorviDex.channel5.Channel selectedChannel,
                                   lorviDex.choice.ChoiceOption<lorviDex.send2.SendParam>[] sends,
                                   int offset)
    {
        if (!selectedChannel.hasLinkedChannels())
        {
            valid = false;
            return;
        }
        if (offset >= sends.length) offset = 0;
        int remainingSends = sends.length - offset;
        int size = items.size();
        activeCount = 0;
        for (int i = 0; i < size; i++)
        {
            // Slots beyond the remaining sends are hidden even when they fall inside visibleCount.
            // With 10 sends, offset 6 and 8 visible slots, slots 4 to 7 stay hidden.
            if (i >= remainingSends)
            {
                items.get(i).setVisible(false);
                continue;
            }
            ScopePanel fader = items.get(i);
            fader.delegate = this;
            // Only visible slots are bound and counted, so activeCount ends up as the smaller of
            // visibleCount and the remaining sends.
            fader.setVisible(i < visibleCount);
            if (fader.isVisible())
            {
                fader.bind(sends[offset + i], selectedChannel, console);
                activeCount++;
            }
        }
        refreshStates(true);
    }

    /** Recomputes the pairing flags of the visible faders and applies the shared layer visibility. */
    @Override
    public final void refreshStates(boolean notify)
    {
        // Each layer flag is true if at least one visible fader shows that layer. It is then
        // pushed to every visible slot, so all faders share the same layer set.
        boolean showLiveLayer = false, showStaticMap = false, showHoverOverlay = false;
        // Consecutive ready faders are paired: the first of a pair gets hasData, the second is marked as paired.
        boolean showLiveControls = true;
        for (ScopePanel fader : items)
        {
            if (!fader.isVisible())
                continue;
            fader.overlay.setPaired(false);
            fader.hasData = false;
            // A fader that is not ready, or has its overlay hidden, breaks the run, so the next
            // ready fader starts a new pair.
            if (fader.overlay.isVisible() && fader.isSourceReady())
            {
                if (showLiveControls)
                {
                    fader.hasData = true;
                    showLiveControls = false;
                }
                else
                {
                    fader.overlay.setPaired(true);
                    showLiveControls = true;
                }
            }
            else
            {
                showLiveControls = true;
            }
            if (fader.overlay.isVisible()) showLiveLayer = true;
            if (fader.cursors.isVisible()) showHoverOverlay = true;
            if (fader.content.isVisible()) showStaticMap = true;
        }
        // Applied to every visible slot, bound or not.
        for (int i = 0; i < visibleCount; i++)
        {
            items.get(i).setVisibleLayers(showHoverOverlay, showStaticMap, showLiveLayer);
        }
        // A width of 0 means the list has not been sized yet, and layout would give zero-width
        // faders.
        if (width > 0) layoutChildren();
    }

    /** Shows active faders, hides the rest, then spreads the visible ones evenly across the width. */
    @Override
    public final void layoutChildren()
    {
        int size = items.size();
        if (autoCount)
        {
            // The count is at least 8. Below the child count it is rounded down to a multiple of
            // 4. For example, 21 units with 32 children gives 20, while 50 units gives the full
            // 32.
            int maxVisibleFaders = Math.max(8, Math.round(width / lorviDex.ui3.Metrics.unit));
            if (maxVisibleFaders < items.size())
                maxVisibleFaders -= (maxVisibleFaders % 4);
            size = Math.min(items.size(), maxVisibleFaders);
        }
        if (visibleCount != size)
        {
            visibleCount = size;
            // The listener runs only when the count really changes, not on every layout.
            listener.onResize(size);
        }
        float spacing = lorviDex.ui3.Metrics.gap;
        // At least 6 columns are reserved, so with fewer faders each one keeps its width and the
        // row leaves space on the right instead of stretching.
        int columns = Math.max(6, size);
        float width = (this.width - columns * spacing) / columns;
        for (int i = 0; i < items.size(); i++)
        {
            lorviDex.widgets.Widget item = items.get(i);
            if (i >= size)
            {
                item.setVisible(false);
                continue;
            }
            float x = (width + spacing) * i + this.x;
            item.setBounds(x, this.y, width, this.height);
            // Only bound faders are shown again here; slots past activeCount keep the visibility
            // that updateFaders gave them.
            if (i < activeCount)
                item.setVisible(true);
        }
    }

    @Override
    public final void draw(lorviDex.all.GroupBatch batch, float parentAlpha)
    {
        // Overlays are drawn in a second pass after all children, so they paint over neighbouring
        // faders.
        super.draw(batch, parentAlpha);
        for (int i = 0; i < items.size(); i++)
        {
            ScopePanel toDraw = items.get(i);
            toDraw.drawOverlay(batch, parentAlpha);
        }
    }
}
