/*
 * Binds an effect's named parameters to knobs, key and scale selectors and two toggle buttons, and
 * builds one note cell per name in NoteNames.labels. bindEffect looks up each control by parameter
 * name and walks the notes group in order. It gives the n-th child to the n-th note label and to
 * the list that the note buttons read on click. buildLayout stacks the toggles, the selectors with
 * the refP knob, and the three knobs beside the note row, under a header label.
 */
package lorviDex.synth;

import lorviDex.base.BaseWidget;
import lorviDex.bindings.PropertyArg;
import lorviDex.widget3.BindableButton;
import lorviDex.widget3.Button;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.ParamAccess;
import lorviDex.cells.InputCell;
import lorviDex.effect.EffectNode;
import lorviDex.knobs.BodyWidget;
import lorviDex.labels.LabelWidget;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.RowLayout;
import lorviDex.widget2.LayoutItem;
import lorviDex.music.NoteNames;
import lorviDex.observe.Property;
import lorviDex.layout.Layout;
import lorviDex.selector.DefaultSelector;
import lorviDex.theme.Color2;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.choice.Choices;

import java.util.ArrayList;
import java.util.List;

/** Effect panel with key and scale selectors, correction/retune/trans knobs and a row of note buttons. */
public final class SynthPanel extends Layout {

    private final BindableButton bypassLabel = new BindableButton(context, "Bypass");
    private final BindableButton globalKeyLabel = new BindableButton(context, "Global Key");
    private final TextLabel titleLabel = new TextLabel(context, "");
    private final LabelWidget headerLabel = new LabelWidget(context);
    private final DefaultSelector keySelector = new DefaultSelector(context);
    private final DefaultSelector scaleSelector = new DefaultSelector(context);
    private final LabelWidget keyLabel = new LabelWidget(context);
    private final BodyWidget refPKnob = new BodyWidget(context);
    private final BodyWidget corrKnob = new BodyWidget(context);
    private final BodyWidget retuneKnob = new BodyWidget(context);
    private final BodyWidget transKnob = new BodyWidget(context);
    private final NoteRow noteRow = new NoteRow(context);

    public SynthPanel(Context context) {
        super(context);
        addChild(headerLabel);
        addChild(keyLabel);
        addChild(bypassLabel);
        addChild(globalKeyLabel);
        addChild(titleLabel);
        addChild(keySelector);
        addChild(scaleSelector);
        addChild(refPKnob);
        addChild(corrKnob);
        addChild(retuneKnob);
        addChild(transKnob);
        addChild(noteRow);
    }

    @Override
    public final void bindEffect(EffectNode<?> effect, InputCell dc, int eq, ConsoleBase<?> console) {
        // Controls are matched to parameters only by these fixed names.
        titleLabel.setText(effect.getLabel());
        retuneKnob.bind(effect.getAdapterByName("retune"));
        transKnob.bind(effect.getAdapterByName("trans"));
        corrKnob.bind(effect.getAdapterByName("corr"));
        refPKnob.bind(effect.getAdapterByName("refP"));
        keySelector.setSelection(effect.getAdapterByName("key"));
        scaleSelector.setSelection(effect.getAdapterByName("scale"));
        globalKeyLabel.bindValue(effect.getAdapterByName("gk"));
        bypassLabel.bindValue(effect.getAdapterByName("bypass"));

        NoteRow nr = noteRow;
        // Children of the notes group are taken in order. Child n feeds label n, and its property
        // is appended to noteValues at position n, which is the index onClick receives from button
        // n. The group may hold no more children than there are note names.
        ParamAccess notes = effect.getGroup("notes");
        int ni = 0;
        for (Node2 note : notes.getChildren()) {
            Property prop = note.getDefaultAdapter();
            nr.noteValues.add(prop);
            nr.noteSliders[ni++].bindText(new PropertyArg<>(prop));
        }
    }

    @Override
    public final LayoutItem buildLayout() {
        // Each call builds new layouts from the same widgets: the toggle row, then the key label
        // with the two selectors next to refP, then the correction, retune and trans knobs.
        RowLayout top = new RowLayout(0, Metrics.unit * 5.0F);
        FlexLayout topRow = new FlexLayout(0, Metrics.unit);
        topRow.addChild(globalKeyLabel);
        topRow.addChild(bypassLabel);
        top.addChild(topRow.getLayout());

        FlexLayout scaleRow = new FlexLayout(0, Metrics.unit);
        RowLayout selRow = new RowLayout(0, Metrics.unit);
        selRow.addChild(keySelector);
        selRow.addChild(scaleSelector);
        LinearPanel keyPanel = new LinearPanel(null, keyLabel, selRow.getLayout());
        scaleRow.addChild(keyPanel.getLayout());
        scaleRow.addChild(refPKnob);
        top.addChild(scaleRow.getLayout());

        FlexLayout knobRow = new FlexLayout(0, Metrics.unit);
        knobRow.addChild(corrKnob);
        knobRow.addChild(retuneKnob);
        knobRow.addChild(transKnob);
        top.addChild(knobRow.getLayout());

        FlexLayout outer = new FlexLayout(2, Metrics.unit);
        outer.addChild(top.getLayout());
        outer.addChild(noteRow);

        LinearPanel main = new LinearPanel(null, headerLabel, outer.getLayout());
        return main.getLayout();
    }

    /** Row of note labels with buttons that step each note's value through its choices. */
    public static final class NoteRow extends BaseWidget implements ClickListener {

        /**
         * Both arrays have one slot per entry of NoteNames.labels; noteValues starts empty and is
         * filled by bindEffect.
         */
        final TextLabel[] noteSliders = new TextLabel[NoteNames.labels.length];
        private final Button[] noteKnobs = new Button[NoteNames.labels.length];
        final List<Property<Integer>> noteValues = new ArrayList<>();

        public NoteRow(Context context) {
            super(context);
            // Button i is labelled with note name i and created with i, the value this row uses as
            // a noteValues index in onClick.
            for (int i = 0; i < noteSliders.length; i++) {
                TextLabel slider = new TextLabel(context, "", Alignment.CENTER, 1);
                slider.setFontSize(Color2.faint);
                addChild(noteSliders[i] = slider);
                noteKnobs[i] = new Button(context, NoteNames.labels[i], i);
                noteKnobs[i].listener = this;
                addChild(noteKnobs[i]);
            }
        }

        @Override
        public final LayoutItem buildLayout() {
            RowLayout row = new RowLayout(2, Metrics.unit);
            FlexLayout cell;
            for (int i = 0; i < noteKnobs.length; i++) {
                cell = new FlexLayout(0, Metrics.unit);
                TextLabel slider = noteSliders[i];
                // Every label and button gets the same fixed width, and every button gets a fixed
                // height.
                slider.setWidth(Metrics.small * 40.0F);
                cell.addChild(slider);
                Button button = noteKnobs[i];
                button.setSize(Metrics.small * 40.0F, Metrics.small * 70.0F);
                cell.addChild(button);
                row.addChild(cell.getLayout());
            }
            return row.getLayout();
        }

        @Override
        public final void onClick(int i) {
            // Needs bindEffect to have run first, since noteValues is empty before then.
            Property<Integer> prop = noteValues.get(i);
            Choices ct = prop.getValueType();
            // Finds the current value's choice index and steps one forward. For example, with
            // three choices index 0 goes to 1, and index 2 gives 3, which wraps to 0 below.
            int next = (int) ct.indexOf(prop.getValue().intValue()) + 1;
            // Wrap around to the first choice after the last one.
            if (next >= ct.getItems().length) next = 0;
            // The next index is turned back into a value through fromIndex and toIndex, then set
            // with this row as the change origin.
            prop.setValue((int) ct.toIndex(ct.fromIndex((float) next)), this);
        }
    }
}
