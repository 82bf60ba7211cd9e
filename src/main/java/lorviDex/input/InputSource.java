package lorviDex.input;

import lorviDex.binding7.Binding;
import lorviDex.components.NamedComponent;
import lorviDex.host.ProcessorHost;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * The input source of a channel, a processor of the console: the modules (slots) its signal can
 * come from, and its USB input where it has one.
 */
public class InputSource extends NamedComponent {

    /** A slot the input can take its signal from: its source pair, and what is assigned to it. */
    public static final class Module extends Binding.BaseBinding<Property<Integer>> {

        public Module(Property<Integer> start, Property<Integer> end, String name) {
            super(start, end, name);
        }

        /** The source assigned to the slot, or null while none is. */
        public Integer getAssigned() {
            // A missing start property counts as nothing assigned; the property's own value may
            // also be null.
            return getStart() == null ? null : getStart().getValue();
        }
    }

    /**
     * Slots are kept in the order addModule added them.
     */
    private final List<Module> modules = new ArrayList<>();
    /** The input's USB source, or null when it has none. */
    public Binding usbInput;

    public InputSource(ProcessorHost host) {
        super(host);
    }

    /** Adds a slot the input can take its signal from. */
    public final void addModule(Module module) {
        modules.add(module);
    }

    /** The slots of the input, in order. */
    public final Module[] getModules() {
        // A new array on each call, so callers may change it without touching the slot list.
        return modules.toArray(new Module[0]);
    }
}
