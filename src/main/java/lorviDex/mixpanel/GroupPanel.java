/*
 * Shows a channel group's toolbar and summary, plus a gang section that appears only when the
 * document carries a sidechain. paint refreshes the toolbar and summary from the document, then
 * either hides the gang section or binds its gang button and signal-source selector and shows it.
 */
package lorviDex.mixpanel;

import lorviDex.app.Context;
import lorviDex.widget3.BindableButton;
import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.document.Document2;
import lorviDex.widget2.LayoutItem;
import lorviDex.datamodel.ParamAccess;
import lorviDex.channel6.Params;
import lorviDex.channel6.SidechainSource;
import lorviDex.channelgen.DuckerChannel;
import lorviDex.layout2.BaseLayout;
import lorviDex.selector.SignalSourceSelector;

public final class GroupPanel extends BaseLayout.StandardLayout
{
    private final BaseLayout.ToolbarSlots toolbar;
    private final BaseLayout.SummarySlots summary;
    private final GangPanel gang;

    public GroupPanel(Context context, ChoiceOption<String> label)
    {
        super(context, label);

        toolbar = new BaseLayout.ToolbarSlots(game);

        summary = new BaseLayout.SummarySlots(game);

        gang = new GangPanel(game);

        addChild(toolbar);
        addChild(summary);
        addChild(gang);
    }

    @Override
    public final void paint(Document2 doc, Channel channel, ConsoleBase<?> console)
    {
        super.paint(doc, channel, console);

        toolbar.update(doc);
        summary.update(doc);

        SidechainSource sidechain = doc.getSidechain();
        GangPanel panel = gang;

        GangPanel gangPanel = panel;
        // Without a sidechain the gang section is hidden, and its controls keep whatever they were
        // last bound to.
        if(sidechain == null)
        {
            gangPanel.setVisible(false);
            return;
        }
        else
        {
            // The gang mode comes from the channel's own dynamics properties rather than from the
            // painted document, while the source and filter slots come from the document's
            // sidechain.
            ParamAccess params = (Document2)channel.properties.getChildOf(Params.DYNAMICS);
            gangPanel.gang.bindValue(params.getAdapter(DuckerChannel.GANG_MODE));
            gangPanel.signalSource.setSelectionWithOptions(sidechain.getSource(), sidechain.getFilterSlots());
            gangPanel.setVisible(true);
            return;
        }
    }

    @Override
    public final LayoutItem[] getChildren()
    {
        return new LayoutItem[]{toolbar, summary, gang};
    }

    /**
     * Holds the signal-source selector and the gang button; both fields are package-visible so
     * GroupPanel.paint binds them directly.
     */
    static final class GangPanel extends BaseLayout.ScrollableBase
    {
        final SignalSourceSelector signalSource;
        final BindableButton gang;

        protected GangPanel(Context context)
        {
            super(context);
            this.signalSource = new SignalSourceSelector(game, "Signal source");
            this.gang = new BindableButton(game, "Gang");
            addChild(this.signalSource);
            addChild(this.gang);
        }
    }
}
