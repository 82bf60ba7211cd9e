/*
 * Picks which preamp settings a channel source binding exposes, driven by two properties: the
 * channel's phantom flag and its first binding's start index. createHolder first asks
 * getForcedState, which overrides everything on channel 0 while the phantom flag is true, then
 * maps the source index onto the console's strip list, caching by lastIndex. onFirstListener and
 * onNoListeners register and unregister this object on those same properties.
 */
package lorviDex.xairsource;

import lorviDex.holder.SourceBinding;
import lorviDex.channel5.Channel;
import lorviDex.mixer18.BaseMixer;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.datamodel.ParamAccess;
import lorviDex.channel6.Params;
import lorviDex.observe.Property;
import lorviDex.binding7.Binding;
import lorviDex.params5.ConsoleProcessingContext;

public class ChannelSourceControl extends SourceBinding {

    protected final ConsoleBase<?> source;
    protected final ConsoleProcessingContext mixer;
    /**
     * Starts at -10, which differs from -1 and from every strip index, so the first createHolder
     * call looks up a strip instead of returning the cached currentValue.
     */
    protected int lastIndex = -10;
    @Marker
    private final int channelIndex;
    protected final boolean active;
    private Property<Boolean> phantomControl;
    protected Property<Float> gainControl;
    protected Property<Integer> sourceIndex;

    public ChannelSourceControl(BaseMixer mixer, Channel config, int channelIndex) {
        source = mixer;
        this.channelIndex = channelIndex;

        ParamAccess pre;

        if ((pre = config.preamp) != null) {
            phantomControl = (Property<Boolean>) pre.getAdapter(Params.phantomPower);
            gainControl = (Property<Float>) pre.getAdapter(Params.gain);
        }

        final Binding[] bindings;

        // Without bindings sourceIndex stays null and createHolder treats the index as -1; only
        // the first binding's start is used.
        if ((bindings = config.config.getBindings()).length > 0) {
            sourceIndex = bindings[0].getStart();
        }

        this.mixer = (ConsoleProcessingContext) mixer.controls;
        // Only when this is true does createHolder look up a strip; otherwise it returns an empty
        // PreampSettings and leaves lastIndex alone.
        active = !mixer.model.capabilities.supports(config.routeInfo.index);
    }

    @Override
    public PreampSettings createHolder() {
        PreampSettings force;

        if ((force = getForcedState()) != null) {
            return force;
        }

        int index = sourceIndex == null ? -1 : sourceIndex.getValue();

        if (gainControl != null || index != -1) {
            if (active) {
                if (index == lastIndex) {
                    return (PreampSettings) currentValue;
                }

                // Recorded before the lookup, so the next call with the same index returns
                // currentValue even when this call returned a fresh empty PreampSettings.
                lastIndex = index;
                if (index == -1) {
                    if (source.strips.size() <= 16) {
                        return new PreampSettings();
                    }

                    return source.strips.get(16);
                }

                // Example: index 3 with 18 strips returns strips.get(3); index 20 skips this and
                // falls through to an empty PreampSettings.
                if (index < 16) {
                    if (index >= source.strips.size()) {
                        return new PreampSettings();
                    }

                    return source.strips.get(index);
                }

                if (index == 16) {
                    return new PreampSettings();
                }

                return new PreampSettings();
            }

            return new PreampSettings();
        }

        return new PreampSettings();
    }

    // The first channel follows the gain control alone while its flag is set.
    protected final PreampSettings getForcedState() {
        if (channelIndex == 0 && phantomControl != null && phantomControl.getValue()) {
            // Resetting to -10 makes the first unforced call after the flag clears recompute its
            // strip rather than reuse the cached holder.
            lastIndex = -10;
            return new PreampSettings(gainControl, null);
        }

        return null;
    }

    @Override
    public final void onFirstListener() {
        if (channelIndex == 0 && phantomControl != null) {
            phantomControl.addListener(this);
        }

        if (sourceIndex != null) {
            sourceIndex.addListener(this);
        }
    }

    @Override
    public final void onNoListeners() {
        if (sourceIndex != null) {
            sourceIndex.removeListener(this);
        }

        if (channelIndex == 0 && phantomControl != null) {
            phantomControl.removeListener(this);
        }
    }
}
