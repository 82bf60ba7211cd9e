package lorviDex.follow;

import lorviDex.data.DataAdapter;
import lorviDex.encoder.BaseLabelTable;
import lorviDex.mixer7.ChannelControls;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

/**
 * The follow switches of a console whose app selection can follow the mixer: whether the app
 * follows the channel selected on the mixer ({@link #getChannelSelect()}, the primary flag) and
 * the mix selected there ({@link #getMixSelect()}, the tertiary flag). Both start off; the console
 * sets them from its settings.
 */
public final class FollowerControls extends ChannelControls {
    /** The console the switches belong to. */
    public final ConsoleBase<?> console;
    /** The console's parameter paths. */
    public final BaseLabelTable paths;

    /**
     * The follow switches and selections start at their defaults; the console sets them later.
     */
    public FollowerControls(ConsoleBase<?> console, BaseLabelTable paths) {
        this.console = console;
        this.paths = paths;
    }

    /**
     * The channel selected on the mixer, as an index into the console's channels; 0 until the
     * console's session sets it.
     */
    public final Property<Integer> selectedChannel = DataAdapter.ofValue(0);
    /**
     * The mix selected on the mixer, as its number among the console's mixes (0 for the first);
     * -1, none, until the console's session sets it.
     */
    public final Property<Integer> selectedMix = DataAdapter.ofValue(-1);

    /**
     * Reuses the level slot of ChannelControls for the selected channel index, not a level.
     */
    @Override
    public Property<Integer> getLevelValue() {
        return selectedChannel;
    }

    /**
     * Reuses the pan slot for the selected mix; -1 means none is selected.
     */
    @Override
    public Property<Integer> getPanValue() {
        return selectedMix;
    }

    /**
     * Primary flag: follow the channel selected on the mixer.
     */
    @Override
    public Property<Boolean> getPrimary() {
        return primaryFlag;
    }

    /**
     * Tertiary flag: follow the mix selected on the mixer.
     */
    @Override
    public Property<Boolean> getTertiary() {
        return tertiaryFlag;
    }
}
