package lorviDex.choice;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.label2.TextLabel;
import lorviDex.layout2.BasePanel;
import lorviDex.mixer7.ConsoleBase;

/**
 * Content of a slot that stands for one choice of a list: it shows the choice's label and is
 * visible while the channel has the item the choice belongs to.
 */
public final class OptionWidget extends BasePanel<Object> {
    private final ChoiceOption<String> option;
    private final TextLabel label;

    public OptionWidget(Context context, ChoiceOption<String> option) {
        super(context);
        this.option = option;
        // The label text is taken once here. Assigning option.label later does not change the
        // shown text.
        label = new TextLabel(context, option.label);
        addChild(label);
    }

    /** The choice this widget shows. */
    public ChoiceOption<String> getOption() {
        return option;
    }

    @Override
    public void layoutChildren() {
        // The label fills the whole widget, so it follows every resize.
        label.setBounds(x, y, width, height);
    }

    @Override
    public void paint(Object item, Channel channel, ConsoleBase<?> console) {
        // Shown only while the channel has the item.
        setVisible(item != null);
    }
}
