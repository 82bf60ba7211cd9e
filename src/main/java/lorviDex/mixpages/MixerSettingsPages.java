/*
 * Builds the settings pages for a mixer engine: an optional Global group with the
 * headphones-as-mix switch, a group of per-mix matrix switches, and the main channel's EQ and
 * compressor link switches. The constructor creates the headphone property only when the engine
 * has a headphone mix, and getFilters reads that field to decide whether the Global group appears.
 * The same instance listens to that property, so each change of the switch reaches dataChanged,
 * which mutes or unmutes the engine's routes.
 */
package lorviDex.mixpages;

import lorviDex.channel5.Channel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.ParamAccess;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.engine2.BaseMixerEngine;
import lorviDex.group.Columns;
import lorviDex.channelconfig.MatrixMixer;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.settings4.BaseSetting;
import lorviDex.settings4.ItemList;
import lorviDex.uiconsole.BaseTheme;

import java.util.ArrayList;
import java.util.List;

public final class MixerSettingsPages extends ContainerNode implements DataListener, Columns {
    private final BaseMixerEngine mixer;
    /**
     * Stays null when the constructor gets hasHeadphoneMix false; getFilters uses that null to
     * leave out the Global group.
     */
    public Property<Boolean> headphonesAsMix;

    public MixerSettingsPages(BaseMixerEngine engine, boolean hasHeadphoneMix) {
        mixer = engine;
        Dispatcher dispatcher = engine.getConnection();
        if (hasHeadphoneMix) {
            this.headphonesAsMix = engine.metering.createBoolean("var.hpaux", false);
            dispatcher.onRemoved(this.headphonesAsMix);
            this.headphonesAsMix.addListener((DataListener) this);
        }
    }

    @Override
    public final List<ItemList<BaseSetting<?>>> getFilters() {
        List groups = new ArrayList();
        if (this.headphonesAsMix != null) {
            ItemList globalGroup;
            (globalGroup = new ItemList("Global")).add(new BaseSetting("Headphones as Mix", this.headphonesAsMix).setHint("Use the headphone output as two additional mixes"));
            groups.add(globalGroup);
        }
        ItemList mixGroup = new ItemList("Mix / Matrix config");
        // Mix buses occupy a contiguous slice of the channel array starting at mixBus.offset; with
        // offset 10 and count 4 the loop visits channels 10 to 13.
        for (int i = 0; i < ((BaseTheme) this.mixer.model).mixBus.count; i++) {
            Channel channel;
            Property property;
            // Only mixes whose mixer exposes a matrix mode adapter get a row, labelled with the
            // channel's current name.
            if ((property = (channel = this.mixer.channels[i + ((BaseTheme) this.mixer.model).mixBus.offset]).mixer.getAdapter(MatrixMixer.matrixMode)) != null) {
                mixGroup.add(new BaseSetting(channel.config.nameControl.getValue(), property).setHint("Converts the mix to a matrix"));
            }
        }
        // An empty mix group is dropped rather than shown as a header with no rows.
        if (!mixGroup.items.isEmpty()) {
            groups.add(mixGroup);
        }
        ParamAccess channelRoute;
        // The EQ and compressor link properties are looked up by name on the main bus channel's
        // route and are added without any check.
        Property eqLink = (channelRoute = this.mixer.channels[((BaseTheme) this.mixer.model).mainBus.offset].route).getAdapterByName("eL");
        Property compLink = channelRoute.getAdapterByName("cL");
        ItemList mainGroup;
        (mainGroup = new ItemList("Main Channel")).add(new BaseSetting("EQ Link", eqLink));
        mainGroup.add(new BaseSetting("Comp Link", compLink));
        groups.add(mainGroup);
        return groups;
    }

    @Override
    public final void dataChanged(Object value, Object other) {
        // Only headphonesAsMix is listened to, so value is its new Boolean state, which becomes
        // the routes' muted flag.
        Boolean boolValue = (Boolean) value;
        this.mixer.setRoutesMuted(boolValue.booleanValue());
    }
}
