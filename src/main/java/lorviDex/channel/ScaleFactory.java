/*
 * Shows a diagram for one insert slot of a channel, chosen by the index given to the factory. On
 * apply the renderer hides the diagram unless the console has effects and the channel has a
 * non-null insert at that index with a return route. Otherwise it starts a request on the slot's
 * fx path with the channel properties and refreshes the diagram.
 */
package lorviDex.channel;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.widget3.StateController;
import lorviDex.insert2.DiagramView;
import lorviDex.channel6.InsertSlot;
import lorviDex.menu.ItemFactory;
import lorviDex.items.ItemRenderer;
import lorviDex.strip.LayoutItem;
import lorviDex.metrics.Dimensions;
import lorviDex.mixer.MixTarget;
import lorviDex.datamodel.PathUtil;
import lorviDex.requests.FxRequest;
import lorviDex.prefs.SettingsView;
import lorviDex.app.Context;

public final class ScaleFactory extends ItemFactory<DiagramView> {

    /**
     * Insert slot position shared by every diagram this factory creates.
     */
    private final int index;

    public ScaleFactory(final LayoutItem item, final int index) {
        super(item);
        // Width here is 50 times the scale, unlike the other items, which divide by it.
        item.width = 50 * Dimensions.scale;
        this.index = index;
    }

    @Override public final ItemRenderer<DiagramView> createRenderer(final Context context,
                                 final SettingsView view, final ConsoleBase<?> console, final StateController controller) {
        return new ScaleRenderer(new DiagramView(context, index), this);
    }

    static final class ScaleRenderer extends ItemRenderer<DiagramView> {
        public ScaleRenderer(final DiagramView view, final ScaleFactory factory) {
            super(view, factory);
        }
        @Override public final void apply(final Channel channel, final MixTarget node, final int index, final ConsoleBase<?> console) {
            final DiagramView diagram = view;
            // The node is assigned before any check, so even a hidden diagram points at the latest
            // channel.
            diagram.node = channel;
            if(console.effects == null) {
                diagram.setVisible(false);
                return;
            }
            final InsertSlot[] slots = channel.getInserts();
            // A slot position past the channel's insert count hides the diagram instead of
            // indexing out of range.
            if(diagram.index >= slots.length) {
                diagram.setVisible(false);
                return;
            }
            diagram.model = slots[diagram.index];
            if(diagram.model == null) {
                diagram.setVisible(false);
                return;
            }
            if(diagram.model.returnRoute == null) {
                diagram.setVisible(false);
                return;
            }
            // The path is the slot name joined with fx. The request is stored on the diagram, then
            // started with the channel properties, and the diagram is then refreshed with null
            // arguments.
            diagram.pendingTask = new FxRequest(PathUtil.join(
                    diagram.model.getName(),"fx"), diagram);
            diagram.pendingTask.start(channel.properties);
            diagram.refreshFromData(null, null, null);
        }
    }
}
