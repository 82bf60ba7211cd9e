/*
 * Supplies the preamp settings for a channel's meter: its trim and phantom-power adapter, or empty
 * settings when the channel has no filter settings or its first binding's start property is
 * non-zero. It listens to that property only while it has listeners of its own.
 */
package lorviDex.meter2;

import lorviDex.binding7.Binding;
import lorviDex.channel5.Channel;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.Params;
import lorviDex.holder.SourceBinding;
import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.Property;

public final class MeterSource extends SourceBinding {
    private final FilterSettings filterSettings;
    private Property<Integer> countParam;

    public MeterSource(Channel channel) {
        filterSettings = channel.preamp;
        Binding[] bindings = channel.config.getBindings();
        // With no bindings, countParam stays null and only filterSettings decides.
        if (bindings.length > 0) {
            countParam = bindings[0].getStart();
        }
    }

    @Override
    public final PreampSettings createHolder() {
        if (filterSettings == null) return new PreampSettings();
        if (countParam != null && countParam.getValue() != 0) return new PreampSettings();
        Property phantom = filterSettings.getAdapter(Params.phantomPower);
        return new PreampSettings(filterSettings.trim, phantom);
    }

    @Override
    public final void onFirstListener() {
        if (countParam != null) {
            countParam.addListener(this);
        }
    }

    @Override
    public final void onNoListeners() {
        if (countParam != null) {
            countParam.removeListener(this);
        }
    }
}
