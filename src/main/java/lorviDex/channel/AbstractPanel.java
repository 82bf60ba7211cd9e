/*
 * Puts one element model into a channel strip as a fixed-height item and keeps the model and the
 * item's stored values in step. The constructor attaches the model to the mix context and gives
 * each of its action sets the extras value 5. refresh loads the stored values into the model with
 * the updating flag set, so save, which rebuilds the store from the model, does nothing while that
 * load runs. Each renderer gets its own fresh model from createModel, loaded from the same store,
 * and binds that copy's parameters to whichever channel it is updated with.
 */
package lorviDex.channel;

import lorviDex.actions2.ActionSet;
import lorviDex.binding.Parameter;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.element.ButtonElement;
import lorviDex.element.ElementModel;
import lorviDex.app.Context;
import lorviDex.strip.LayoutItem;
import lorviDex.mix2.MixContext;
import lorviDex.channel5.Channel;
import lorviDex.node.Node;
import lorviDex.layer.Parameter2;
import lorviDex.prefs.SettingsView;
import lorviDex.slot.SlotState;
import lorviDex.widget3.StateController;
import lorviDex.channel.Renderer;
import lorviDex.strip.StripItem;
import lorviDex.ui3.Metrics;

public abstract class AbstractPanel<T extends ElementModel> extends StripItem<ButtonElement<?, ?>> {

    protected final T model;

    private final MixContext binding;
    /**
     * True only while refresh is loading the model. Subclass models call save from loadState, and
     * without this flag save would clear and rewrite the store from a half-loaded model.
     */
    private boolean updating = false;

    public AbstractPanel(LayoutItem item, MixContext binding, T model) {
        super(item);

        this.model = model;
        this.binding = binding;

        // The height is stored in unscaled units, so the metric is divided by the display scale.
        item.height = Metrics.panelHeight / Metrics.scale;

        model.position.set(0, 0);

        model.attach(binding);

        for (ActionSet set : model.getActionSets())
            set.extras = new int[] { 5 };
    }

    @Override
    public final boolean isFixed() {
        return true;
    }

    @Override
    public final void refresh() {
        updating = true;
        model.loadState(outbox.store, binding.attachSelf());
        updating = false;
    }

    @Override
    public final void save() {
        // save returns without effect during refresh. The store is cleared before putAll so that
        // keys the model no longer writes do not linger.
        if (updating) return;

        outbox.store.values.clear();
        outbox.store.putAll(model.toDevson());
    }

    @Override
    public final String getName() {
        return model.getName();
    }

    @Override
    public final Node findItem(String tag) {

        // Matches by exact name, first against the model itself and then against each parameter in
        // its action sets, in order. Returns null when nothing matches.
        if (model.getName().equals(tag)) {
            return model;
        }

        for (ActionSet set : model.getActionSets()) {
            for (Parameter2 item : set.items) {

                if (item.getName().equals(tag))
                    return item;
            }
        }

        return null;
    }

    @Override
    public final Renderer<ButtonElement<?, ?>> createRenderer(Context context, SettingsView common, ConsoleBase<?> console, StateController canvas) {

        // Each renderer gets a separate model, attached and loaded from the stored values, so each
        // button binds its own parameters instead of sharing the panel's model.
        ElementModel template = createModel();

        template.attach(binding);
        template.loadState(outbox.store, binding.attachSelf());

        ButtonElement target = new ButtonElement(context, template.createView(context, false));

        return new PanelRenderer(target, this, template);
    }

    protected abstract ElementModel createModel();

    static final class PanelRenderer extends Renderer<ButtonElement<?, ?>> {

        private final ElementModel template;

        public PanelRenderer(ButtonElement target, AbstractPanel renderer, ElementModel template) {
            super(target, renderer);

            this.template = template;
        }

        @Override
        public final void update(Channel channel, SlotState renderItem, int index, ConsoleBase<?> console) {

            // The parameters are bound again on every update, so a renderer reused for another
            // channel follows that channel before its view is refreshed.
            applyToChildren(template, channel);

            target.refreshView();
        }

        // Walks nested action sets and binds every parameter to the channel
        private void applyToChildren(Node node, Channel channel) {

            for (ActionSet set : node.getActionSets()) {
                for (Parameter2 item : set.items) {

                    Node child = item;

                    if (!(child instanceof Parameter))
                        applyToChildren(child, channel);
                    else
                        ((Parameter) child).applyTo(channel);
                }
            }
        }
    }
}
