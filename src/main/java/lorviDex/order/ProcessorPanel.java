package lorviDex.order;

/** Base panel that shows a content view with an optional mode selector. */
public abstract class ProcessorPanel<T extends lorviDex.base.BaseWidget>
    extends lorviDex.layout2.BasePanel<lorviDex.document.Document2>
{
    protected final lorviDex.modes.ModeSelector modeSelector =
        new lorviDex.modes.ModeSelector(game);
    protected final T content;
    private boolean enabled;

    public ProcessorPanel(lorviDex.app.Context game, T content)
    {
        super( game );
        this.content = content;
        this.addChild(content);
        this.addChild(this.modeSelector);
    }

    public final void updateFrom( lorviDex.document.Document2 source,
        lorviDex.channel5.Channel channel )
    {
        // Layout is redone only when binding changed the selector's visibility and the panel has a
        // size.
        boolean wasVisible = this.modeSelector.isVisible();
        this.modeSelector.bindFilter( source.getMode(),
            channel );
        if( this.modeSelector.isVisible() != wasVisible && this.width > 0 )
            this.layout();
    }

    /**
     * The panel is painted through bindNode; each panel binds its content to the section node it
     * shows in {@link #bind}, and calls updateFrom there for the mode selector.
     */
    @Override public final void bindNode( lorviDex.datamodel.ContainerNode node,
        lorviDex.channel5.Channel channel, lorviDex.mixer7.ConsoleBase console )
    {
        this.bind( node, channel, console );
    }

    /**
     * Binds the content to the section node shown for the channel.
     */
    public abstract void bind( lorviDex.datamodel.ContainerNode item,
        lorviDex.channel5.Channel channel, lorviDex.mixer7.ConsoleBase console );

    /**
     * The mode selector is hidden while the panel is selected and shown when it is not; layout
     * runs only on a change.
     */
    @Override public void onSelect(boolean selected)
    {
        this.enabled = selected;
        if( this.modeSelector.isVisible() == selected )
        {
            this.modeSelector.setVisible(!selected);
            if( this.width > 0 )
                this.layout();
        }
    }

    @Override
    public final void layout()
    {
        lorviDex.layout8.DockLayout dock;
        (dock = new lorviDex.layout8.DockLayout(
            lorviDex.ui3.Metrics.gap ) ).content =
            this.getContent();
        // The selector is docked on top only while visible and the panel is not selected.
        if( this.modeSelector.isVisible()
            && !this.enabled )
        {
            lorviDex.layout8.AlignBox align;
            (align = new lorviDex.layout8.AlignBox( this.modeSelector ) ).horizontalAlign = 2;
            dock.setTopChild( align.build() );
        }
        dock.build().setBounds(
            this.x, this.y, this.width, this.height );
    }

    /**
     * Subclasses can override this to dock something other than the content view.
     */
    public lorviDex.widget2.LayoutItem getContent()
    {
        return this.content;
    }
}
