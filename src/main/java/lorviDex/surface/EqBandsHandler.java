/*
 * Transfers a channel's EQ between the channel and a preset section. store collects the curve
 * parameters, leaving out per-band filter types, then writes those types, any preamp filters and
 * the curve frequencies separately. loadSection applies the generic data through applyPresetData
 * and the types through applyFilterTypes, matched by band position. Only the band count that
 * preset and channel share is applied, and a larger preset adds a warning. LevelCurveListener
 * remaps stored levels onto this channel's curve frequencies.
 */
package lorviDex.surface;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonValue;
import lorviDex.dsp.FilterResponse;
import lorviDex.document.EqProperties;
import lorviDex.control.Controllable;
import lorviDex.choice.ChoiceItem;
import lorviDex.channel6.Params;
import lorviDex.geometry.GeoMath;
import lorviDex.geometry.Searches;
import lorviDex.items.ItemFactory;
import lorviDex.section.SectionLib;
import lorviDex.section.SectionNode;
import lorviDex.preset2.PresetBase;
import lorviDex.processing2.ProcessingHandlerImpl;
import lorviDex.observe.Property;
import lorviDex.search.Results;
import lorviDex.search.SearchFilter;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.PathUtil;
import lorviDex.util.Functions;
import lorviDex.util.Pair;
import lorviDex.choice.Choices;

import java.util.List;
import java.util.concurrent.TimeoutException;

final class EqBandsHandler extends Section {
    /**
     * Gives a channel's EQ curve (first, which may be null) and its Controllable; it is looked up
     * afresh on every load, store and processing call.
     */
    final Functions.Function2<Pair<EqProperties, Controllable>, Channel> channelSource;

    protected EqBandsHandler(PresetBase preset, String name, String cfg,
            Functions.Function2<Pair<EqProperties, Controllable>, Channel> channelSource) {
        super(preset, name, cfg);
        this.channelSource = channelSource;
    }

    @Override
    protected final void loadSection(Channel channel) throws DevsonException, TimeoutException {
        DevsonObject group;
        // A preset without this section leaves the channel untouched.
        if ((group = data.getGroup(sectionKey)) == null) {
            return;
        }
        Pair<EqProperties, Controllable> pair = channelSource.get(channel);
        // A true result applies only the preamp filters and skips band filter types; otherwise a
        // channel without an EQ curve stops here, before the bands array is required.
        if (applyPresetData(channel, group, tag, new LevelCurveListener(pair.first, pair.second, channel))) {
            writePreampFilters(group, channel);
            return;
        } else if (pair.first == null) {
            return;
        }
        DevsonValue bands;
        // Once past that check, a missing generic bands array aborts the load with a
        // DevsonException.
        if ((bands = group.getGroup("generic").getValue("bands")) == null) {
            throw new DevsonException("Bands object missing in preset");
        }
        writePreampFilters(group, channel);
        SectionLib[] bandArray = pair.first.getBands();
        // Only a preset with more bands than the channel warns; fewer preset bands leave the
        // filter types of the remaining channel bands unchanged.
        if (bands.size() > bandArray.length) {
            warnings.add(new StringBuilder("Different EQ band count: Preset contains ").append(bands.size()).append(", channel has ").append(bandArray.length).toString());
        }
        applyFilterTypes(bands, Math.min(bands.size(), bandArray.length), bandArray);
    }

    @Override
    public final void store(Channel channel) {
        EqProperties eqCurve = channelSource.get(channel).first;
        String tagName = this.tag;
        EqProperties curve = eqCurve;
        Channel ch = channel;
        Section self = this;
        // Per-band filter type values such as peq.bands.0.<filterType key> stay out of the
        // collected group, because writeBandsData stores them separately.
        Section.Collector bandCollector;
        (bandCollector = new Collector()).addExclusion(new StringBuilder("peq\\.bands\\.\\d+\\.").append(Params.filterType.key).toString());
        DevsonObject group;
        DevsonObject result;
        // A null collection writes nothing, so any earlier data under sectionKey stays in place.
        if ((group = bandCollector.collectTyped(ch, curve, tagName)) == null) {
            result = null;
        } else {
            if (ch.preamp != null) {
                DevsonObject preampGroup = new DevsonObject();
                Section.Collector preampCollector;
                (preampCollector = new Collector()).addExclusion(new StringBuilder("\\d+\\.").append(Params.filterType.key).toString());
                self.createFilter(PathUtil.join("preamp", "filter")).collect(ch.properties, (node, path, index) -> {
                    preampCollector.addValue(preampGroup, node, path);
                    return true;
                });
                writeBandsData(preampGroup, ch.preamp.filters);
                group.putGroup("preampFilters", preampGroup);
            }
            // LevelCurveListener later reads this freqs list from the config to remap levels.
            writeBandsData(group.getGroup("generic"), curve.getBands());
            float[] freqs = curve.getFrequencies();
            DevsonValue freqValues = new DevsonValue();
            float[] freqArray = freqs;
            int length = freqs.length;
            for (int i = 0; i < length; i++) {
                freqValues.addFloat(freqArray[i]);
            }
            group.putValue("freqs", freqValues);
            result = group;
        }
        DevsonObject finalGroup = result;
        if (result != null) {
            data.putGroup(sectionKey, finalGroup);
        }
    }

    /**
     * Acts only when the preset has preampFilters and the channel has a preamp. Example: 4 stored
     * filters on a 3-filter preamp give a warning, then applySorted applies the collected values
     * and filter types are set for filters 1 to 3.
     */
    private void writePreampFilters(DevsonObject group, Channel channel) {
        DevsonObject preampGroup;
        if ((preampGroup = group.getGroup("preampFilters")) != null && channel.preamp != null) {
            SectionNode[] nodes = channel.preamp.filters;
            DevsonValue bands;
            int bandCount;
            if ((bandCount = (bands = preampGroup.getValue("bands")).size()) > nodes.length) {
                warnings.add(new StringBuilder("Different preamp filter: Preset contains ").append(bandCount).append(", channel has ").append(nodes.length).toString());
            }
            int min = Math.min(nodes.length, bandCount);
            SearchFilter<Node2> filter = createFilter(PathUtil.join("preamp", "filter"));
            Results collector = new Results();
            filter.collect(channel.properties, collector);
            changed = false;
            applySorted(collector.entries, preampGroup);
            applyFilterTypes(bands, min, channel.preamp.filters);
        }
    }

    /**
     * Sets filter types for the first count nodes by position. A band lacking filterType (read as
     * -1) is skipped. A value that matches a choice item is set through toIndex and toValue, and
     * an unmatched value records an error naming its label. A node with no filter-type property
     * only warns. Messages number filters from 1.
     */
    private void applyFilterTypes(DevsonValue bands, int count, SectionNode[] nodes) {
        for (int i = 0; i < count; i++) {
            Property property = nodes[i].getFilterType();
            int filterType;
            if ((filterType = bands.getGroup(i).getInt("filterType", -1)) != -1 || property != null) {
                if (filterType == -1) continue;
                if (property != null) {
                    boolean found = false;
                    for (ChoiceItem item : property.getValueType().getItems()) {
                        ChoiceItem match;
                        if ((match = item).value == filterType) {
                            Choices choices = property.getValueType();
                            property.setValue(Integer.valueOf((int) choices.toValue(choices.toIndex((float) match.value))), this);
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        ChoiceItem missing = ItemFactory.create(filterType, 0);
                        errors.add(new StringBuilder("Filter ").append(missing.label).append(" not available for filter ").append(i + 1).toString());
                    }
                } else {
                    warnings.add(new StringBuilder("Filter ").append(i + 1).append(" has multiple filter types but channel has none").toString());
                }
            }
        }
    }

    /**
     * Replaces bands with one entry per node, in node order, so entry i belongs to node i. A node
     * without a filter-type property gets an empty entry, which keeps the later indices aligned.
     */
    private static void writeBandsData(DevsonObject group, SectionNode[] nodes) {
        DevsonValue bands = new DevsonValue();
        group.putValue("bands", bands);
        for (SectionNode param : nodes) {
            DevsonObject item = new DevsonObject();
            bands.addGroup(item);
            Property property;
            if ((property = param.getFilterType()) != null) {
                Choices choices = property.getValueType();
                item.putInt("filterType", (int) choices.fromIndex(choices.toPosition(((Integer) property.getValue()).intValue())));
            }
        }
    }

    /**
     * Processing handler that, after the base handling, rewrites levels.i so the indices follow
     * this channel's curve frequencies rather than the preset's freqs.
     */
    final class LevelCurveListener extends ProcessingHandlerImpl {
        private final Channel channel;

        public LevelCurveListener(EqProperties curve, Controllable channel, Channel chan) {
            super(curve, channel);
            this.channel = chan;
        }

        @Override
        public final void applyProcessing(boolean persisted, ConsoleBase<?> mixer, int channel, DevsonObject orig, DevsonObject config) {
            super.applyProcessing(persisted, mixer, channel, orig, config);
            int index = channel;
            ConsoleBase consoleBase = mixer;
            EqBandsHandler.LevelCurveListener self = this;
            EqProperties curve;
            DevsonValue freqs;
            List values;
            // Remapping needs a channel curve, matchesMixer false for this mixer and channel
            // index, and a non-empty freqs list in config; otherwise only the base processing
            // runs.
            if ((curve = EqBandsHandler.this.channelSource.get(self.channel).first) != null && !self.matchesMixer(consoleBase, index) && (freqs = config.getValue("freqs")) != null && !(values = freqs.items).isEmpty()) {
                float[] freqArray = new float[values.size()];
                for (int i = 0; i < freqArray.length; i++) {
                    freqArray[i] = (Float) values.get(i);
                }
                float[] levels = new float[freqArray.length];
                for (int i = 0; i < freqArray.length; i++) {
                    levels[i] = config.getFloat("levels." + String.valueOf(i), 0.0F);
                }
                float[] curveFreqs;
                if ((curveFreqs = curve.getFrequencies()).length != 0) {
                    // Map the preset's band levels onto this channel's curve frequencies
                    float octave = (float) GeoMath.octaveFactor(GeoMath.octaveDistance(freqArray[1], freqArray[2]));
                    float[] sums = new float[curveFreqs.length];
                    float[] outputs = new float[curveFreqs.length];
                    // Every off-grid level uses the bandwidth derived from the spacing of the
                    // second and third preset frequencies.
                    FilterResponse solver = new FilterResponse(curveFreqs);
                    for (int i = 0; i < freqArray.length; i++) {
                        float freq = freqArray[i];
                        float level = levels[i];
                        int nearest = Searches.nearestIndex(curveFreqs, freq);
                        // A preset frequency within 10 of its nearest curve frequency adds its
                        // level there directly. A farther one adds only the solver's output at
                        // that nearest point, and levels mapped to the same point sum. Example:
                        // curve [100, 1000] with preset 105 at level 3 gives sums[0] = 3, while
                        // preset 1200 adds outputs[1].
                        if (Math.abs(curveFreqs[nearest] - freq) < 10.0F) {
                            sums[nearest] += level;
                        } else {
                            solver.compute(freq, level, octave, outputs, 1.0);
                            sums[nearest] += outputs[nearest];
                        }
                    }
                    // One level per curve frequency overwrites levels.0 upward, with 0 for points
                    // nothing mapped to; keys at or beyond the curve length keep their preset
                    // values.
                    for (int i = 0; i < sums.length; i++) {
                        config.putFloat("levels." + String.valueOf(i), sums[i]);
                    }
                }
            }
        }
    }
}
