package lorviDex.controls2;

import lorviDex.change.ChangeListener;
import lorviDex.channel5.Channel;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.control.Controllable;
import lorviDex.datamodel.ContainerNode;
import lorviDex.band.InputView;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.choice.Choices;

import java.util.ArrayList;
import java.util.List;

/**
 * Node holding the model selection and the parameters of the selectable EQ views.
 */
public class ModelMode extends ContainerNode implements DataListener, Controllable, ChangeListener {

    /** Parametric EQ view, shown for model 4. */
    public InputView converterRef;

    /** Graphic EQ model, shown for the other models. */
    public ModelConfig modelMode;

    /** Enable switch. */
    Property<Boolean> enabled;

    /** Level parameters. */
    final List<Property<Float>> levels = new ArrayList<>();

    /** Channel whose EQ view is switched. */
    final Channel source;

    private Property<Integer> modeValue;

    /**
     * Creates an empty set of parameters for {@code owner}.
     *
     * @param owner the channel
     */
    public ModelMode(final Channel owner) { this.source = owner; }

    @Override
    public final void setMode(final Property<Integer> refParam) {
        Controllable.super.setMode(refParam);

        modeValue = refParam;
    }

    @Override
    public final Property<Integer> getMode() { return modeValue; }

    /**
     * Shows the EQ view of the selected model on the channel.
     *
     * @param value the selected model
     */
    public final void selectModel(final Integer value) {
        // Model 4 (12-PEQ) shows the parametric view, and every other value shows the graphic
        // model. If converterRef was never built, a null view is set.
        if (value == 4)
            source.setEq2(converterRef);
        else
            source.setEq2(modelMode);
    }

    @Override
    public Choices getConverter() {
        return new AssistOption("Model", new ChoiceItem[]{ new ChoiceItem("Const. Q", 0, 0),
                                                           new ChoiceItem("Prop. Q", 1, 1),
                                                           new ChoiceItem("Digi", 2, 2),
                                                           new ChoiceItem("Hybrid", 3, 3),
                                                           new ChoiceItem("12-PEQ", 4, 4) });
    }

    @Override
    public void dataChanged(final Object inputValue, final Object caller) {
        selectModel((Integer) inputValue);
    }

}
