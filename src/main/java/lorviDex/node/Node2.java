package lorviDex.node;

/**
 * A cell of a console as choice lists and routing show it: a mixer channel, or an entry that
 * only stands for one under a name of its own (a fixed text, one side of a stereo channel, "Self").
 * Its text is {@link #toString()}.
 */
public interface Node2 {

    /** True for a mixer channel; entries that only carry a name are not channels. */
    default boolean isChannel() {
        // Label and Named keep this false.
        return false;
    }

    /**
     * True when the cell can be offered in cell lists now, e.g. as a copy source or a mix target;
     * an entry that only carries a name always can.
     */
    default boolean isEnabled() {
        return true;
    }

    /**
     * The option property whose value indexes the cell's colour options (its choices), which
     * channel strips tint with; null for an entry that only carries a name.
     */
    default lorviDex.observe.Property<Integer> getOptionProperty() {
        // Callers must allow null here, since Label and Named keep this default.
        return null;
    }

    /**
     * The state mode a button showing the cell takes (see BindableButton#setMode): 0, a tap
     * toggles it, unless the cell says otherwise.
     */
    default int getMode() {
        return 0;
    }

    /** What the cell stands for, as far as a view shows it lit: the cell itself by default. */
    default Target getTarget() {
        // Bound to this cell, so the target asks isEnabled afresh each time instead of keeping
        // today's answer; an override of isEnabled shows through.
        return this::isEnabled;
    }

    /** What a cell stands for, lit in a view while it is active. */
    interface Target {
        /** Whether it is active, e.g. can be offered now. */
        boolean isActive();
    }

    /** An entry with a fixed text and no channel behind it, e.g. "X" or "0 dB". */
    class Label implements Node2 {
        public final String text;

        public Label(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * An entry standing for a cell under another name, e.g. the left side of a stereo channel;
     * without a cell it is a plain name.
     */
    class Named implements Node2 {
        public final Node2 source;
        public final String name;

        public Named(String name) {
            // Without a source the entry is only a name; source stays null.
            this(null, name);
        }

        public Named(Node2 source, String name) {
            this.source = source;
            this.name = name;
        }

        @Override
        public String toString() {
            // The given name is shown, not the source's own text.
            return name;
        }
    }

    /** The entry for the cell's own signal, e.g. a side-chain fed by its own channel. */
    class SelfOption extends Named {
        /**
         * Adds nothing to Named; the type alone marks the entry as the cell's own signal.
         */
        public SelfOption(Node2 source, String name) {
            super(source, name);
        }
    }
}
