/*
 * Gives each channel a stored on/off value that is linked to the same value on its partner
 * channel. The constructor creates the boolean property, registers it and listens to it, so every
 * change is passed to applyFlag for this track. connect must be called once per channel after both
 * partners exist: it builds an EitherOnState over the left and right channels' properties. Only
 * the left side, called with flag true, also gets a BypassWatcher that syncs the shared
 * ChannelLinker when the combined value changes.
 */
package lorviDex.bypass;

import lorviDex.util.Pair;

public final class BypassLink extends lorviDex.channel6.ChannelParameter
        implements lorviDex.observe.DataListener {
    /**
     * Created in the constructor; the partner's BypassLink reads this field directly when connect
     * builds the combined binding.
     */
    private final lorviDex.observe.Property<Boolean> bypassState;
    /**
     * Set only when connect is called with flag true, so it stays null on the right-hand channel
     * and before connect.
     */
    private BypassWatcher watcher;
    private lorviDex.channel5.Channel leftPort;
    private lorviDex.channel5.Channel rightPort;

    public BypassLink(lorviDex.layout5.ModuleBuilder builder) {
        super(builder);
        lorviDex.data.AdapterFactory factory = ((lorviDex.module.ModuleBase) builder.context).adapters;
        lorviDex.device3.ConfigLayout layout = builder.state;
        // The property key is the decimal text of baseOffset plus lookupOffset(4), and the default
        // is false.
        this.bypassState = factory.createBoolean(
                String.valueOf(layout.baseOffset + layout.lookupOffset(4)), false);
        builder.factory.register(this.bypassState);
        this.bypassState.addListener((lorviDex.observe.DataListener) this);
    }

    public final void connect(
            lorviDex.channel5.Channel left, lorviDex.channel5.Channel right,
            boolean flag, lorviDex.link.ChannelLinker gate) {
        // Pushes the current stored value to the track first, so the track matches the property
        // before any listener-driven updates arrive.
        applyState(this.bypassState.getValue());
        this.leftPort = left;
        this.rightPort = right;
        // Both channels' route must be a BypassLink, otherwise these casts throw
        // ClassCastException.
        lorviDex.observe.Property<Boolean> propA = ((BypassLink) left.route).bypassState;
        lorviDex.observe.Property<Boolean> propB = ((BypassLink) right.route).bypassState;
        EitherOnState conn = new EitherOnState(propA, propB, flag, gate);
        // The left channel is connected with flag true, so only it gets a watcher; the right
        // channel shares the same gate without one.
        if (flag) {
            this.watcher = new BypassWatcher(gate, propA, propB);
            conn.addListener(this.watcher);
        }
        this.setBypass(conn);
    }

    public final void setActive(boolean on) {
        // Does nothing on a channel whose watcher was never created.
        if (this.watcher == null) {
            return;
        }
        this.watcher.setEnabled(on);
    }

    @Override
    public final Pair<lorviDex.channel5.Channel, lorviDex.channel5.Channel> getRoutes() {
        return new Pair<>(this.leftPort, this.rightPort);
    }

    /**
     * The boolean is passed to applyFlag for this track, with null as the third argument.
     */
    private void applyState(Boolean state) {
        this.applyFlag(this.track, state, null);
    }

    @Override
    public final void dataChanged(Object value, Object origin) {
        this.applyState((Boolean) value);
    }

    /**
     * Listens to the combined EitherOnState and keeps the gate in line with the two properties
     * while enabled.
     */
    static final class BypassWatcher implements lorviDex.observe.DataListener {
        private final lorviDex.link.ChannelLinker gate;
        private final lorviDex.observe.Property<Boolean> first;
        private final lorviDex.observe.Property<Boolean> second;
        private boolean enabled = true;

        BypassWatcher(lorviDex.link.ChannelLinker gate,
                lorviDex.observe.Property<Boolean> first,
                lorviDex.observe.Property<Boolean> second) {
            this.gate = gate;
            this.first = first;
            this.second = second;
        }

        private void tryApply(Object origin) {
            // A non-null origin means the change came from elsewhere; it is ignored, as are all
            // changes while disabled.
            if (origin == null && this.enabled) {
                this.gate.clear();
                // When both values are false, the gate stays cleared. Otherwise it is synced with
                // the first value: first false and second true gives sync(false).
                if (this.first.getValue() || this.second.getValue()) {
                    this.gate.sync(this.first.getValue());
                }
            }
        }

        public final void setEnabled(boolean flag) {
            this.enabled = flag;
            // Re-enabling applies the current pair of values at once. Disabling only clears the
            // gate.
            if (flag) {
                this.tryApply(null);
            } else {
                this.gate.clear();
            }
        }

        @Override
        public final void dataChanged(Object value, Object origin) {
            Boolean state = (Boolean) value;
            this.tryApply(origin);
        }
    }

    /**
     * Presents two boolean properties as one value that is true when either is true. Writing to it
     * sets one or both of them and resets the gate.
     */
    public static final class EitherOnState extends lorviDex.binding3.AbstractBinding {
        private final lorviDex.observe.Property<Boolean> other;
        private final boolean bypass;
        private final lorviDex.link.ChannelLinker gate;

        public EitherOnState(lorviDex.observe.Property<Boolean> primary,
                lorviDex.observe.Property<Boolean> other,
                boolean flag, lorviDex.link.ChannelLinker gate) {
            super(primary);
            this.bypass = flag;
            this.other = other;
            this.gate = gate;
        }

        @Override
        public final void attach() {
            // The second property is not the binding's source, so it is listened to here as well;
            // detach removes it in the same way.
            super.attach();
            this.other.addListener(this);
        }

        @Override
        public final void detach() {
            super.detach();
            this.other.removeListener(this);
        }

        @Override
        public final Object getValue() {
            if ((Boolean) this.source.getValue() || this.other.getValue()) {
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }

        @Override
        public final void setValue(Object value, Object rollback) {
            Boolean on = (Boolean) value;
            // The gate is cleared before any property is written, so syncing starts from an empty
            // state.
            this.gate.clear();
            if (on) {
                // flag true syncs the gate with true and turns on the primary property. flag false
                // syncs with false and turns on the other property. The second property is never
                // changed in the first case.
                this.gate.sync(this.bypass);
                if (this.bypass) {
                    this.source.setValue(Boolean.TRUE, rollback);
                } else {
                    this.other.setValue(Boolean.TRUE, rollback);
                }
            } else {
                // Switching off writes false to both properties. The second one goes through
                // setValueFrom with a null third argument.
                this.source.setValue(Boolean.FALSE, rollback);
                this.other.setValueFrom(Boolean.FALSE, rollback, null);
            }
        }

        @Override
        public final void writeValue(Object value, Object key) {
            Boolean on = (Boolean) value;
        }
    }
}
