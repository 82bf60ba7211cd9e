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
    public boolean multiChannel;

    public TapFilterFactory(SendEffectStrip factory, String prefix) {
        super(factory);
        this.prefix = prefix;
    }

    @Override
    public final SourceSelector create() {
        final SourceSelector fx = new SourceSelector(channelInput.channel, factory.node, channel);
        final String str = factory.idGen.getBasePath() + prefix;

        final FilterList nodes = new FilterList();

        // A single filter node with index 0, whose choices come from the selector.
        final PassiveTool filterA = new PassiveTool(0, fx);
        final Property<String> chSrc = paramFactory.createString(str + ".type", "OFF");
        automation.register(chSrc);
        // The stored strings OFF, HP12, LP12, BP map by position to raw indices 0 to 3.
        filterA.setFilterType(new ChoiceProperty(chSrc, new String[]{"OFF", "HP12", "LP12", "BP"}, () -> new AssistOption("Filter", new ChoiceItem[]{
            ItemFactory.create(16, 0),
            ItemFactory.create(8, 1),
            ItemFactory.create(12, 2),
            ItemFactory.create(15, 3),
        })));
        filterA.setFrequency(createFloatControl(str + ".f", channelInput.frequencyScale));
        filterA.setQ(createFloatControl(str + ".q", channelInput.eqQ));

        nodes.setNodes(new FilterNode[]{filterA});
        fx.setList(nodes);

        final Property<String> src = paramFactory.createString(str + ".tap", multiChannel ? "BUS" : "IN");
        automation.register(src);
        // A multi-channel strip can take its source from four route groups; otherwise only from
        // sends.
        final BusRouteConfig[] types = multiChannel ? new BusRouteConfig[]{
            channel.model.busRoutes,
            channel.model.pflRoutes,
            channel.model.aflRoutes,
            channel.model.mainRoutes,
        } : new BusRouteConfig[]{
            channel.model.inputBus,
        };
        // The tap names and the converter looked up from the channel input are chosen together, so
        // their lengths and order must agree.
        final Pair chSrcConv = multiChannel ? new Pair<>(
            new String[]{"BUS", "DYN", "PFL", "AFL", "EQ", "INS2"},
            channelInput.getParam("scMixTap")) : new Pair<>(
            new String[]{"IN", "FILT", "3", "4", "5", "PFL", "AFL", "POST"},
            channelInput.getParam("scChTap"));
        fx.converter = (Choices) chSrcConv.second;
        fx.channels = types;
        fx.setModeProperty(new ChoiceProperty(src, (String[]) chSrcConv.first, fx));

        final Property<String> source = paramFactory.createString(str + ".src", "SELF");
        automation.register(source);
        // The source names are built from the same types array given to the selector, so name
        // positions match the choices.
        fx.setSource(new ChoiceProperty(source, buildSourceNames(types), () -> null));

        return fx;
    }

    /**
     * Names "SELF", then one per route entry numbered from 1; for example, a bus config with count
     * 2 gives "BUS.1", "BUS.2". An unknown type adds null so later positions stay aligned.
     */
    private static String[] buildSourceNames(BusRouteConfig[] channels) {
        final List<String> value = new ArrayList<>();
        value.add("SELF");
        for (BusRouteConfig bus : channels) {
            for (int i = 0; i < bus.count; i++) {
                final int finalI = i;
                switch (bus.type) {
                    case 0:
                        value.add("CH." + (finalI + 1));
                        break;
                    case 4:
                        value.add("BUS." + (finalI + 1));
                        break;
                    case 7:
                        value.add("MTX." + (finalI + 1));
                        break;
                    case 1:
                        value.add("AUX." + (finalI + 1));
                        break;
                    case 6:
                        value.add("MAIN." + (finalI + 1));
                        break;
                    default:
                        value.add(null);
                        break;
                }
            }
        }

        return value.toArray(new String[0]);
    }
}
