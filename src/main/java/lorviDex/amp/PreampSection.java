/*
 * Builds a track's preamp model container: a layout spec with key, weight and title, then enabled,
 * model, tube mode, tube stage and fine properties added under typed keys. The addressed
 * properties use formatTriple with the track's base offset and 0. They are registered with the
 * console's connection dispatcher rather than with an automation registry.
 */
package lorviDex.amp;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.channel6.Params;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.TypedKey;
import lorviDex.layout.LayoutSpec;
import lorviDex.observe.Property;
import lorviDex.channel9.TrackBase;

public final class PreampSection extends TypedFactoryChannel<ContainerNode, TrackBase<?, ?>> {
    /**
     * Keys for the two properties that have no shared Params key; readers of the container look up
     * the fine and tube mode values by these.
     */
    public static final TypedKey<Float> FINE_PARAM = TypedKey.ofFloat("fine");
    public static final TypedKey<Integer> TUBE_MODE_PARAM = TypedKey.ofInteger("tubeMode");

    public PreampSection(TrackBase channel) {
        super(channel);
    }

    public final ContainerNode build() {
        ContainerNode container = new ContainerNode();

        LayoutSpec spec = container.getProperty();
        spec.key = "preModel";
        spec.weight = 2;
        spec.title = "Preamp Model";

        ConsoleBase console = ((TrackBase) factory).context;
        Dispatcher dispatcher = console.getConnection();

        Property<Boolean> enabled = console.metering
                .createBoolean(((TrackBase) factory).addresses
                        .formatTriple(3337, ((TrackBase) factory).addresses.getBaseOffset(), 0), false);
        dispatcher.register(enabled);
        container.addTypedProperty(Params.enabled, enabled);

        // The model is a fixed value of 2 with no address. It is not registered with the
        // dispatcher, and it is shown expanded, labeled and not editable.
        Property<Integer> model = console.metering.fixed(null, 2);
        container.addTypedProperty(Params.model, model)
                .expanded()
                .labeled()
                .editable(false);

        Property<Integer> tubeMode = console.metering
                .createIntWith(((TrackBase) factory).addresses
                        .formatTriple(3346, ((TrackBase) factory).addresses.getBaseOffset(), 0), 0, channelInput.getParam("preampMode"));
        dispatcher.register(tubeMode);
        container.addTypedProperty(TUBE_MODE_PARAM, tubeMode);

        Property<Float> tubeStage = console.metering
                .createFloatWith(((TrackBase) factory).addresses
                        .formatTriple(3345, ((TrackBase) factory).addresses.getBaseOffset(), 0), 0.0F, channelInput.getParam("preampTubeStage"));
        dispatcher.register(tubeStage);
        // The tube stage value is stored under the shared Params.level key.
        container.addTypedProperty(Params.level, tubeStage);

        Property<Float> fine = console.metering
                .createFloatWith(((TrackBase) factory).addresses
                        .formatTriple(3347, ((TrackBase) factory).addresses.getBaseOffset(), 0), 0.0F, channelInput.getParam("preampFine"));
        dispatcher.register(fine);
        container.addTypedProperty(FINE_PARAM, fine);

        return container;
    }
}
