package lorviDex.router;

import lorviDex.binding7.Binding;
import lorviDex.binding7.RangeBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes a change of one of a slot's bindings to all of them. Rules are keyed by route type: when
 * a binding changes, the rule registered for its new route type runs on every managed binding,
 * then the completion rule runs. Each entry keeps the route (type and value) its binding had
 * before the change.
 */
public final class RouterFactory<E extends RouterFactory.Entry> {

    /** What a rule gets: the managed entries and the route the changed binding now has. */
    public static final class Context {
        public final List<Entry> entries;
        public final Route origin;
        /** The binding that changed. */
        public final Binding changed;
        /** The owner of the managed bindings. */
        public final Binding owner;

        Context(List<Entry> entries, Route origin, Binding changed, Binding owner) {
            this.entries = entries;
            this.origin = origin;
            this.changed = changed;
            this.owner = owner;
        }
    }

    /** A route: its type and its value. */
    public static final class Route {
        public final int type;
        public final int value;

        public Route(int type, int value) {
            this.type = type;
            this.value = value;
        }
    }

    /** One managed binding with the route it had before the change. */
    public static class Entry {
        public final Binding binding;
        public final Route route;

        public Entry(Binding binding, Route route) {
            this.binding = binding;
            this.route = route;
        }
    }

    /** Applies a routing change to the entries; source is the originator of the writes. */
    public interface Rule {
        void apply(Context context, Object source);
    }

    /** Route type 0: the changed binding is routed alone, to the origin route. */
    public static final class DefaultRule implements Rule {
        @Override
        public void apply(Context context, Object source) {
            if (context.changed.typeProperty() != null) {
                context.changed.typeProperty().setValue(context.origin.type, source);
            }
            context.changed.valueProperty().setValue(context.origin.value, source);
        }
    }

    /** A send route: the changed binding takes the origin route, the others keep theirs. */
    public static final class SendRule implements Rule {
        @Override
        public void apply(Context context, Object source) {
            for (Entry entry : context.entries) {
                if (entry.binding == context.changed) {
                    entry.binding.typeProperty().setValue(context.origin.type, source);
                    entry.binding.valueProperty().setValue(context.origin.value, source);
                }
            }
        }
    }

    private final Map<Integer, Rule> rules = new HashMap<>();
    private Rule complete;

    public void addRule(Rule rule, int routeType) {
        rules.put(routeType, rule);
    }

    /** The rule that runs after the routing rule, on the same entries. */
    public void onComplete(Rule rule) {
        complete = rule;
    }

    /**
     * Routes the change of one of the managed bindings: the rule for its new route type runs,
     * then the completion rule.
     */
    public void apply(RangeBinding[] managed, RangeBinding changed, Binding owner, Object source) {
        List<Entry> entries = new ArrayList<>();
        for (RangeBinding binding : managed) {
            entries.add(new Entry(binding, routeOf(binding)));
        }
        Context context = new Context(entries, routeOf(changed), changed, owner);
        Rule rule = rules.get(context.origin.type);
        if (rule != null) {
            rule.apply(context, source);
        }
        if (complete != null) {
            complete.apply(context, source);
        }
    }

    private static Route routeOf(Binding binding) {
        Integer type = binding.typeProperty() != null ? binding.typeProperty().getValue() : null;
        Integer value = binding.valueProperty().getValue();
        return new Route(type != null ? type : 0, value != null ? value : 0);
    }
}
