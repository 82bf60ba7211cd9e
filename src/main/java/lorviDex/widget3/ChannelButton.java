package lorviDex.widget3;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.choice.Choices;
import lorviDex.css.Stylesheet.Declaration;
import lorviDex.geom.FloatRect;
import lorviDex.mixer7.ChannelOption;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * A button standing for one channel: it shows the channel's name, takes its background and border
 * from the channel's colour option, and runs the configured click and long-click actions on the
 * channel through a {@link StateController}.
 */
public class ChannelButton extends BindableButton {

    /** The context the button was made in, for the widgets of subclasses. */
    protected final Context context;
    /** Runs the click actions; null for buttons that only report clicks. */
    private final StateController states;

    /** Action codes of StateController.applyCommand, 0 for none. */
    private int clickAction;
    private int longClickAction;

    private Channel channel;
    private Property<Integer> colorSource;
    private Property<String> nameSource;
    /** The last declaration given by the style rules, before the channel colour was laid over it. */
    private Declaration baseStyle;
    /**
     * A single listener instance, so exactly this object can be removed from the old colour
     * source.
     */
    private final DataListener<Integer> colorListener = new ColorListener();

    public ChannelButton(Context context, String text) {
        // With no StateController, clicks reach only the button's own listeners.
        this(context, text, null);
    }

    public ChannelButton(Context context, StateController states) {
        this(context, "", states);
    }

    private ChannelButton(Context context, String text, StateController states) {
        super(context, text);
        this.context = context;
        this.states = states;
    }

    /**
     * Sets the commands run on a click and on a long click (see StateController.applyCommand);
     * 0 runs nothing.
     */
    public final void setClickActions(int clickAction, int longClickAction) {
        this.clickAction = clickAction;
        this.longClickAction = longClickAction;
    }

    /**
     * Shows the given channel: its name and colour. A null channel hides the button.
     */
    public void setChannel(Channel channel) {
        this.channel = channel;
        // A null channel only hides the button. The previous name and colour bindings stay in
        // place.
        if (channel == null) {
            setVisible(false);
            return;
        }
        bindLabel(channel.getNameValue());
        setColor(channel.getColorValue());
        setVisible(true);
    }

    /** Shows the label text of the given source and follows its changes instead of the last one's. */
    public final void bindLabel(Property<String> source) {
        // Same source: nothing to rebind, and the listener is not added twice.
        if (source == nameSource) return;
        // Removing the label from the old source stops its name changes reaching the button.
        if (nameSource != null) nameSource.removeListener(label);
        nameSource = source;
        addListener(source);
    }

    /**
     * Marks the button as standing for a channel that is not shown: it keeps the disabled look of
     * its style and no longer reacts to hovering.
     */
    public final void setInactive() {
        lock();
        // With a bound value, the look is restored from that value. Without one, the disabled
        // style is applied directly.
        if (valueSource != null) applyValue(valueSource.getValue());
        else applyEnabledStyle(false);
    }

    /**
     * Takes the background and border colours from the colour option picked by the given
     * property and follows its changes; null keeps the colours of the style.
     */
    public final void setColor(Property<Integer> color) {
        // Same property: no listener change and no restyle.
        if (colorSource == color) return;
        if (colorSource != null) colorSource.removeListener(colorListener);
        colorSource = color;
        if (color != null) color.addListener(colorListener);
        // Restyles at once, so a new or cleared colour shows without waiting for the style rules.
        // Nothing happens before the first declaration arrives.
        restyle();
    }

    /** Lays the channel colour over the declaration before it is applied. */
    @Override
    public void applyDeclaration(Declaration style) {
        // The untinted declaration is kept, so a colour change re-tints from the rules' version
        // rather than from a tinted one.
        baseStyle = style;
        super.applyDeclaration(tint(style));
    }

    private void restyle() {
        // Null until the style rules give a first declaration.
        if (baseStyle != null) applyDeclaration(baseStyle);
    }

    /**
     * Returns a copy of the declaration with the background and border colours of the channel's
     * colour option, or the declaration itself when no option applies.
     */
    private Declaration tint(Declaration style) {
        // Each step that finds no colour returns the style as given, so a missing option leaves
        // the style's colours.
        if (colorSource == null) return style;
        Choices type = colorSource.getValueType();
        Integer index = colorSource.getValue();
        if (type == null || index == null) return style;
        // The property's value indexes its value type, whose entries must be ChannelOption, or
        // this cast throws.
        ChannelOption option = (ChannelOption) type.get(index);
        if (option == null || option.description == null) return style;
        // The option's description names the stylesheet rule the colours are taken from.
        Declaration colors = sharedEffects.stylesheet.find(option.description);
        if (colors == null) return style;

        // Only the background and border colours are taken over; every other property keeps the
        // style's value.
        Declaration tinted = style.copy();
        String background = colors.get("background-color");
        if (background != null) tinted.setProperty("background-color", background);
        String border = colors.get("border-color");
        if (border != null) tinted.setProperty("border-color", border);
        return tinted;
    }

    @Override
    public void onClick(int slot) {
        // The button's own click handling runs before the channel command.
        super.onClick(slot);
        if (states != null) states.applyCommand(clickAction, channel, false);
    }

    @Override
    public void onLongClick(int slot) {
        // A long-click action replaces the default long press (toggle or batch edit).
        if (states != null && longClickAction != 0 && channel != null) {
            states.applyCommand(longClickAction, channel, true);
            return;
        }
        // Without a controller, a long-click action or a channel, the default long press runs.
        super.onLongClick(slot);
    }

    /** Places the label inside the border, the margin and the insets. */
    @Override
    public void layoutContent() {
        // The three insets are added per side. Example: margin left 2, layout left 3 and insets
        // left 4 put the label 9 from the left edge.
        FloatRect margin = defaultMargin();
        margin.add(layout);
        margin.add(insets);
        label.setBounds(x + margin.left, y + margin.top,
                width - margin.left - margin.right, height - margin.top - margin.bottom);
    }

    @Override
    public void dispose() {
        // super.dispose() runs first. The colour listener is then removed, so a later colour
        // change cannot restyle a disposed button.
        super.dispose();
        if (colorSource != null) {
            colorSource.removeListener(colorListener);
            colorSource = null;
        }
        // Dropping these references stops the button holding the channel and its properties.
        nameSource = null;
        channel = null;
    }

    /** Restyles the button when the colour option changes. */
    private final class ColorListener implements DataListener<Integer> {
        @Override
        public void dataChanged(Integer value, Object origin) {
            restyle();
        }
    }
}
