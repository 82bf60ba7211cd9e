package lorviDex.channel;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.endpoint.Endpoint;
import lorviDex.mixer.MixTarget;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.prefs.SettingsView;
import lorviDex.slot.SlotState;
import lorviDex.strip.FaderLayout;
import lorviDex.strip.LayoutItem;
import lorviDex.strip3.ControlBinding;
import lorviDex.widget3.StateController;
import lorviDex.widgets.Widget;

/**
 * A strip item with the strip's knob defaults and read-only flag (see {@link BaseControl}) whose
 * widget is updated by a {@link Renderer} made for each strip.
 */
abstract class BoundItemType<V extends Widget> extends BaseControl<V> {

    protected BoundItemType(LayoutItem item, FaderLayout layout) {
        super(item, layout);
    }

    public abstract Renderer<V> createRenderer(Context context, SettingsView common, ConsoleBase<?> console,
                                               StateController canvas);

    /** Wraps the renderer so the strip updates it like any other control binding. */
    @Override
    public final ControlBinding<V> createElement(Context context, SettingsView settings, ConsoleBase<?> console,
                                                 StateController stateController) {
        final Renderer<V> renderer = createRenderer(context, settings, console, stateController);
        // The state of the strip's slot, handed to the renderer with each event.
        final SlotState state = new SlotState(null);
        return new ControlBinding<V>(renderer.getTarget(), this) {
            @Override
            public void handleEvent(Channel channel, MixTarget id, int index, ConsoleBase<?> console) {
                // The strip hands its slot's endpoint: the state takes the range of the slot's level.
                Property<Float> level = id instanceof Endpoint ? ((Endpoint) id).level : null;
                state.value = level != null ? level.getValueType() : null;
                renderer.bind(level, state);
                renderer.update(channel, state, index, console);
            }
        };
    }
}
