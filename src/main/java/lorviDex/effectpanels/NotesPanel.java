/*
 * Lets the user pick notes and set three tuning knobs for a pitch-correction effect. The
 * constructor makes one toggle button per name from `PitchFix.noteNames`. `bindEffect` binds the
 * knobs to the named parameters "speed", "amount" and "a4Pitch", and binds each button by position
 * to a child of the effect's "notes" group. `buildLayout` puts the knob row above the button row,
 * pads that block, and sets it beside `noteSwitch`.
 */
package lorviDex.effectpanels;

import lorviDex.app.Context;
import lorviDex.layout.Layout;
import lorviDex.widgets.Widget;
import lorviDex.observe.Property;
import lorviDex.effect.EffectNode;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.SplitLayout;
import lorviDex.effects7.PitchFix;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.datamodel.GroupBlock;
import lorviDex.widget2.LayoutItem;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.BindableButton;
import lorviDex.labels.LabelWidget;
import lorviDex.knobs.BodyWidget;
import lorviDex.cells.InputCell;

/**
 * Note selection panel.
 */
public final class NotesPanel extends Layout {

    /**
     * @param context application context
     */
    public NotesPanel(Context context) {
        super(context);

        // The number of buttons is fixed here; `bindEffect` needs the "notes" group to have at
        // least this many children.
        final String[] notes = PitchFix.noteNames();
        noteControls = new BindableButton[notes.length];
        // Field initializers run before this body, so `noteSwitch` and the knobs exist even though
        // they are declared further down.
        addWidget(noteSwitch);
        for (int i = 0; i < notes.length; i++) {
            final BindableButton noteControl = new BindableButton(context, notes[i], "red");
            addWidget(noteControl);
            noteControls[i] = noteControl;
        }
        addWidget(speedControl);
        addWidget(amountControl);
        addWidget(pitchControl);
    }

    // ------------------------------------------------------------------------

    private final BodyWidget speedControl = new BodyWidget(game);
    private final BodyWidget amountControl = new BodyWidget(game);
    private final BodyWidget pitchControl = new BodyWidget(game);
    private final BindableButton[] noteControls;
    private final LabelWidget noteSwitch = new LabelWidget(game);

    // ------------------------------------------------------------------------

    @Override
    public final void bindEffect(EffectNode<?> autoTuneGroup,
            InputCell paramState, int index, ConsoleBase<?> console) {
        // These strings must match the effect's parameter names exactly.
        speedControl.bindParam(autoTuneGroup, "speed");
        amountControl.bindParam(autoTuneGroup, "amount");
        pitchControl.bindParam(autoTuneGroup, "a4Pitch");

        // Throws ClassCastException if the "notes" child is not a `GroupBlock`.
        final GroupBlock notesBlock = (GroupBlock) autoTuneGroup.getChild("notes");
        for (int i = 0; i < noteControls.length; i++) {
            // Button i is bound to child i, so the order of the note names must match the order of
            // the children.
            final Property adapter = notesBlock.childAt(i)
                    .getDefaultAdapter();
            noteControls[i].bindValue(adapter);
        }
    }

    @Override
    public final LayoutItem buildLayout() {
        // The knob row and the button row are stacked with a gap of 10 units.
        final FlexLayout layout = new FlexLayout(0, 10 * Metrics.unit);

        final RowLayout buttonsLayout, knobsLayout;
        (knobsLayout = new RowLayout(0, Metrics.unit)).addChild(speedControl);
        knobsLayout.addChild(amountControl);
        knobsLayout.addChild(pitchControl);
        layout.addChild(knobsLayout.getLayout());
        buttonsLayout = new RowLayout(0, Metrics.unit);
        for (final Widget child : noteControls) {
            // Each build resizes every note button to 40% of the standard width and 80% of the
            // standard height.
            child.setWidth(Metrics.buttonWidth * 0.4f);
            child.setHeight(Metrics.buttonHeight * 0.8f);
            buttonsLayout.addChild(child);
        }
        layout.addChild(buttonsLayout.getLayout());

        // The padded knob-and-button block goes on the first side and `noteSwitch` on the second.
        return new SplitLayout(new PaddedItem(
                layout.getLayout()).getLayout(), noteSwitch);
    }

}
