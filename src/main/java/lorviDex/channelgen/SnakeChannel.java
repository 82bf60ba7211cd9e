/*
 * Builds a channel's input routing entry. It holds a name string wrapped together with the given
 * channel name, and a colour value built with the track's label method as its supplier. It can
 * also hold a hidden effect module when hasEffect is set. For visible tracks with hasEnvelope, it
 * adds two hidden switches, a source number, a GateSwitch that turns the two switches into one
 * source choice, and a hidden snake feed. Properties are created from params at addresses ending
 * in the track slot or index and are registered with the registry.
 */
package lorviDex.channelgen;

import lorviDex.channel9.ChannelTrack;
import lorviDex.effect.EffectNode;
import lorviDex.effect.ModuleSlot;
import lorviDex.effect.SnakeFeed;
import lorviDex.layout.BlockBuilder;
import lorviDex.channel6.InputRouting;
import lorviDex.layout.LayoutKeys;
import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.Property;
import lorviDex.sources.InputSource;
import lorviDex.text.AsciiFilter;
import lorviDex.text.LengthFilter;
import lorviDex.text.TextFilter;
import lorviDex.data.DataAdapter;
import lorviDex.data.DelegatingAdapter;
import lorviDex.datamodel.TypedKey;
import lorviDex.widget.ParamWidget;
import lorviDex.widget.Widget;

public final class SnakeChannel extends BlockBuilder<InputRouting, ChannelTrack> {
    public static final TypedKey<PreampSettings> snakeKey = TypedKey.of("dSnake", PreampSettings.class);
    public static final TypedKey<Integer> snakeSrcKey = TypedKey.ofInteger("dSnakeSrc");
    /**
     * Shared by every name property, so these filter objects are one set used for all channels.
     */
    public static final TextFilter[] snakeFilters = new TextFilter[] {
            new AsciiFilter(), new LengthFilter(6)
    };
    private final String channelName;
    /**
     * Both flags must be set before build, because they are read only there.
     */
    public boolean hasEnvelope;
    public boolean hasEffect;

    public SnakeChannel(ChannelTrack channel, String name) {
        super(channel);
        this.channelName = name;
    }

    public final InputRouting build() {
        String prefix;

        // Tracks of spec type 8 take their name address from their index; all other tracks take it
        // from their slot.
        if (this.track.spec.type == 8) {
            prefix = "#chName/2/" + this.track.index;
        } else {
            prefix = "#chName/0/" + this.track.slot;
        }

        SnakeEntry snake = new SnakeEntry();
        Property nameParam = this.params.createString(prefix, "", snakeFilters);

        this.registry.register(nameParam);
        snake.setPropertyValue(new DelegatingAdapter<String>(
                nameParam,
                this.channelName
        ));
        snake.setColor(
                DataAdapter.createConvertedNumber(
                        null,
                        null,
                        7,
                        null,
                        this.track::label
                )
        );

        if (this.hasEffect) {
            EffectNode effect = new ModuleSlot(this.track.slot);

            effect.getProperty().layout().setVisible(false);
            snake.attach(effect, LayoutKeys.Effect.MAIN);
        }

        if (this.hasEnvelope) {
            if (!this.track.hidden) {
                Property env = this.params.createBoolean("6/7/" + this.track.slot, false);

                snake.addNamedProperty("dSnakeEn", env).layout().setVisible(false);
                this.registry.register(env);

                Property usb = this.params.createBoolean("6/6/" + this.track.slot, false);

                snake.addNamedProperty("usb", usb).layout().setVisible(false);
                this.registry.register(usb);

                // The source starts at the track's index.
                snake.sourceParam = this.params.createInt("6/24/" + this.track.slot, this.track.index);
                this.registry.register(snake.sourceParam);
                snake.addTypedProperty(snakeSrcKey, snake.sourceParam)
                        .compact()
                        .layout()
                        .getSpec()
                        .width = 20;
                // GateSwitch writes env and usb as one choice: 1 sets env only, 2 sets usb only,
                // and any other value clears both.
                snake.setSource((Property) new GateSwitch(env, usb, new InputSource.Selector(this.mixer, this.track.inputs, 0)), (Property) null);

                SnakeFeed feeding = new SnakeFeed(this.track, snake.sourceParam, this.mixer.getEngine());

                feeding.getProperty().layout().setVisible(false);
                snake.attach(feeding, snakeKey);
            }
        }

        return snake;
    }

    static final class SnakeEntry extends InputRouting {
        Property<Integer> sourceParam;

        @Override
        public final Widget[] widgets() {
            // sourceParam is set only in the envelope branch, so entries built without that branch
            // show no widgets.
            if (this.sourceParam == null) {
                return new Widget[0];
            }
            return new Widget[] {
                    new ParamWidget(this.labelParam(), null, ""),
                    new ParamWidget(this.sourceParam, null, "")
            };
        }
    }
}
