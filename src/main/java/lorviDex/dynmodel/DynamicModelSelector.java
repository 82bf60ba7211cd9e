/*
 * Keeps one integer model value in step with three device parameters. Two parameters each hold
 * part of the range, and a switch parameter chooses between them. Changes with a null origin flow
 * from the parameters into the model value. Changes with a non-null origin flow from the model
 * value back out to the parameters. Each direction writes the other side with the opposite kind of
 * origin, so the listener guards stop the updates from echoing back and forth.
 */
package lorviDex.dynmodel;

import lorviDex.rackaddress.BusAddress;
import lorviDex.choice.Choices;
import lorviDex.base.ComponentBase;
import lorviDex.controls.ControlGroup;
import lorviDex.control.Controllable;
import lorviDex.limiter.LimiterChannelProcessor;
import lorviDex.observe.Property;
import lorviDex.params7.IntParameter;
import lorviDex.tap.ChainBuilderAlias;
import lorviDex.data.DataAdapter;

/**
 * Single model selector over two device parameters: values 0-1 map to the first
 * parameter, values 2 and up to the second one, and a switch parameter picks which is active.
 */
public final class DynamicModelSelector extends ComponentBase implements Controllable {
    /**
     * Holds the combined value. Values 0 and 1 copy firstModel directly. Values of 2 and above are
     * secondModel plus 2, so secondModel 1 gives 3.
     */
    private final Property<Integer> modelParam;

    public DynamicModelSelector(LimiterChannelProcessor processor, BusAddress address) {
        this.modelParam = DataAdapter.ofNumber(0, processor.style.getParam("dynModel"));
        this.own(this.modelParam);
        IntParameter firstModel;
        (firstModel = new IntParameter(processor.factory, address.objectId() + "/" + 32784, 0, (Choices)null))
                .addListener((newValue, origin) -> {
            // A null-origin change to firstModel is ignored while the model is at 2 or above,
            // because the second parameter is then the active one.
            if(origin != null || modelParam.getValue().intValue() >= 2) {
                return;
            } else {
                modelParam.setValue(newValue, null);
            }
                });
        processor.dispatcher.register(firstModel);
        IntParameter secondModel;
        (secondModel = new IntParameter(processor.factory, address.objectId() + "/" + 32783, 0, (Choices)null))
                .addListener((newValue, origin) -> {
            // The +2 offset maps the second parameter onto the upper range, so a device value of 0
            // becomes model 2.
            if(origin != null || modelParam.getValue().intValue() < 2) {
                return;
            } else {
                modelParam.setValue(Integer.valueOf(newValue.intValue() + 2), null);
            }
                });
        processor.dispatcher.register(secondModel);
        IntParameter modelSwitch;
        (modelSwitch = new IntParameter(processor.factory, address.objectId() + "/" + 32782, 0, (Choices)null))
                .addListener((newValue, origin) -> {
            if(origin != null) {
                return;
            } else if(newValue.intValue() == 1) {
                // Switching reloads the model from the stored value of the newly chosen parameter,
                // so nothing set earlier on that parameter is lost.
                modelParam.setValue(Integer.valueOf(secondModel.getValue().intValue() + 2), null);
            } else {
                modelParam.setValue(firstModel.getValue(), null);
            }
                });
        processor.dispatcher.register(modelSwitch);
        this.modelParam.addListener((newValue, origin) -> {
            // A null origin marks a write made by the parameter listeners above, and echoing it
            // back would loop. For example, setting 3 with an origin writes secondModel 1 and
            // modelSwitch 1.
            if(origin == null) {
                return;
            } else if(newValue.intValue() < 2) {
                firstModel.setValue(newValue, origin);
                modelSwitch.setValue(Integer.valueOf(0), origin);
            } else {
                secondModel.setValue(Integer.valueOf(newValue.intValue() - 2), origin);
                modelSwitch.setValue(Integer.valueOf(1), origin);
            }
                });
        // The control group is added only after all three parameters are registered with the
        // dispatcher.
        ControlGroup controls = (new ChainBuilderAlias(processor, address)).build();
        processor.node.addControlGroup(controls);
    }

    @Override
    public final Property<Integer> getMode() {
        return this.modelParam;
    }
}
