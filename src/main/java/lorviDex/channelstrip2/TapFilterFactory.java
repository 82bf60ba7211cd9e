/*
 * Builds a sidechain SourceSelector with one filter node (type OFF, HP12, LP12 or BP, plus
 * frequency and Q), a tap point and a source choice, all under base path + prefix. Type, tap and
 * source are registered for automation. multiChannel picks the layout: bus, PFL, AFL and main
 * routes with six mix taps defaulting to "BUS", or the input bus alone with eight channel taps
 * defaulting to "IN". The same route configs feed both the selector's channel list and the source
 * names.
 */
package lorviDex.channelstrip2;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;
import lorviDex.observe.Property;
import lorviDex.effect.SendEffectStrip;
import lorviDex.filter.FilterList;
import lorviDex.filter.FilterNode;
import lorviDex.items.ItemFactory;
import lorviDex.filter.PassiveTool;
import lorviDex.adapter.ChoiceProperty;
import lorviDex.routing.BusRouteConfig;
import lorviDex.strip.ComponentFactory;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a {@link SourceSelector} object.
 */
public final class TapFilterFactory extends ComponentFactory<SourceSelector, SendEffectStrip> {

    private final String prefix;
    /**
     * Read only in create(), so it must be set beforehand.
     */
    public boolean multiChannel;

    public TapFilterFactory(SendEffectStrip factory, String prefix) {
        super(factory);
        this.prefix = prefix;
    }

    @Override
    public final SourceSelector create() {
        // The input's channel is the source handle, the strip's node is the catalog behind "Self",
        // and the channel is the console context.
        final SourceSelector fx = new SourceSelector(channelInput.channel, factory.node, channel);
        final String path = factory.idGen.getBasePath() + prefix;

        final FilterList nodes = new FilterList();

        final PassiveTool filterA = new PassiveTool(0, fx);
        final Property<String> typeProperty = paramFactory.createString(path + ".type", "OFF");
        automation.register(typeProperty);
        // The four stored names line up with items valued 0 to 3.
        filterA.setFilterType(new ChoiceProperty(typeProperty, new String[]{"OFF", "HP12", "LP12", "BP"}, () -> new AssistOption("Filter", new ChoiceItem[]{
            ItemFactory.create(16, 0),
            ItemFactory.create(8, 1),
            ItemFactory.create(12, 2),
            ItemFactory.create(15, 3),
        })));
        filterA.setFrequency(createFloatControl(path + ".f", channelInput.frequencyScale));
        filterA.setQ(createFloatControl(path + ".q", channelInput.eqQ));

        nodes.setNodes(new FilterNode[]{filterA});
        fx.setList(nodes);

        final Property<String> tapProperty = paramFactory.createString(path + ".tap", multiChannel ? "BUS" : "IN");
        automation.register(tapProperty);
        final BusRouteConfig[] types = multiChannel ? new BusRouteConfig[]{
            channel.model.busRoutes,
            channel.model.pflRoutes,
            channel.model.aflRoutes,
            channel.model.mainRoutes,
        } : new BusRouteConfig[]{
            channel.model.inputBus,
        };
        // A raw Pair of the tap names and the input's converter parameter, cast apart below.
        final Pair tapChoices = multiChannel ? new Pair<>(
            new String[]{"BUS", "DYN", "PFL", "AFL", "EQ", "INS2"},
            channelInput.getParam("scMixTap")) : new Pair<>(
            new String[]{"IN", "FILT", "3", "4", "5", "PFL", "AFL", "POST"},
            channelInput.getParam("scChTap"));
        // Converter and channels are set before setModeProperty, which receives fx as the
        // ChoiceProperty's third argument.
        fx.converter = (Choices) tapChoices.second;
        fx.channels = types;
        fx.setModeProperty(new ChoiceProperty(tapProperty, (String[]) tapChoices.first, fx));

        final Property<String> source = paramFactory.createString(path + ".src", "SELF");
        automation.register(source);
        // The names come from the route configs; this choice's converter supplier yields null.
        fx.setSource(new ChoiceProperty(source, buildSourceNames(types), () -> null));

        return fx;
    }

    /**
     * Lists "SELF", then one name per slot of each route config according to its type. For
     * example, an input bus of type 0 and count 2 gives SELF, CH.1, CH.2. A type outside 0, 1, 4,
     * 6 and 7 adds null per slot.
     */
    private static String[] buildSourceNames(BusRouteConfig[] channels) {
        final List<String> names = new ArrayList<>();
        names.add("SELF");
        for (BusRouteConfig bus : channels) {
            for (int i = 0; i < bus.count; i++) {
                final int finalI = i;
                switch (bus.type) {
                    case 0:
                        names.add("CH." + (finalI + 1));
                        break;
                    case 4:
                        names.add("BUS." + (finalI + 1));
                        break;
                    case 7:
                        names.add("MTX." + (finalI + 1));
                        break;
                    case 1:
                        names.add("AUX." + (finalI + 1));
                        break;
                    case 6:
                        names.add("MAIN." + (finalI + 1));
                        break;
                    default:
                        names.add(null);
                        break;
                }
            }
        }

        return names.toArray(new String[0]);
    }
}
