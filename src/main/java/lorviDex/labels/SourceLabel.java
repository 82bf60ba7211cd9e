package lorviDex.labels;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.choice.ChoiceOption;
import lorviDex.label2.TextLabel;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * Titled readout of a source selection: the title, then the name of the option the source
 * property selects, kept up to date while the selection changes. Binding a source does not change
 * whether the label is shown.
 */
public class SourceLabel extends BaseWidget implements DataListener<Integer> {
    private final TextLabel titleLabel;
    private final TextLabel valueLabel;
    private Property<Integer> source;
    private ChoiceOption<?>[] options = new ChoiceOption[0];

    public SourceLabel(Context context, String title) {
        super(context);
        titleLabel = new TextLabel(context, title);
        valueLabel = new TextLabel(context, "");
        addChild(titleLabel);
        addChild(valueLabel);
    }

    /**
     * Shows the option whose index the source holds; a source bound before is let go. A value no
     * option has, or no source, shows an empty name.
     */
    public void setSource(Property<Integer> source, ChoiceOption<?>[] options) {
        if (this.source != null) {
            // The earlier source is unhooked, so it no longer updates this label.
            this.source.removeListener(this);
        }
        this.source = source;
        // Null options become an empty array, so the lookup needs no null check.
        this.options = options != null ? options : new ChoiceOption[0];
        if (source != null) {
            source.addListener(this);
        }
        // The selection shows at once instead of waiting for the next change.
        showSelection();
    }

    @Override
    public void dataChanged(Integer value, Object origin) {
        showSelection();
    }

    private void showSelection() {
        Integer index = source != null ? source.getValue() : null;
        String name = "";
        if (index != null) {
            for (ChoiceOption<?> option : options) {
                // The first option with the index wins.
                if (option.index == index) {
                    name = option.getLabel();
                    break;
                }
            }
        }
        valueLabel.setText(name);
    }

    @Override
    public void dispose() {
        super.dispose();
        if (source != null) {
            // The listener is removed so the source stops calling a disposed label.
            source.removeListener(this);
        }
    }
}
