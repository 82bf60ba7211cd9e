package lorviDex.layout;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.cells.InputCell;
import lorviDex.effect.EffectNode;
import lorviDex.geom.Vec2;
import lorviDex.mix2.MixService;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.usersettings.MixerSettings;
import lorviDex.widget2.LayoutItem;

/**
 * The panel of an effect, made by a layout factory for the effect node it shows. It is placed
 * through its view, at the size its palette asks for, and shows the effect once
 * {@link #bindEffect(EffectNode, InputCell, int, ConsoleBase)} bound it.
 */
public class Layout extends BaseWidget {
    /** The effect shown, or null before the first bind. */
    protected EffectNode<?> effect;
    /** The cell the effect is shown for. */
    protected InputCell cell;
    /** Index of the effect within its cell. */
    protected int index;
    /** The console the effect belongs to. */
    protected ConsoleBase<?> console;
    /** What the panel's views take from the app (its settings); set by {@link #initLayout()}. */
    protected Host app;
    /** The console the app has open, whose selection the panel follows; set by {@link #initLayout()}. */
    protected ConsoleBase<?> channel;

    public Layout(Context context) {
        super(context);
        // Runs in this constructor, so app and channel are set before any subclass constructor
        // body runs. The effect fields stay empty until bindEffect.
        initLayout();
    }

    /**
     * Takes what the panel needs from the app its context runs in: the settings of the mix service
     * and the console it has open (none outside the app).
     */
    protected final void initLayout() {
        Object service = context.app.getService2();
        // Any other service, or none, counts as running outside the app. Host and Settings are
        // then built on null, and channel stays null.
        MixService mix = service instanceof MixService ? (MixService) service : null;
        app = new Host(mix);
        channel = mix != null ? mix.console : null;
    }

    /**
     * Shows the effect: the panel keeps the effect, the cell it is shown for, its index there and
     * its console, and lays its children out again once it has a width. Panels that bind controls
     * to the parameters of the effect override this (and call it first when they use the fields).
     */
    public void bindEffect(EffectNode<?> effect, InputCell cell, int index, ConsoleBase<?> console) {
        this.effect = effect;
        this.cell = cell;
        this.index = index;
        this.console = console;
        // With no width yet there is nothing to lay out; the first layout pass uses the fields
        // just set.
        if (width > 0) {
            refreshLayout();
        }
    }

    /** The item placed for the panel: the panel itself unless a subclass shows another widget. */
    public LayoutItem getView() {
        // A subclass that wraps another widget returns it here, so that widget is placed instead.
        return this;
    }

    /** The size the panel asks for. */
    public Vec2 getPalette() {
        // The panel's current size; a subclass overrides this to ask for a size of its own.
        return getSize();
    }

    /** What a panel takes from the app: the settings its views are drawn with. */
    public static final class Host {
        public final Settings settings;

        Host(MixService mix) {
            settings = new Settings(mix);
        }
    }

    /** The settings of the app's views, from its mix service (all null outside the app). */
    public static final class Settings {
        /** The settings of the open device, which the spectrum and curve views are drawn with. */
        public final MixerSettings mode;
        /** The console the views draw for. */
        public final ConsoleBase<?> layout;
        /** The selected section (the PEQ band selection of the mix service). */
        public final Range range;
        /** Switches of the mixer views. */
        public final Mixer mixer = new Mixer();

        Settings(MixService mix) {
            mode = mix != null ? mix.device : null;
            layout = mix != null ? mix.console : null;
            // A Range is always made, so range is never null, but its value is null outside the
            // app.
            range = new Range(mix != null ? mix.getSelection().peq : null);
        }
    }

    /** A selection: the property holding the selected index. */
    public static final class Range {
        public final Property<Integer> value;

        Range(Property<Integer> value) {
            this.value = value;
        }
    }

    /** Switches of the mixer views: whether curves are drawn for a stereo pair (off unless set). */
    public static final class Mixer {
        /**
         * Off until some code sets on; nothing in this class turns it on.
         */
        public final Switch stereo = new Switch();
    }

    /** An on/off switch. */
    public static final class Switch {
        public boolean on;

        public boolean isEnabled() {
            return on;
        }
    }
}
