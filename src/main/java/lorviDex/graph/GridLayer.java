package lorviDex.graph;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.knobs.BodyWidget;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.section.SectionData;
import lorviDex.section.SectionNode;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;

/**
 * The row of controls below a curve graph for the selected section: its on switch, a knob for its
 * frequency (or, without one, its level) and a knob for its gain. It follows the selection
 * property, so selecting another section on the graph binds the controls to that section; a
 * control the section has no value for is hidden. The row is hidden while there are no sections.
 */
public final class GridLayer extends BaseWidget {

    private final BindableButton onButton = new BindableButton.OnOffButton(context);
    private final BodyWidget positionKnob = new BodyWidget(context);
    private final BodyWidget gainKnob = new BodyWidget(context);

    /** The property holding the index of the selected section; null for the first section. */
    private Property<Integer> selection;
    /** The sections shown; null for none. */
    private SectionData data;
    /**
     * Held in a field so the same instance can be removed later.
     */
    private final DataListener<Integer> selectionListener = (value, origin) -> bindSelected();

    /**
     * @param c Model/view context
     */
    public GridLayer(Context c) {
        super(c);
        addChild(onButton);
        addChild(positionKnob);
        addChild(gainKnob);
    }

    /**
     * Shows the controls of the section the selection property points at; an index outside the
     * sections shows the first section.
     *
     * @param selectionProperty the property holding the index of the selected section
     * @param sections          the sections
     */
    public final void update(Property<Integer> selectionProperty, SectionData sections) {
        // The listener is moved only when the property changes, so calling update again with the
        // same property does not add it twice.
        if (selection != selectionProperty) {
            if (selection != null) {
                selection.removeListener(selectionListener);
            }
            selection = selectionProperty;
            if (selection != null) {
                selection.addListener(selectionListener);
            }
        }
        data = sections;
        bindSelected();
    }

    private void bindSelected() {
        SectionNode[] sections = data == null ? null : data.getSections();
        if (sections == null || sections.length == 0) {
            // The controls keep their earlier bindings while the row is hidden.
            setVisible(false);
            return;
        }
        Integer value = selection == null ? null : selection.getValue();
        // A null, negative or too large index shows section 0. An index of 5 with 3 sections shows
        // the first section.
        int index = value == null || value < 0 || value >= sections.length ? 0 : value;
        SectionNode section = sections[index];

        // A null property unbinds and hides its control.
        onButton.bindValue(section.enabledProperty());
        // Sections without a frequency put their level on this knob.
        Property<Float> position = section.getFrequency();
        if (position == null) {
            position = section.levelProperty();
        }
        positionKnob.bind(position);
        gainKnob.bind(section.gainProperty());

        // Only a row that has already been laid out needs to be laid out again.
        if (width > 0) {
            layout();
        }
        setVisible(true);
    }

    @Override
    public final LayoutItem buildLayout() {
        LinearLayout row = new RowLayout(0, Metrics.gap);
        // Hidden controls are left out so they take no room. Their visibility comes from the binds
        // in bindSelected, so binding must happen before layout.
        if (onButton.isVisible()) {
            row.addChild(onButton);
        }
        if (positionKnob.isVisible()) {
            row.addChild(positionKnob);
        }
        if (gainKnob.isVisible()) {
            row.addChild(gainKnob);
        }
        return row.getLayout();
    }

    /** Stops following the selection property. */
    @Override
    public void onRelease() {
        super.onRelease();
        if (selection != null) {
            selection.removeListener(selectionListener);
        }
    }
}
