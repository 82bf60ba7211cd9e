/*
 * Stores and applies a channel's sends in a preset section. collectSends pairs each visible,
 * resolvable send with a key prefix derived from its bus and index. sendParams turns each pair
 * into four bindings (level, on, pan, tap) under that prefix. store writes these bindings into a
 * new generic group after the base store, and applyPresetData reads them back from generic after
 * the base apply. The tap binding converts stored values through SignalTapProcessor.
 */
package lorviDex.surface;

import lorviDex.bus.BusRef;
import lorviDex.channel5.Channel;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.errors.ValueException;
import lorviDex.choice.ChoiceOption;
import lorviDex.channel6.Params;
import lorviDex.send2.SendParam;
import lorviDex.mixer.SignalTap;
import lorviDex.preset2.PresetBase;
import lorviDex.processing2.ProcessingHandler;
import lorviDex.observe.Property;
import lorviDex.search.SearchFilter;
import lorviDex.routing.BusRouteConfig;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.PathUtil;
import lorviDex.util.Pair;
import lorviDex.choice.Choices;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeoutException;

final class SendsHandler extends Section {
    SendsHandler(PresetBase preset) {
        super(preset, "sends", null);
    }

    @Override
    public final void store(Channel channel) {
        // Generic is added only to a group that the base store left under sectionKey.
        super.store(channel);
        DevsonObject group;
        if ((group = data.getGroup(sectionKey)) == null) {
            return;
        }
        DevsonObject generic = new DevsonObject();
        group.putGroup("generic", generic);
        Iterator iterator = collectSends(channel).iterator();
        while (iterator.hasNext()) {
            Pair pair;
            for (Binding binding : sendParams((SendParam) (pair = (Pair) iterator.next()).first, (String) pair.second)) {
                writeValue(generic, binding.name, binding.source, 0);
            }
        }
    }

    /**
     * Sends whose channel is hidden are skipped. The bus reference comes from the input bus route
     * config. When that fails, the first cell labelled by a channel whose route index equals the
     * send index supplies the bus offset, and the index becomes relative to it. Sends still
     * without a reference are left out of both store and load.
     */
    private List<Pair<SendParam, String>> collectSends(Channel channel) {
        List list = new ArrayList<>();
        BusRouteConfig routeConfig = source.model.inputBus;
        SendParam[] sendParams;
        int length = (sendParams = channel.mixer.sends).length;
        for (int i = 0; i < length; i++) {
            SendParam sendParam = sendParams[i];
            if (source.getChannelOf(sendParam).isVisible()) {
                BusRef ref;
                if ((ref = BusRef.resolve(routeConfig, sendParam.index)) == null) {
                    // Fall back to the channel whose route feeds this send
                    ChoiceOption<?>[] options;
                    int length1 = (options = source.cells).length;
                    for (int j = 0; j < length1; j++) {
                        ChoiceOption<?> option;
                        Channel other;
                        if ((option = options[j]).label instanceof Channel && (other = (Channel) option.label).routeInfo.index == sendParam.index) {
                            BusRouteConfig config = other.routeInfo.bus;
                            // Example: a send index of 10 on a route with offset 8 gives BusRef(8,
                            // 2).
                            ref = new BusRef(config.offset, sendParam.index - config.offset);
                            break;
                        }
                    }
                }
                if (ref != null) {
                    // For example bus 2, index 3 gives the prefix mix.sends.2_3. when
                    // Params.mix joins as "mix".
                    String prefix = PathUtil.join(Params.mix, "sends", ref.bus + "_" + ref.index) + ".";
                    list.add(new Pair(sendParam, prefix));
                }
            }
        }
        return list;
    }

    /**
     * Builds the four bindings in a fixed order; only the tap binding carries a transform, which
     * maps a stored tap value to one this channel offers.
     */
    private static List<Binding> sendParams(SendParam sendParam, String prefix) {
        List list;
        (list = new ArrayList<>()).add(new Binding(prefix + "lvl", sendParam.level));
        list.add(new Binding(prefix + "on", sendParam.onParam));
        list.add(new Binding(prefix + "pan", sendParam.pan));
        list.add(new Binding(prefix + "tap", sendParam.tap, new SendsHandler.SignalTapProcessor(sendParam.tap)));
        return list;
    }

    @Override
    protected final boolean applyPresetData(Channel channel, DevsonObject group, String name, ProcessingHandler handler) throws DevsonException, TimeoutException {
        // The base result is returned unchanged; the send entries are applied only when a group is
        // given, reading its generic subgroup.
        boolean result = super.applyPresetData(channel, group, name, handler);
        if (group == null) {
            return result;
        }
        DevsonObject generic = group.getGroup("generic");
        for (Pair pair : collectSends(channel)) {
            Pair p;
            applyEntries(sendParams((SendParam) (p = pair).first, (String) p.second), generic);
        }
        return result;
    }

    /**
     * Transform for the tap binding: maps a stored tap value to the code of a tap available in the
     * property's choices.
     */
    static final class SignalTapProcessor implements PresetBase.Transform {
        private final Property<Integer> tapParam;

        SignalTapProcessor(Property<Integer> tapParam) {
            this.tapParam = tapParam;
        }

        /**
         * An exact value match wins. Otherwise the closest tap with the same isFlagged state and a
         * distance under 100 is chosen, and the first one wins on ties. Example: target 5
         * unflagged, with items 3 unflagged, 6 flagged and 8 unflagged, gives the item at 3
         * (distance 2). No candidate leaves -1 and throws ValueException.
         */
        @Override
        public final float process(float value, Choices choices) throws ValueException {
            Choices valueType = tapParam.getValueType();
            SignalTap target = SignalTap.fromValue((int) value, -1);
            SignalTap[] taps = (SignalTap[]) valueType.getItems();
            SignalTap targetTap = target;
            SignalTap[] tapArray = taps;
            int length = taps.length;
            int i = 0;
            int result;
            while (true) {
                if (i >= length) {
                    // No exact match: take the closest tap of the same kind
                    boolean flagged = targetTap.isFlagged();
                    // Starting at 100 means taps 100 or more away are never chosen.
                    int bestDistance = 100;
                    int bestCode = -1;
                    SignalTap[] tapCopy = taps;
                    int length1 = taps.length;
                    for (int j = 0; j < length1; j++) {
                        SignalTap candidate = tapCopy[j];
                        int distance;
                        if (flagged == candidate.isFlagged() && (distance = Math.abs(candidate.value - targetTap.value)) < bestDistance) {
                            // The nearest match returns its code, like the exact match.
                            bestCode = candidate.code;
                            bestDistance = distance;
                        }
                    }
                    result = bestCode;
                    break;
                }
                SignalTap candidate;
                if ((candidate = tapArray[i]).value == targetTap.value) {
                    result = candidate.code;
                    break;
                }
                i++;
            }
            int code = result;
            if (result == -1) {
                throw new ValueException("Signal tap not available");
            }
            return code;
        }
    }

    @Override
    protected final SearchFilter<Node2> createFilter(String name) {
        SearchFilter<Node2> filter;
        (filter = super.createFilter(name)).setPredicate((path, node) -> {
            // The predicate admits only visible nodes other than kind 6.
            if (node.isVisible() && node.kind() != 6) {
                return true;
            }
            return false;
        });
        return filter;
    }
}
