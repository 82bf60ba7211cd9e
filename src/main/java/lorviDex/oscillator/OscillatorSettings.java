/*
 * Builds one oscillator's four properties (enabled, type, tuning and level) from the module's
 * adapters, each bound to its own config path from the layout and handed to the connection's
 * onRemoved as soon as it is created. The Settings accessors then return these shared property
 * objects directly, so readers and writers all act on the same instances. Type is read through
 * getCount and level through getScale.
 */
package lorviDex.oscillator;

import lorviDex.choice.ChoiceOption;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.device3.ConfigLayout;
import lorviDex.group.Settings;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;
import lorviDex.module.ModuleBase;
import lorviDex.observe.Property;

/**
 * Exposes one oscillator as a settings group: on/off, type and level map to the standard
 * accessors, and tuning is reachable only through getOptions.
 */
public final class OscillatorSettings implements Settings {

    private final Property<Integer> oscType;
    final Property<Float> tuning;
    private final Property<Float> oscLevel;
    private final Property<Boolean> enabled;

    public OscillatorSettings(final ModuleBase descriptor, final ConfigLayout layout) {
        // The module's connection receives every property below; each property is registered right
        // after it is made, so all four are covered once the constructor returns.
        final Dispatcher dispatcher = descriptor.getConnection();

        // Starts disabled (false); unlike the other three properties, it is created without a
        // control parameter.
        this.enabled = descriptor.adapters.createBoolean(layout.cfgPath(), false);
        dispatcher.onRemoved(this.enabled);

        // Defaults to type index 0 and is tied to the control parameter looked up under "oscType".
        oscType = descriptor.adapters.createIntWith(layout.cfgPathSecond(), 0, descriptor.controls.getParam("oscType"));
        dispatcher.onRemoved(oscType);

        // Tuning defaults to 0 and uses the module's frequency scale in place of a named control
        // parameter.
        tuning = descriptor.adapters.createFloatWith(layout.cfgPathThird(), 0f, descriptor.controls.frequencyScale);
        dispatcher.onRemoved(tuning);

        oscLevel = descriptor.adapters.createFloatWith(layout.cfgPathNext(), 0f, descriptor.controls.getParam("oscLvl"));
        dispatcher.onRemoved(oscLevel);
    }

    @Override
    public Property<Integer> getCount() {
        // The oscillator type index is returned in the count slot of the Settings interface.
        return oscType;
    }

    /**
     * No toggles, choices or peak meter; callers get empty arrays, and null from getShade.
     */
    @Override
    public Property<Boolean>[] getEnabledStates() {
        return new Property[0];
    }

    @Override
    public ChoiceOption<String>[] getLabelsFor(final ConsoleBase<?> dispatcher) {
        return new ChoiceOption[0];
    }

    @Override
    public PeakValue getShade() {
        return null;
    }

    @Override
    public Property<Float> getScale() {
        return oscLevel;
    }

    @Override
    public Property<Boolean> getEnabled() {
        return enabled;
    }

    @Override
    public SettingItem[] getOptions() {
        // Each call builds a new array and a new anonymous item, but the item's getWeight always
        // hands back the same tuning property.
        return new SettingItem[]{
                new SettingItem() {
                @Override
                public Property<Float> getWeight() {
                    return tuning;
                }

                @Override
                public Property<Boolean> getEnabled() {
                    // Callers must expect null here, since the tuning option has no on/off
                    // property of its own.
                    return null;
                }
            }
        };
    }
}
