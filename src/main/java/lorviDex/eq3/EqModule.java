/*
 * Models one EQ rack slot holding two channels, A and B. Each channel's on switch, 31 GEQ gains
 * and PEQ processor sections (BandFactory bands, four notches, a high-pass and a low-pass) are
 * properties made by the device's metering factory and registered with its connection dispatcher.
 * A string Type property, wrapped as a choice over the four slot names, picks which panel
 * getModule builds, and the slot listens to that choice. The panels it builds read the bands array
 * filled here.
 */
package lorviDex.eq3;

import lorviDex.items.ListItem;
import lorviDex.channel28.BandFactory;
import lorviDex.data.AdapterFactory;
import lorviDex.section.SectionLib;
import lorviDex.effect.EffectNode;
import lorviDex.effect.ModuleSlot;
import lorviDex.effect.ParameterInfo;
import lorviDex.effects11.EffectUnit;
import lorviDex.effects12.EffectsSlots;
import lorviDex.mixer24.MixerDevice;
import lorviDex.model2.PeakValue;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.paths3.RackPaths;
import lorviDex.paths3.PeqBandLabels;
import lorviDex.adapter.ChoiceProperty;
import lorviDex.choice.Choices;
import lorviDex.util.ArrayUtil;
import lorviDex.dispatch2.Dispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * DM7 EQ effect slot with 4 module types: EQ and its variants.
 *
 * <p>Slot names: "", "31BandGEQ", "Flex15GEQ", "8BandPEQ".</p>
 */
public final class EqModule extends EffectUnit {

    /**
     * Index matters: getModule maps 1 to the 31-band panels, 2 to Flex15Eq, 3 to Peq8Section, and
     * 0 or any other value to a plain ModuleSlot.
     */
    private static final String[] slotNames = new String[] {"", "31BandGEQ", "Flex15GEQ", "8BandPEQ"};
    /**
     * Indexed 0 for A and 1 for B, matching the panel labels built from 65 plus the index.
     */
    public final BandState[] bands = new BandState[2];

    public EqModule(EffectsSlots parent, int endpoint, int dimension, MixerDevice cfgTable, RackPaths cfgAlt) {
        super(parent, endpoint, dimension, cfgTable);
        this.inputPorts = new PeakValue[2];
        this.outputPorts = new PeakValue[2];
        // Both arrays have length 2, so one loop fills the input and output peak values.
        for (int i = 0; i < inputPorts.length; i++) {
            this.inputPorts[i] = new PeakValue();
            this.outputPorts[i] = new PeakValue();
        }
        Dispatcher lifecycle = cfgTable.getConnection();
        AdapterFactory pvf = cfgTable.metering;
        // The type is stored as a string under this rack index and starts at slotNames[0].
        Property mt = pvf.createString("Mixing/GEQRack2," + dimension + "/Type", slotNames[0], new ListItem[0]);
        lifecycle.register(mt);
        this.modeParam = pvf.createInt("Mixing/GEQRack2," + dimension + "/SlotSize", 1);
        lifecycle.register(modeParam);

        // Two channels (A and B) per slot
        for (int band = 0; band < bands.length; band++) {
            BandState ch = new BandState();
            // Every channel property is keyed by RackPaths.geqBandPath(dimension, band), so paths
            // depend on both the rack index and the channel.
            ch.onSwitch = pvf.createBoolean(RackPaths.geqBandPath(dimension, band) + "/On", true);
            lifecycle.register(ch.onSwitch);
            for (int cell = 0; cell < 31; cell++) {
                // 31 gains per channel, cells 0 to 30, all on the parameter table's GEQ gain
                // scale; Flex15Eq shows these same 31.
                Property<Float> gain = pvf.createFloat(RackPaths.geqBandPath(dimension, band) + "/GEQ/Band," + cell + "/Gain", cfgTable.paramTable.geqGainParam);
                lifecycle.register(gain);
                ch.gains.add(gain);
            }

            // One processor per channel, switched by that channel's on switch and mapped through
            // the parameter table's sectionMapper, so its rule for indexes 4 and 5 applies here.
            Peq8Section.PeqBandProcessor cp = new Peq8Section.PeqBandProcessor(cfgTable.paramTable.sectionMapper);
            cp.setOnSwitch(ch.onSwitch);

            SectionLib[] allBands = new BandFactory(cfgTable, cp, new PeqBandLabels(cfgAlt, dimension)).createBands(band, 8);
            SectionLib hpfBuilder = new SectionLib.HighPass();
            Property hpFreq = pvf.createFloat(RackPaths.geqBandPath(dimension, band) + "/HPF/Frequency", cfgTable.paramTable.hpfFrequencyParam);
            lifecycle.register(hpFreq);
            hpfBuilder.setFrequency(hpFreq);
            // Slope starts at 12 and takes its choices from the "lcT" list, as the low-pass below
            // takes "hcT".
            Property hpSlope = pvf.createIntWith(RackPaths.geqBandPath(dimension, band) + "/HPF/Slope", 12, cfgTable.controls.getParam("lcT"));
            lifecycle.register(hpSlope);
            hpfBuilder.setSlope(hpSlope);
            Property hpOn = pvf.createBoolean(RackPaths.geqBandPath(dimension, band) + "/HPF/On", false);
            lifecycle.register(hpOn);
            hpfBuilder.setEnabled(hpOn);
            SectionLib lpfBuilder = new SectionLib.LowPass();
            Property lpFreq = pvf.createFloat(RackPaths.geqBandPath(dimension, band) + "/LPF/Frequency", cfgTable.paramTable.frequencyParam);
            lifecycle.register(lpFreq);
            lpfBuilder.setFrequency(lpFreq);
            Property lpSlope = pvf.createIntWith(RackPaths.geqBandPath(dimension, band) + "/LPF/Slope", 12, cfgTable.controls.getParam("hcT"));
            lifecycle.register(lpSlope);
            lpfBuilder.setSlope(lpSlope);
            Property lpOn = pvf.createBoolean(RackPaths.geqBandPath(dimension, band) + "/LPF/On", false);
            lifecycle.register(lpOn);
            lpfBuilder.setEnabled(lpOn);

            for (int notchIdx = 0; notchIdx < 4; notchIdx++) {
                // Notches are numbered 0 to 3 and appended after the BandFactory sections one at a
                // time.
                SectionLib nch = new SectionLib(notchIdx, cp);
                Property q = pvf.createFloat(RackPaths.geqBandPath(dimension, band) + "/NotchFilter," + notchIdx + "/Q", cfgTable.paramTable.qParam);
                lifecycle.register(q);
                nch.setQ(q);
                Property freq = pvf.createFloat(RackPaths.geqBandPath(dimension, band) + "/NotchFilter," + notchIdx + "/Frequency", cfgTable.paramTable.frequencyParam);
                lifecycle.register(freq);
                nch.setFrequency(freq);
                Property on = pvf.createBoolean(RackPaths.geqBandPath(dimension, band) + "/NotchFilter," + notchIdx + "/On", false);
                lifecycle.register(on);
                nch.setEnabled(on);

                // Append the notch filter to the section list
                allBands = ArrayUtil.concat(allBands, new SectionLib[] {nch});
            }

            // setBands receives the sections in the order built: BandFactory bands, notches,
            // high-pass, then low-pass last.
            allBands = ArrayUtil.concat(allBands, hpfBuilder, SectionLib.class);
            allBands = ArrayUtil.concat(allBands, new SectionLib[] {lpfBuilder});

            cp.setBands(allBands);
            cp.setTarget(null);

            // Stored so Peq8Section can show this same processor instead of building a new one.
            ch.filter = cp;
            this.bands[band] = ch;
        }

        // The choice maps the stored string onto slotNames indexes; it is built only after both
        // channels exist, since setLabels below can build a panel that reads bands.
        ChoiceProperty ce = new ChoiceProperty(mt, slotNames, (Choices) null);
        ce.defaultIndex = -1;
        this.modeParameter = ce;
        // The listener is attached first, then setLabels shows the module for the current value
        // once at construction.
        this.modeParameter.addListener((DataListener) this);
        setLabels(modeParameter.getValue());
    }

    /**
     * Shows the module of the stored type: it replaces the slot's module as a change of the type
     * does, so the names and labels shown are that module's.
     */
    private void setLabels(Integer type) {
        replaceModule(type);
    }

    @Override
    public final EffectNode<?> getModule(int i) {
        // Each call builds a new panel object; nothing is cached.
        switch (i) {
            case 2:
                return new Flex15Eq(this);
            case 3:
                return new Peq8Section(this);
            case 1:
                return new Eq31Section(this, bands.length);
            default:
                return new ModuleSlot(this);
        }
    }

    @Override
    public final ParameterInfo[] getPorts() {
        List<ParameterInfo> tree = new ArrayList<>();
        // One ParameterInfo per slot name, four in all, each wrapping a freshly built module for
        // that type index.
        for (int i = 0; i < slotNames.length; i++) {
            EffectNode<?> f = getModule(i);
            tree.add(new ParameterInfo(f, i));
        }
        return tree.toArray(new ParameterInfo[0]);
    }

    /**
     * Per-channel state: gains holds the 31 gain properties in cell order, beside the channel's on
     * switch and PEQ processor.
     */
    public static final class BandState {
        List<Property<Float>> gains = new ArrayList<>();
        Property<Boolean> onSwitch;
        Peq8Section.PeqBandProcessor filter;
    }
}
