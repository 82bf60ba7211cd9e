/*
 * Holds a quick-setup panel for one channel whose contents depend on a category type and a mode
 * value. bind listens to mode. When type is 0 it puts saved eq, dynamics and gate objects back
 * onto the channel. Otherwise it detaches and keeps them, and if the type/mode pair changed it
 * rebuilds the child controls for that category. setTypeAndMode turns an external code into type
 * and mode, and ChoiceLabelFormatter shows a 0 to 1 slider as one of a few labels.
 */
package lorviDex.channel8;

import lorviDex.bindings.Binding.AssistSelector;
import lorviDex.choice.AssistOption;
import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;
import lorviDex.choice.Choices;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.Node2;
import lorviDex.util.Functions.Function2;
import lorviDex.parameter.ChoiceParameterBase;

import java.util.ArrayList;
import java.util.List;

public final class QuickChannelState extends ContainerNode {
    /**
     * Starts at 0, the state in which the channel keeps its own eq, dynamics and gate and no
     * category controls are built. It is exposed as a typed property at the end of bind.
     */
    private final Property<Integer> type = DataAdapter.ofValue(0);
    /**
     * Set by the factory before bind is called. Its value is a choice value such as 59 to 91 from
     * buildTypeOptions, and every change runs the listener in bind.
     */
    Property<Integer> mode;
    public final List<Property<Float>> params = new ArrayList<>();
    /**
     * While type is non-zero these hold the objects detached from the channel, so they can be put
     * back when type returns to 0. The rebuild also reads their enabled properties.
     */
    public lorviDex.document.Document2 gate, comp;
    public lorviDex.document.EqProperties envelope;
    lorviDex.channel5.Channel channel;

    /**
     * The pair the current child controls were built for. Both start at 0, so the first event with
     * a non-zero type always rebuilds.
     */
    private int lastType;
    private int lastMode;

    public final void bind() {
        // The listener reads type when mode fires, so type must already hold its new value when
        // mode is set.
        mode.addListener((v, p) -> {
            if (type.getValue() == 0) {
                // A null dynamics means the objects are currently detached. Restoring only then
                // keeps repeated type-0 events from setting them again.
                if (channel.dynamics == null) {
                    channel.setEq1(envelope);
                    channel.setDynamics(comp);
                    channel.setGate(gate);
                }
            } else {
                // Objects are saved only while still attached. Otherwise a second non-zero event
                // would overwrite the saved objects with the nulls now on the channel.
                if (channel.dynamics != null) {
                    comp = channel.dynamics;
                    gate = channel.gate;
                    envelope = channel.eq1;
                    channel.setEq1((lorviDex.document.EqProperties) null);
                    channel.setDynamics((lorviDex.document.Document2) null);
                    channel.setGate((lorviDex.document.Document2) null);
                }
                // A repeated event with an unchanged type and mode keeps the existing children and
                // skips the rebuild.
                if (lastMode != mode.getValue() || lastType != type.getValue()) {
                    lastMode = mode.getValue();
                    lastType = type.getValue();
                    // remove old modes
                    final List<Node2> children = getChildren();
                    if (children.size() > 1) {
                        // n is taken once and the last child is removed each pass, leaving only
                        // the first child. For example, with 4 children, i runs from 1 to 3 and
                        // removes indices 3, 2 and 1.
                        for (int i = 1, n = children.size(); i < n; i++) {
                            final Node2 child = children.get(children.size() - 1);
                            remove(child.getKey2(), false);
                        }
                    }
                    // build new ui
                    final int ty = type.getValue();
                    // Type 9 has no mode selector. It shows three band sliders on params 0 to 2,
                    // the enabled flag of the preamp's first filter, and the compressor toggle.
                    if (ty == 9) {
                        addSlider("low", "Low", 0);
                        addSlider("mid", "Mid", 1);
                        addSlider("high", "High", 2);
                        addNamedProperty("hpf", channel.preamp.filters[0].enabledProperty());
                        addNamedProperty("comp", comp.getEnabled());
                    } else if (ty == 8) {
                        // bass
                        final AssistOption options = buildTypeOptions(ty);
                        // Bass offers modes 86 to 91 and labels its bands Sub, Mid and Detail.
                        addNamedProperty("mode", new AssistSelector(mode, options));
                        addSlider("low", "Sub", 0);
                        addSlider("mid", "Mid", 1);
                        addSlider("high", "Detail", 2);
                        addNamedProperty("comp", comp.getEnabled());
                    } else if (ty == 7 || ty == 6) {
                        final AssistOption options = buildTypeOptions(ty);
                        addNamedProperty("mode", new AssistSelector(mode, options));
                        addSlider("low", "Low", 0);
                        addSlider("mid", "Mid", 1);
                        addSlider("high", "High", 2);
                        addNamedProperty("comp", comp.getEnabled());
                    } else if (ty == 5) {
                        final AssistOption options = buildTypeOptions(ty);
                        addNamedProperty("mode", new AssistSelector(mode, options));
                        // 70 is the value of the Tilts item in the tone shaper list, which gets
                        // five weight labels. Any other mode, such as Contour at 71, gets three.
                        if (mode.getValue() == 70) {
                            addWeightSlider("weight", "Weight", (x) -> new ChoiceLabelFormatter(x, new String[] {
                                    "Low+", "Low", "Flat", "High", "High+"
                            }));
                        } else {
                            addWeightSlider("weight", "Weight", (x) -> new ChoiceLabelFormatter(x, new String[] {
                                    "-", "0", "+"
                            }));
                        }
                        addNamedProperty("comp", comp.getEnabled());
                    } else if (ty == 4 || ty == 3 || ty == 2) {
                        final AssistOption options = buildTypeOptions(ty);
                        addNamedProperty("mode", new AssistSelector(mode, options));
                        addWeightSlider("weight", "Style", (x) -> new ChoiceLabelFormatter(x, new String[] {
                                "Dark", "Smooth", "Full", "Clear", "Bright"
                        }));
                        addNamedProperty("comp", comp.getEnabled());
                    } else if (ty == 1) {
                        final AssistOption options = buildTypeOptions(ty);
                        addNamedProperty("mode", new AssistSelector(mode, options));
                        addWeightSlider("weight", "Style", (x) -> new ChoiceLabelFormatter(x, new String[] {
                                "Warm", "Punchy", "Scooped", "Attack", "Click"
                        }));
                        addNamedProperty("gate", gate.getEnabled());
                        addNamedProperty("comp", comp.getEnabled());
                    }
                    this.refresh();
                }
            }
        });
        // Runs after the listener is attached, so the type property is added as a child of this
        // node and bound under the filterType key.
        addTypedProperty(lorviDex.channel6.Params.filterType, type).apply();
    }

    /**
     * Maps code p to a category type, with codes outside 1 to 14 giving 0. For example, p = 12 and
     * m = 27 give type 8 (bass) and mode 86, the Clean item in the bass list.
     */
    public final void setTypeAndMode(final int p, final int m) {
        int t;
        switch (p) {
            case 1:
                t = 1;
                break;
            case 2:
            case 3:
                t = 2;
                break;
            case 4:
            case 5:
                t = 3;
                break;
            case 6:
                t = 4;
                break;
            case 7:
                t = 5;
                break;
            case 8:
            case 9:
            case 10:
                t = 6;
                break;
            case 11:
                t = 7;
                break;
            case 12:
            case 13:
                t = 8;
                break;
            case 14:
                t = 9;
                break;
            default:
                t = 0;
                break;
        }
        // Adding 59 lines m up with the ChoiceItem values, which start at 59 for Kick.
        final int mi = m + 59;
        // Type is set before mode, because the mode listener reads type to choose what to do.
        type.setValue(t, null);
        mode.setValue(mi, null);
    }

    /** The title of the quick channel's panel: the name of its category, as it reads now. */
    public final Property<String> title() {
        return DataAdapter.ofValue(getCategoryName());
    }

    public final String getCategoryName() {
        // Types 0, 4, 8 and 9 fall through to the empty string.
        int ty = type.getValue();
        if (ty == 1) {
            return "Drums / Percussion";
        } else if (ty == 2) {
            return "Keys / Synth";
        } else if (ty == 3) {
            return "Wind / Brass";
        } else if (ty == 5) {
            return "Tone Shaper";
        } else if (ty == 6) {
            return "Guitar";
        } else if (ty == 7) {
            return "Vocal";
        }
        return "";
    }

    /**
     * The third ChoiceItem argument is the mode value that setTypeAndMode produces, and the second
     * is the item's position in the list. Types without a list here, such as 0 and 9, get null,
     * and type 9 shows no selector.
     */
    private static AssistOption buildTypeOptions(final int x) {
        if (x == 1) { // Drums / Perc
            return new AssistOption("Type", new lorviDex.choice.ChoiceItem[] {
                    new lorviDex.choice.ChoiceItem("Kick", 0, 59),
                    new lorviDex.choice.ChoiceItem("Snare", 1, 60),
                    new lorviDex.choice.ChoiceItem("Tom", 2, 61),
                    new lorviDex.choice.ChoiceItem("Overhead", 3, 62),
                    new lorviDex.choice.ChoiceItem("Acoustic Perc.", 4, 63),
                    new lorviDex.choice.ChoiceItem("Electric Perc.", 5, 64),
            });
        } else if (x == 2) { // Keys / Synth
            return new AssistOption("Type", new lorviDex.choice.ChoiceItem[] {
                    new lorviDex.choice.ChoiceItem("Piano / Keys", 0, 65),
                    new lorviDex.choice.ChoiceItem("Synth / Pads", 1, 66),
            });
        } else if (x == 3) { // Wind / Brass
            return new AssistOption("Type", new lorviDex.choice.ChoiceItem[] {
                    new lorviDex.choice.ChoiceItem("Woodwind", 0, 67),
                    new lorviDex.choice.ChoiceItem("Brass", 1, 68),
            });
        } else if (x == 4) { // Strings
            return new AssistOption("Type", new lorviDex.choice.ChoiceItem[] {
                    new lorviDex.choice.ChoiceItem("Strings", 0, 69),
            });
        } else if (x == 5) { // Tone shaper
            return new AssistOption("Type", new lorviDex.choice.ChoiceItem[] {
                    new lorviDex.choice.ChoiceItem("Tilts", 0, 70),
                    new lorviDex.choice.ChoiceItem("Contour", 1, 71),
            });
        } else if (x == 8) { // Bass
            return new AssistOption("Type", new lorviDex.choice.ChoiceItem[] {
                    new lorviDex.choice.ChoiceItem("Clean", 0, 86),
                    new lorviDex.choice.ChoiceItem("Rock", 1, 87),
                    new lorviDex.choice.ChoiceItem("Acoustic", 2, 88),
                    new lorviDex.choice.ChoiceItem("Slap", 3, 89),
                    new lorviDex.choice.ChoiceItem("Funk", 4, 90),
                    new lorviDex.choice.ChoiceItem("Jazz", 5, 91),
            });
        } else if (x == 7) { // Vocals
            return new AssistOption("Type", new lorviDex.choice.ChoiceItem[] {
                    new lorviDex.choice.ChoiceItem("Hi Pitch", 0, 78),
                    new lorviDex.choice.ChoiceItem("Lo Pitch", 1, 79),
                    new lorviDex.choice.ChoiceItem("Speech", 2, 80),
                    new lorviDex.choice.ChoiceItem("Choir", 3, 81),
                    new lorviDex.choice.ChoiceItem("Lectern", 4, 82),
                    new lorviDex.choice.ChoiceItem("Lapel", 5, 83),
                    new lorviDex.choice.ChoiceItem("Broadcast", 6, 84),
                    new lorviDex.choice.ChoiceItem("Ess", 7, 85),
            });
        } else if (x == 6) { // Guitar
            return new AssistOption("Type", new lorviDex.choice.ChoiceItem[] {
                    new lorviDex.choice.ChoiceItem("Clean", 0, 72),
                    new lorviDex.choice.ChoiceItem("Funk", 1, 73),
                    new lorviDex.choice.ChoiceItem("Rhythm", 2, 74),
                    new lorviDex.choice.ChoiceItem("Lead", 3, 75),
                    new lorviDex.choice.ChoiceItem("Acoustic", 4, 76),
                    new lorviDex.choice.ChoiceItem("Nylon", 5, 77),
            });
        }
        return null;
    }

    /**
     * The label is written onto the parameter's RangeParam value type, which the factory creates.
     * It stays there until a later rebuild overwrites it.
     */
    private void addSlider(final String id, final String label, final int i) {
        final Property<Float> sl = this.params.get(i);
        ((lorviDex.params.RangeParam) sl.getValueType()).label = label;
        this.addNamedProperty(id, sl);
    }

    /**
     * Always uses params 0, the same parameter the low band slider uses. It wraps that parameter
     * in a selector whose choices come from chf applied to its value type.
     */
    private void addWeightSlider(final String id, final String label, final Function2<Choices, Choices> chf) {
        final Property<Float> sl = this.params.get(0);
        ((lorviDex.params.RangeParam) sl.getValueType()).label = label;
        this.addNamedProperty(id, new AssistSelector(sl, chf.get(sl.getValueType())));
    }

    static final class ChoiceLabelFormatter extends ChoiceParameterBase {
        private final String[] labels;
        private final float step;

        ChoiceLabelFormatter(final Choices choice, final String[] labels) {
            super(choice);
            this.labels = labels;
            // step splits 0 to 1 into equal parts, one per gap between labels. Five labels give
            // 0.25 and three give 0.5.
            this.step = (1.0f / (labels.length - 1));
        }

        @Override
        public final String format(final float value) {
            // Thresholds start at half a step and then grow by a full step. With five labels they
            // are 0.125, 0.375, 0.625 and so on, so 0.5 shows Flat, the third label.
            float r = 0.0f;
            for (int i = 0; i < this.labels.length; i++) {
                if (i == 0) {
                    r += (this.step * 0.5f);
                } else {
                    r += this.step;
                }
                if (value < r) {
                    return this.labels[i];
                }
            }
            // Values at or above the last threshold (1.125 for five labels) and NaN fall through
            // to the last label.
            return this.labels[this.labels.length - 1];
        }
    }
}
