/*
 * Lays out a mixer channel screen from a source panel, a channel status panel and a tube panel, in
 * the row order createRows returns. bindData binds each panel to the channel. The tube panel is
 * shown only when the channel has a "preModel" container, and its model parameter is wired so that
 * mode changes rebuild the panel's content. The tube panel then calls refresh, which lays the rows
 * out again.
 */
package lorviDex.mixer2;

import lorviDex.app.Context;
import lorviDex.automix2.OverviewDevice;
import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.datamodel.ContainerNode;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.source.ChannelStatusPanel;
import lorviDex.panels2.SourcePanel;
import lorviDex.tube.TubePanel;
import lorviDex.widgets.Widget;
import lorviDex.widget.ListPanel;

public class MixerScreen
        extends ListPanel
        implements TubePanel.Listener {

    private final TubePanel  tubePanel    = new TubePanel(context, this);
    private final SourcePanel mixerControl = SourcePanel.create(context);
    private final ChannelStatusPanel    statusPanel  = new ChannelStatusPanel(context);
    @Override
    public void handleInput(OverviewDevice bVar) {

    }

    public MixerScreen(Context context) {
        super(context);
        addWidget(tubePanel);
        addWidget(mixerControl);
        addWidget(statusPanel);
    }

    @Override
    public Widget[] createRows() {

        // Rows appear in this order, including the inherited scrollbar and header bar.
        return new Widget[]{mixerControl, statusPanel, scrollbar, headerBar, tubePanel};
    }

    @Override
    public void bindData(Channel channelProperties, ConsoleBase<?> mixerActivity) {

        super.bindData(channelProperties, mixerActivity);
        SourcePanel scaffoldActivity = mixerControl;
        // The source panel is bound with index 0.
        scaffoldActivity.bindSource(channelProperties, mixerActivity, 0);
        statusPanel.bind(channelProperties);
        ContainerNode chainNode;
        // Channels without a preModel container get a hidden tube panel.
        if ((chainNode = channelProperties.properties.getContainer("preModel")) != null) {
            TubePanel tubePanel = MixerScreen.this.tubePanel;
            ContainerNode chain = chainNode;
            if (chain == null) {
                tubePanel.setVisible(false);
                return;
            }
            tubePanel.stage = chain;
            tubePanel.modeSource = chain.getAdapter(Params.model);
            // The panel listens to the model parameter and then applies its current value at once,
            // so its content is right before any change arrives.
            tubePanel.modeSource.addListener(tubePanel);
            tubePanel.applyMode(tubePanel.modeSource.getValue());
            tubePanel.setVisible(true);
            return;
        }
        tubePanel.setVisible(false);
    }


    @Override
    public final void refresh() {
        // No layout is done while the screen has zero height.
        if ((double) height == 0.0d) {
            return;
        }
        layoutChildren();
    }
}
