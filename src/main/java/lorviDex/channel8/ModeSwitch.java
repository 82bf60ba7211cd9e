/*
 * Switches a channel's first EQ slot between the parametric and the graphic branch as the model
 * parameter changes. The factory fills the three branch fields, and a listener on the parameter
 * calls dataChanged, which forwards the value to onModeChanged.
 */
package lorviDex.channel8;

import lorviDex.core.Processor;
import lorviDex.document.EqProperties;
import lorviDex.equalizer2.ModelSelector;
import lorviDex.observe.Property;
import lorviDex.property.PropertyListener;
import lorviDex.channel5.Channel;

public final class ModeSwitch extends Processor implements PropertyListener, ModelSelector {


    public EqProperties peqBranch;
    public EqProperties geqBranch;
    public FbaEq fbaBranch;
    private Property<Integer> modeParam;
    private final Channel context;

    ModeSwitch(Channel context) {
        this.context = context;
    }

    @Override
    public final void setModelParam(Property<Integer> modeParam) {
        ModelSelector.super.setModelParam(modeParam);
        this.modeParam = modeParam;
    }

    @Override
    public final Property<Integer> getModelParam() {
        return this.modeParam;
    }

    /**
     * Mode 1 installs peqBranch and unhides FBA, but only when peqBranch is not already installed,
     * so a repeated 1 does nothing. Any other value installs geqBranch, hides the properties keyed
     * "fba" and refreshes, even when geqBranch is already installed.
     */
    public final void onModeChanged(Integer mode) {
        //PEQ
        if (mode == 1) {
            if (context.eq1 != peqBranch) {
                context.setEq1(peqBranch);
                peqBranch.refresh();
                context.properties.setHidden(fbaBranch, false);
            }
        } else {
            context.setEq1(geqBranch);
            context.properties.setHiddenByKey("fba", true);
            geqBranch.refresh();
        }
    }

    @Override
    public final void dataChanged(Object data, Object origin) {
        onModeChanged((Integer) data);
    }
}
