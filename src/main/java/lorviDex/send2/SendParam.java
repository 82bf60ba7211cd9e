package lorviDex.send2;

import lorviDex.bindings.NullGuardBinding;
import lorviDex.channel5.Channel;
import lorviDex.channel5.Gated;
import lorviDex.channel6.Params;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.ParamAccess;
import lorviDex.descriptor.Descriptor;
import lorviDex.params.Param;
import lorviDex.persist.Stored;
import lorviDex.observe.Property;
import lorviDex.mix2.MixSelection;

/**
 * One send with on, level, pan and tap. index is the source channel, with -1 meaning none.
 */
public class SendParam extends ContainerNode implements Gated, lorviDex.nodes.Node2<SendParam> {
    /**
     * The value type of a level created without a range of its own; nothing gives one, so it is
     * the tree's default gain mapping ({@link lorviDex.util.Functions#DEFAULT_MAPPING}).
     */
    public static final lorviDex.choice.Choices LEVEL_SCALE = lorviDex.util.Functions.DEFAULT_MAPPING;
    /** The value range of the send's level: its level's own, or {@link #LEVEL_SCALE} while it has none. */
    public lorviDex.choice.Choices range = LEVEL_SCALE;
    /** The bus the send feeds; null unless its builder sets it. */
    public lorviDex.routing.BusRouteConfig route;
    public final int index;
    @Stored(key = "on")
    public Property<Boolean> onParam;
    @Stored(key = "lvl")
    public Property<Float> level;
    @Stored(key = "pan")
    public Property<Float> pan;
    @Stored(key = "tap")
    public Property<Integer> tap;
    /**
     * Value type of a hardware input's gain as the engines that register one give it. Nothing
     * gives its range, so it is a plain 0 to 1 value, linear.
     */
    public static final lorviDex.choice.Choices gainConverter = new lorviDex.params5.LabeledParam("Gain");
    /** Converts a whole number the console sends to the value one below it (its count from 0). */
    public static final lorviDex.convert.Converter<Object, Float> intSub1 =
            raw -> new lorviDex.convert.FloatConverter().toFloat(raw) - 1f;
    /** The property the send's linked controls follow; null unless its builder sets one. */
    public Property<?> source;
    /** The bindings that make this send's controls follow others. */
    public final java.util.List<lorviDex.binding6.Binding> bindings = new java.util.ArrayList<>();

    public final void addBinding(final lorviDex.binding6.Binding binding) {
        bindings.add(binding);
    }
    private ConsoleBase<?> owner;
    /**
     * The boost, gate and invert controls of the send's slot, for consoles whose slots have them;
     * null unless a console sets them.
     */
    public Property<Float> boost;
    public Property<Boolean> gate;
    public Property<Float> invertParam;

    /**
     * Child descriptors are declared up front. The setters attach the matching properties later.
     */
    public SendParam(final int index) {
        this.index = index;
        final Descriptor levelParent = this.getProperty();
        final Descriptor levelChild = new Descriptor();
        levelChild.key = ((Params.MeterParams) null).level.key;
        levelChild.label = "Level";
        levelParent.addChild(levelChild);
        final Descriptor onParent = this.getProperty();
        final Descriptor onChild = new Descriptor();
        onChild.key = ((Params.MeterParams) null).enabled.key;
        onChild.label = "On";
        onParent.addChild(onChild);
        final Descriptor tapParent = this.getProperty();
        final Descriptor tapChild = new Descriptor();
        tapChild.key = ((Params.MeterParams) null).tap.key;
        tapChild.label = "Tap";
        tapParent.addChild(tapChild);
        final Descriptor panParent = this.getProperty();
        final Descriptor panChild = new Descriptor();
        panChild.key = ((Params.MeterParams) null).pan.key;
        panChild.label = "Pan";
        panChild.type = 26;
        panParent.addChild(panChild);
    }

    /**
     * Creates a send with index -1. The level is attached before on.
     */
    public SendParam(final Property<Boolean> onProperty, final Property<Float> levelProperty, final int n) {
        this(-1);
        this.setLevel(levelProperty);
        this.setOn(onProperty);
    }

    @Override
    public final void update(final ConsoleBase<?> owner, final MixSelection mixSelection) {
        this.owner = owner;
        super.update(owner, mixSelection);
    }

    public void setLevel(final Property<Float> levelParam) {
        this.level = levelParam;
        if (levelParam != null && levelParam.getValueType() != null) {
            this.range = levelParam.getValueType();
        }
        this.addTypedProperty(((Params.MeterParams) null).level, levelParam);
    }

    public Property<Boolean> getOnParam() {
        return this.onParam;
    }

    public void setOn(final Property<Boolean> onParam) {
        this.onParam = onParam;
        this.addTypedProperty(((Params.MeterParams) null).enabled, onParam);
    }

    public void setPan(final Property<Float> panParam) {
        this.pan = panParam;
        this.addTypedProperty(((Params.MeterParams) null).pan, panParam);
    }

    public final void setTap(final Property<Integer> tapParam) {
        this.tap = tapParam;
        this.addTypedProperty(((Params.MeterParams) null).tap, tapParam);
    }

    public Property<Float> getPanParam() {
        return this.pan;
    }

    /** Whether the send's slot has a gate. */
    public boolean hasGate() {
        return gate != null;
    }

    public boolean hasNoLevel() {
        return this.level == null;
    }

    public boolean isOn() {
        // A send without an on property counts as on.
        return this.onParam == null || (boolean)this.onParam.getValue();
    }

    @Override
    public final Property<Boolean> condition() {
        return this.getOnParam();
    }

    public final int index() {
        return 1;
    }

    @Override
    public final int position() {
        return index();
    }

    /**
     * Whether this send feeds a channel of the console; index is that channel, and -1 means the
     * send points at no channel.
     */
    public boolean targetsChannel() {
        return this.index >= 0;
    }

    public boolean canTap() {
        return false;
    }

    public boolean isEnabled() {
        return true;
    }

    /**
     * Wraps each parameter in a null guard and registers it again, in the order on, level, pan,
     * tap.
     */
    public void refreshParams() {
        this.setOn(NullGuardBinding.wrapNullable(this.onParam));
        this.setLevel(NullGuardBinding.wrapNullable(this.level));
        this.setPan(NullGuardBinding.wrapNullable(this.pan));
        this.setTap(NullGuardBinding.wrapNullable(this.tap));
    }

    @Override
    protected final ParamAccess createNodeFor(final Param descriptor, final Property<?> property) {
        return new SendItem(descriptor, property);
    }

    @Override
    public final String getDisplayKey() {
        return getDisplayName();
    }

    public final String getDisplayName() {
        // Shows "N/C" before attach, and an empty name when the owner knows no channel for this
        // send.
        if (this.owner == null) {
            return "N/C";
        }
        final Channel channel = this.owner.getChannelOf(this);
        if (channel == null) {
            return "";
        }
        return channel.config.name.getValue();
    }

    /** The title of the send: the name of the channel it feeds ({@link #getDisplayName()}). */
    @Override
    public final String getTitle() {
        return getDisplayName();
    }

    /** The configuration of the channel the send feeds; a blank one while it feeds none. */
    @Override
    public final lorviDex.channel6.InputRouting getConfig() {
        final Channel channel = this.owner == null ? null : this.owner.getChannelOf(this);
        return channel == null || channel.config == null ? new lorviDex.channel6.InputRouting() : channel.config;
    }

    @Override
    public final String toDisplayName(final String name) {
        // Every "[sendName]" occurrence is replaced.
        return name.replace("[sendName]", this.getDisplayName());
    }
}
