/*
 * Builds a channel's dynamics controls as one ControlState that holds toggle, timing, level,
 * depth, bypass and mode properties, each created from a settings key. It then installs a
 * processor on the channel according to the mode. ControlState listens to its own mode property,
 * so every later mode change runs dispatchMode again. That either hands the channel a
 * ToggleBinding or an IndexedBinding wired to the same shared properties, or, for mode 2, leaves
 * it unchanged.
 */
package lorviDex.controls2;

import lorviDex.bindings.MuteParamControl;
import lorviDex.channel5.Channel;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.GateEffect;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.gq.ChannelProcessor;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.control.Controllable;
import lorviDex.datamodel.ContainerNode;
import lorviDex.modes.ModeParam;
import lorviDex.params2.DynamicsSettings;
import lorviDex.model2.FloatValue;

/**
 * The factory for creating the dynamics controls of a channel.
 */
public final class ControlFactory extends TypedFactoryChannel<Controllable, ChannelProcessor> {

    private final DynamicsSettings settings;

    public ControlFactory(ChannelProcessor context, DynamicsSettings settings) {
        super(context);
        this.settings = settings;
    }

    /**
     * Builds the control state and applies the processor selected by its mode.
     */
    public final Controllable buildModel() {
        ControlState state = new ControlState(factory.node);

        state.toggle  = createBoolControl(settings.paramKey(4103), true);
        // Replaces the raw toggle with its MuteParamControl wrapper; the bindings read
        // state.toggle later, so they receive the wrapper, not the plain property.
        state.toggle  = new MuteParamControl(state.toggle);
        state.attack  = createFloatControl(settings.paramKey(4096), channelInput.attack);
        state.level   = createFloatControl(settings.paramKey(4107), channelInput.level);
        state.delay   = createFloatControl(settings.paramKey(4105), channelInput.delay);
        state.decay   = createFloatControl(settings.paramKey(4098), channelInput.decay);
        state.sustain = createFloatControl(settings.paramKey(4099), channelInput.sustain);
        state.release = createFloatControl(settings.paramKey(4101), channelInput.release);
        state.depth   = createFloatControl(settings.paramKey(4100), channelInput.depth);

        ModeParam modeParam = new ModeParam(
                automation,
                settings.paramKey(4109),
                Integer.valueOf(3),
                channelInput.getParam("ufxCm"));

        automation.register(modeParam);
        // The mode must be attached before the listener and the first dispatch below, because
        // setMode is what assigns state.mode.
        state.setMode(modeParam);

        // Bypass has to be created before the first dispatch because ToggleBinding passes it to
        // setSidechainEnabled; a binding built earlier would receive null.
        state.bypass = createBoolControl(settings.paramKey(4106), false);

        state.mode.addListener(state);
        // Dispatches the current mode once, so the channel gets a processor at build time and not
        // only after the first change.
        state.dispatchMode(state.mode.getValue());

        return state;
    }

    /**
     * Fields are package-visible so the bindings can read them at construction; context is the
     * channel whose dynamics dispatchMode replaces.
     */
    static final class ControlState extends ContainerNode implements DataListener, Controllable {

        Property<Boolean> toggle;
        Property<Float> attack, decay, sustain, release, delay, level;
        Property<Boolean> bypass;

        Property<Float> depth;
        Property<Integer> mode;

        private final Channel context;

        private ControlState(Channel context) {
            this.context = context;
        }

        @Override
        public final void setMode(Property<Integer> property) {
            Controllable.super.setMode(property);
            this.mode = property;
        }

        @Override
        public final Property<Integer> getMode() {
            return mode;
        }

        /**
         * Mode 1 installs an IndexedBinding reporting slot 4, and 3 installs a ToggleBinding. Mode
         * 2 keeps the current dynamics, and any other value installs an IndexedBinding reporting
         * slot 0. Each call builds a fresh binding.
         */
        public final void dispatchMode(Integer n) {
            switch (n) {
                case 1:
                    context.setDynamics(new IndexedBinding(this, 4));
                    break;
                case 2:
                    break;
                case 3:
                    context.setDynamics(new ToggleBinding(this));
                    break;
                default:
                    context.setDynamics(new IndexedBinding(this, 0));
                    break;
            }
        }

        @Override
        public final void dataChanged(Object value, Object source) {
            dispatchMode((Integer) value);
        }
    }

    /**
     * Binds attack, toggle, decay, release, level and delay, plus bypass as the sidechain switch
     * with 3.0, and gives it its own new meter; sustain and depth are not used.
     */
    static final class ToggleBinding extends DynamicsControls {

        public ToggleBinding(ControlState state) {
            this.meter = new FloatValue();

            this.setAttack(state.attack);
            this.setEnabled(state.toggle);
            this.bindDecay(state.decay);
            this.setRelease(state.release);
            this.bindLevel(state.level);
            this.bindDelay(state.delay);

            this.setSidechainEnabled(state.bypass, 3.0F);
        }
    }

    /**
     * Binds attack, toggle, decay, sustain, release and depth as range; level, delay and bypass
     * are not used.
     */
    static final class IndexedBinding extends GateEffect {

        private final int index;

        /**
         * The index is what getSlot reports; dispatchMode passes 4 for mode 1 and 0 for the
         * fallback.
         */
        private IndexedBinding(ControlState state, int index) {
            this.meter = new FloatValue();
            this.index = index;

            this.setAttack(state.attack);
            this.setEnabled(state.toggle);
            this.bindDecay(state.decay);
            this.bindSustain(state.sustain);
            this.setRelease(state.release);

            this.setRange(state.depth);
        }

        @Override
        public final int getSlot() {
            return this.index;
        }
    }
}
