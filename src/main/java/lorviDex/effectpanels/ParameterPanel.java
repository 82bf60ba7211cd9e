package lorviDex.effectpanels;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.document.Document2;
import lorviDex.knobs.BodyWidget;
import lorviDex.layout2.BasePanel;
import lorviDex.layout8.RowLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic panel of a dynamics section: one knob for each of its main controls, in a row. It is
 * the panel of the section types whose parameters no panel of their own lays out.
 */
public class ParameterPanel extends BasePanel<Document2> {
    /**
     * The knobs made by the last bindNode call; this panel owns them and disposes of them on the
     * next bind.
     */
    private final List<BodyWidget> controls = new ArrayList<>();

    public ParameterPanel(Context context) {
        super(context);
    }

    @Override
    public void bindNode(ContainerNode node, Channel channel, ConsoleBase console) {
        // Old knobs are removed and disposed of before new ones are made, so a rebind never leaves
        // knobs of the former node.
        for (BodyWidget control : controls) {
            removeChild(control);
            control.dispose();
        }
        controls.clear();
        // A null node leaves the panel with no knobs.
        if (node != null) {
            // A Document2 supplies its controls and any other node its adapters; one knob per
            // entry, in list order.
            List<? extends Property<?>> parameters = node instanceof Document2
                    ? ((Document2) node).getControls() : node.getAdapters();
            for (Property<?> parameter : parameters) {
                BodyWidget control = new BodyWidget(context);
                control.bind(parameter);
                controls.add(control);
                addWidget(control);
            }
        }
        // The knobs already exist when the base class binds the node.
        super.bindNode(node, channel, console);
        // A panel that has not been given a width yet is not laid out here.
        if (width > 0.0f) {
            layout();
        }
    }

    @Override
    public LayoutItem buildLayout() {
        // The knobs stand in one row, in the order they were bound.
        RowLayout row = new RowLayout(0, Metrics.DEFAULT);
        for (BodyWidget control : controls) {
            row.add(control);
        }
        return row.build();
    }
}
