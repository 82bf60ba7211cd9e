package lorviDex.patch;

import lorviDex.effect.EffectModule;
import lorviDex.effect.ModuleSlot;

/**
 * Graphic EQ mode of the channel effect slots; the dual and stereo variants share it and differ by
 * channel count and title. Nothing in the program declares its bands, so it is built as the slot
 * for an undeclared mode (a {@link ModuleSlot} on its module) that shows its title.
 */
public final class GraphicEqEffect extends ModuleSlot {

    /** Number of EQ channels: 2 for the dual, 1 for the stereo variant. */
    public final int channels;
    private final String title;

    /**
     * Neither value is checked here; the label shown is whatever title is passed.
     */
    public GraphicEqEffect(EffectModule module, int channels, String title) {
        super(module);
        this.channels = channels;
        this.title = title;
    }

    @Override
    public String getLabel() {
        // The title is returned as given, so a null title gives a null label.
        return title;
    }
}
