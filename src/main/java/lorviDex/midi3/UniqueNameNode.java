/*
 * Edits a control's name and output mode. bind copies both into local adapters shown by a text
 * field and a three-option selector, and dispose writes them back to the control. bind must run
 * before dispose, which dereferences target.
 */
package lorviDex.midi3;

import lorviDex.app.Context;
import lorviDex.component.Component2;
import lorviDex.control3.Control;
import lorviDex.labels.LabelWidget;
import lorviDex.delay3.Overlay;
import lorviDex.sections.DefaultSection;
import lorviDex.label2.TextLabel;
import lorviDex.widget2.LayoutItem;
import lorviDex.layout8.ColumnLayout;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.SplitLayout;
import lorviDex.data.DataAdapter;
import lorviDex.selector.DefaultSelector;
import lorviDex.ui3.Metrics;

/**
A custom component designed to take a control and allow the user
to apply a unique identifier and an output mode.
 */
public final class UniqueNameNode extends Component2 {

    private final LabelWidget divider;
    private final TextLabel uniqueLabel, modeLabel;
    private final DefaultSelector modeSelect;
    private final Overlay nameField;

    private Control target;
    private final DataAdapter<String> nameValue;
    private final DataAdapter<Integer> modeIndex;

    public UniqueNameNode(Context ctx) {
        super(ctx);

        uniqueLabel = new TextLabel(ctx, "Unique name:");
        nameField = new Overlay(ctx, "Name");
        // Holds null until bind loads the control's name.
        nameValue = DataAdapter.named((String) null);

        modeLabel = new TextLabel(ctx, "Output Mode:");
        modeSelect = new DefaultSelector(ctx, "Output mode");
        modeIndex = DataAdapter.ofValue(0);

        divider = new LabelWidget(ctx);
        addChild(divider);
        addChild(uniqueLabel);
        addChild(nameField);
        addChild(modeLabel);
        addChild(modeSelect);

        // Attaches a DefaultSection as the name field's filter.
        nameField.setFilter(new DefaultSection());
    }

    public final void bind(Control target) {
        this.target = target;
        nameValue.setValue(target.name, this);
        nameField.bind(nameValue);
        // Set selector.
        modeIndex.setValue(target.outputMode, this);
        // The stored output mode is an index into these three options, from 0 to 2.
        modeSelect.setSelectionWithOptions(modeIndex, new String[]{"On value change", "On midi event+change", "On note up+change"});
    }

    @Override
    public final void dispose() {
        // Writes the edits back to the control before the parent's disposal runs.
        target.name = nameValue.getValue();
        target.outputMode = modeIndex.getValue();
        super.dispose();
    }

    @Override
    public final LayoutItem createContentLayout() {
        float m = Metrics.margin;
        // Builds two rows of equal weight, each docking its label on the left with the editor in
        // the centre. The column is padded and then split with the divider.
        var mainCol = new ColumnLayout(1);
        // Add labels.
        var uniqueRow = new DockLayout(m);
        uniqueRow.setLeftChild(uniqueLabel);
        uniqueRow.center = nameField;
        mainCol.addChild(uniqueRow.getLayout(), 1.0f);
        var modeRow = new DockLayout(m);
        modeRow.setLeftChild(modeLabel);
        modeRow.center = modeSelect;
        mainCol.addChild(modeRow.getLayout(), 1.0f);
        mainCol.getLayout();
        mainCol.setGap(Metrics.gap);
        // Create layout.
        var padded = new PaddedItem(mainCol);
        var split = new SplitLayout(padded.getLayout(), divider);
        return split.getLayout();
    }
}
