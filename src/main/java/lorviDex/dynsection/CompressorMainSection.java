/*
 * List panel that pairs a bus configuration panel with a source selector and binds both from the
 * channel in bindData. createRows lists them together with the inherited scrollbar and header bar.
 */
package lorviDex.dynsection;

import lorviDex.automix2.OverviewDevice;
import lorviDex.bus.BusConfigPanel;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.input.InputModule.SourceSelect;
import lorviDex.widget.ListPanel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.widgets.Widget;

public final class CompressorMainSection extends ListPanel {
    private final BusConfigPanel busSection = new BusConfigPanel(game);
    private final SourceSelect sourceSelect = new SourceSelect(game);

    public CompressorMainSection(Context context) {
        super(context);
        addChild(busSection);
        addChild(sourceSelect);
    }

    @Override
    public final void handleInput(OverviewDevice overviewDevice) {
    }

    @Override
    public final void bindData(Channel channel, ConsoleBase<?> consoleBase) {
        super.bindData(channel, consoleBase);
        this.busSection.bind(channel, channel.config, consoleBase);
        // The source selector reads the channel's busCfg group.
        ContainerNode paramGroup = channel.properties.getGroup("busCfg");
        this.sourceSelect.setSource(paramGroup);
        // Relayout runs only for a positive width. With zero or negative width, the rebind leaves
        // layout alone.
        if (this.width > 0.0f) {
            layoutChildren();
        }
    }

    @Override
    public final Widget[] createRows() {
        // The rows have a fixed order, so the scrollbar and header bar sit between the bus panel
        // and the source selector.
        Widget[] rows = new Widget[4];
        rows[0] = this.busSection;
        rows[1] = this.scrollbar;
        rows[2] = this.headerBar;
        rows[3] = this.sourceSelect;
        return rows;
    }
}
