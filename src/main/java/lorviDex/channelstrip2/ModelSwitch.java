/*
 * Holds the parts a filter group factory fills in: on switch, two cut tools, model property and
 * two band parameters. For each model value, it replaces its FilterSettings' filter list with both
 * cut tools plus model-specific nodes, then refreshes the settings. The nested tools are passive
 * filter nodes that take the model property as filter type, bind the bands with their own ranges
 * and compute their drawn response: a tilt pair of shelves, two gain shelves, or a frequency
 * handle with optional Q. The fields must be set before applyModel, because the tool constructors
 * read them.
 */
package lorviDex.channelstrip2;

import lorviDex.choice.Choices;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.dsp.Biquad;
import lorviDex.filter.FilterNode;
import lorviDex.filter.GraphScale;
import lorviDex.filter.HandleEvents;
import lorviDex.filter.NodeHandle;
import lorviDex.filter.PassiveTool;
import lorviDex.params.FloatParam;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.Params;
import lorviDex.params5.LabeledParam;
import lorviDex.datamodel.ContainerNode;

/**
 * Sets the filters of a {@link FilterSettings} according to the selected input model.
 */
public final class ModelSwitch extends ContainerNode implements DataListener {
    Property<Boolean> on;

    FilterNode sideTool;

    FilterNode fixedTool;

    Property<Integer> model;
    public FloatParam[] bands;
    private final FilterSettings owner;

    public ModelSwitch(FilterSettings owner) {
        this.owner = owner;
    }

    /**
     * Compares an unboxed Integer, so null throws NullPointerException; values outside 0 to 3
     * leave the filter list unchanged. Each call builds new tool objects bound to the current
     * bands.
     */
    public final void applyModel(Integer value) {
        if (value == 0) {
            final FilterNode eqTilt = new TiltTool(this);
            owner.setFilters(new FilterNode[]{sideTool, fixedTool, eqTilt});
            owner.refresh();
        } else if (value == 1) {
            // Model 1 adds a low shelf on band 0 tied to the on switch and a high shelf on band 1
            // that is not tied to it.
            owner.setFilters(new FilterNode[]{sideTool, fixedTool,
                new GainTool(this, false), new GainTool(this, true),
            });
            owner.refresh();
        } else if (value == 2) {
            // Model 2 binds frequency only; model 3 below adds Q on band 1.
            owner.setFilters(new FilterNode[]{sideTool, fixedTool, new FreqTool(this, false),
            });
            owner.refresh();
        } else if (value == 3) {
            owner.setFilters(new FilterNode[]{sideTool, fixedTool,
                new FreqTool(this, true),
            });
            owner.refresh();
        }
    }

    @Override public final void dataChanged(Object value, Object source) {
        // The model property is expected to deliver Integer values.
        applyModel((Integer) value);
    }

    abstract static class ToolBase extends PassiveTool implements FilterNode, NodeHandle, HandleEvents.Listener {
        public ToolBase(ModelSwitch ms, boolean modeA) {
            // Only when modeA is set does the node's enabled property become the switch's on
            // control; every tool shares the model property as its filter type.
            if (modeA) setEnabled(ms.on);
            setFilterType(ms.model);
        }

        @Override public FilterNode[] getNodes() {
            return new FilterNode[]{this};
        }

        /**
         * Each getter reads back the adapter that a PassiveTool setter stored under the matching
         * typed key.
         */
        @Override public Property<Boolean> getEnableProperty() {
            return getAdapter(Params.enabled);
        }

        @Override public Property<Float> getFreqProperty() {
            return getAdapter(Params.frequency);
        }

        @Override public Property<Float> getGainProperty() {
            return getAdapter(Params.gain);
        }

        @Override public Property<Integer> getModeProperty() {
            return getAdapter(Params.filterType);
        }

        @Override public Property<Float> getQProperty() {
            return getAdapter(Params.qFactor);
        }

        @Override public void onChanged(FilterNode node, int context, Object newNode) {
        }

        @Override public String getName() {
            return "Tool";
        }

        @Override public String getShortName() {
            return "TL";
        }

        @Override public void apply(Object context) {
        }

        @Override
        public float getHandleY(GraphScale constants, FilterNode node, int dimension) {
            // Round-trips the gain through its value type's normalized form, then returns 1 minus
            // the gain axis position.
            final Property<Float> gain = node.getGainProperty();
            final Choices choices = gain.getValueType();
            final float gainValue = choices.fromNormalized(choices.toNormalized(gain.getValue()));
            return 1 - constants.gainAxis().toPosition(gainValue);
        }

        @Override public int priority(FilterNode node, int context) {
            return 0;
        }
    }

    static final class GainTool extends ToolBase {
        private final Property<Boolean> enabled;
        private final boolean gainSide;

        public GainTool(ModelSwitch model, boolean gainSide) {
            super(model, !gainSide);
            this.enabled = model.on;
            this.gainSide = gainSide;
            // The range is 0 to 11 dB in 0.25 steps; the raw value is 100 times the shown one, so
            // raw 550 reads as 5.5 dB.
            final LabeledParam range = new LabeledParam(0.0f, 11.0f, 0.25f, " dB", 2,
                "Gain", 0.5f) {
                @Override public final float toRaw(float v) {
                    return v * 100.0f;
                }

                @Override public final float fromRaw(float v) {
                    return v / 100.0f;
                }
            };
            // The high side binds band 1, the low side band 0.
            super.setGain(model.bands[gainSide ? 1 : 0].floatParam(range));
        }

        @Override public boolean computeResponse(Biquad m, float[] dstMag, FilterNode settings, int i, boolean first) {
            final Property<Float> gain = settings.getGainProperty();
            final Choices choices = gain.getValueType();
            final float gainValue = choices.fromNormalized(choices.toNormalized(gain.getValue()));
            if (gainSide) {
                // The high side draws a shelf at 3500 Hz and the low side one at 150 Hz; both pass
                // 0.6 and write into dstMag.
                m.highShelf(3500, gainValue, 0.6f, dstMag);
            } else {
                m.lowShelf(150, gainValue, 0.6f, dstMag);
            }
            // Reports whether the model is switched on.
            return enabled.getValue();
        }

        @Override public float getHandleX(GraphScale constants, FilterNode node, int dimension) {
            // The low shelf handle sits at the left edge (0), the high shelf handle at the right
            // (1).
            return gainSide ? 1.0f : 0;
        }
    }

    static final class FreqTool extends ToolBase {

        public FreqTool(ModelSwitch model, boolean withQ) {
            super(model, true);
            // Frequency runs 100 to 10000 Hz on band 0; with withQ, Q runs 0.5 to 5 on band 1.
            super.setFrequency(model.bands[0].bindRange("Freq", 100, 10000, 200, true, " Hz", 0, 0.5f));
            if (withQ) {
                super.setQ(model.bands[1].bindRange("Q", 0.5f, 5.0f, 50, true, "", 1, 0.5f));
            }
        }

        @Override public boolean computeResponse(Biquad m, float[] dstMag, FilterNode settings, int i, boolean first) {
            // Leaves dstMag untouched and only reports whether the node is enabled.
            return getEnableProperty().getValue();
        }

        @Override
        public float getHandleY(GraphScale constants, FilterNode node, int dimension) {
            return 0;
        }

        @Override
        public float getHandleX(GraphScale constants, FilterNode node, int dimension) {
            final Property<Float> gain = node.getFreqProperty();
            final Choices choices = gain.getValueType();
            final float freqValue = choices.fromNormalized(choices.toNormalized(gain.getValue()));
            return constants.frequencyAxis().toPosition(freqValue);
        }
    }

    public static final class TiltTool extends ToolBase {

        public TiltTool(ModelSwitch model) {
            super(model, true);
            // Tilt runs from -6 to +6 dB in 0.25 steps, on band 0.
            super.setGain(model.bands[0].bindRange("Tilt", -6, 6, 0.25f, false,
                " dB", 2, 0.5f));
        }

        @Override public boolean computeResponse(Biquad m, float[] dstMag, FilterNode settings, int i, boolean first) {
            final Property<Float> gain = settings.getGainProperty();
            final Choices choices = gain.getValueType();
            final float gainValue = choices.fromNormalized(choices.toNormalized(gain.getValue()));
            // The low shelf at +gain goes to a scratch array and the high shelf at -gain to
            // dstMag. With tilt 3, the low shelf is +3 and the high shelf -3 before the arrays are
            // added element by element.
            float[] dstMagLow = new float[dstMag.length];
            m.lowShelf(150, gainValue, 0.6f, dstMagLow);
            m.highShelf(3500, -gainValue, 0.6f, dstMag);

            // Combine with LF
            for (int i1 = 0; i1 < dstMagLow.length; i1++) {
                dstMag[i1] = dstMag[i1] + dstMagLow[i1];
            }

            // Reports false only when an enable property exists and is off.
            final Property<?> enable = super.getEnableProperty();
            return enable == null || (Boolean) enable.getValue();
        }

        @Override
        public float getHandleX(GraphScale constants, FilterNode node, int dimension) {
            return 0;
        }
    }
}
