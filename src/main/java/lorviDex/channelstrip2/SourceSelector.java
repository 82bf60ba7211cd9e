/*
 * Sidechain source selector that keeps its own mode property, a converter and bus route configs,
 * all set by its creator. It builds its choices on demand as "Self" followed by every channel the
 * console presents for each route config.
 */
package lorviDex.channelstrip2;

import lorviDex.choice.ChoiceOption;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.choice.Choices;
import lorviDex.observe.Property;
import lorviDex.filter.FilterList;
import lorviDex.filter.FilterNode;
import lorviDex.filter.NodeHandle;
import lorviDex.node.Node2;
import lorviDex.routing.BusRouteConfig;
import lorviDex.select.SelectorNode;
import lorviDex.channel5.Channel;
import lorviDex.change.ChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects source for side-chain. Allows other channels to be selected.
 */
public final class SourceSelector extends SelectorNode implements ChangeListener {
    private Property<Integer> mode;
    final ConsoleBase<?> context;
    final Channel sourceCatalog;
    BusRouteConfig[] channels;
    Choices converter;

    SourceSelector(NodeHandle source, Channel sourceCatalog, ConsoleBase<?> context) {
        super(source);
        this.sourceCatalog = sourceCatalog;
        this.context = context;
    }

    /**
     * The copy shares the source, mode property, channels array and converter by reference, but
     * gets a new empty filter list.
     */
    public final SourceSelector copy() {
        final SourceSelector copy = new SourceSelector(source, sourceCatalog, context);
        copy.setSource(getSource());
        copy.setModeProperty(getModeProperty());
        copy.channels = channels;
        copy.converter = converter;

        final FilterList list = new FilterList();
        list.setNodes(new FilterNode[0]);
        copy.setList(list);

        return copy;
    }

    @Override public final Property<Integer> getModeProperty() {
        return mode;
    }

    @Override public final void setModeProperty(Property<Integer> mode) {
        // Also passed to super, so the base class and getModeProperty hold the same property.
        super.setModeProperty(mode);
        this.mode = mode;
    }

    @Override public final Choices getConverter() {
        return converter;
    }

    /**
     * Fixed priority of 15 for any node and context.
     */
    @Override public final int priority(FilterNode node, int context) {
        //noinspection MagicNumber
        return 15;
    }

    @SuppressWarnings("unchecked")
    @Override public final ChoiceOption<Node2>[] getChoices() {
        // Needs the channels field set first; the local list shadows it, so the loop reads
        // this.channels.
        final List<ChoiceOption<?>> channels = new ArrayList<>();
        channels.add(ChoiceOption.of(new Node2.SelfOption(sourceCatalog, "Self")));
        for (BusRouteConfig channel : this.channels) {
            for (Channel channel1 : context.createPresenter(channel)) {
                channels.add(ChoiceOption.of(channel1));
            }
        }
        // Collected as ChoiceOption<?> into a raw array, hence the unchecked suppression.
        return channels.toArray(new ChoiceOption[0]);
    }
}
