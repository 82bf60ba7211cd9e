/*
 * Drives a mode property from five indexed buttons and mirrors it back onto them. Button clicks
 * reach `onClick` with the button's index, which turns the index into a normalized value of the
 * mode property. Changes to that property reach `dataChanged`, which calls `showMode` to update
 * the button selection. `bindMode` must run before any click, since `modeValue` is null until
 * then. It also moves the listener from the previous property to the new one, and `dispose`
 * removes it.
 */
package lorviDex.effectpanels;

import lorviDex.app.Context;
import lorviDex.controls.ModeControls;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.choice.Choices;
import lorviDex.datamodel.ContainerNode;
import lorviDex.channel5.Channel;
import lorviDex.compressor3.InputOutputModule;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.order.ProcessorPanel;
import lorviDex.ui3.ClickListener;

/**
 * Mode control panel.
 */
public final class ModePanel extends ProcessorPanel<ModeControls> implements DataListener, ClickListener {

    /**
     * Holds the module from the last `bindMode` call.
     */
    private InputOutputModule curve;

    /**
     * @param c application context
     */
    public ModePanel(final Context c) {
        super(c, new ModeControls(c));
        // These indices are what `onClick` receives, so button n selects mode choice n.
        content.modeButton0.index = 0;
        content.modeButton1.index = 1;
        content.modeButton2.index = 2;
        content.modeButton3.index = 3;
        content.modeButton4.index = 4;
        // All five buttons report to this panel.
        content.modeButton0.listener = this;
        content.modeButton1.listener = this;
        content.modeButton2.listener = this;
        content.modeButton3.listener = this;
        content.modeButton4.listener = this;
    }

    public final void bindMode(InputOutputModule mode, Channel channel) {
        super.updateFrom(mode, channel);
        curve = mode;
        content.outputFilter.setSource(mode.getEnabled());
        content.meterView.source = mode.meter;
        content.inputGain.setValue(mode.getGain());
        content.rangeControl.setValue(mode.getRatio());
        content.kneeControl.setValue(mode.getKnee());
        content.releaseControl.setValue(mode.getRelease());
        // A rebind stops listening to the previous mode property, as dispose does.
        if (modeValue != null) modeValue.removeListener(this);
        // The listener moves to the new property, so only the currently bound module updates the
        // buttons.
        modeValue = mode.getModeParam();
        modeValue.addListener(this);
        // Syncs the buttons right away instead of waiting for the first change.
        showMode(modeValue.getValue());
    }

    /**
     * Null before the first `bindMode`; `onClick` and `showMode` assume it is set.
     */
    private Property<Float> modeValue;

    // ------------------------------------------------------------------------

    @Override
    public final void dispose() {
        super.dispose();
        if (modeValue != null) {
            modeValue.removeListener(this);
        }
    }

    private void showMode(Float value) {
        // Maps the value to its position in the choice list; for example position 2 selects only
        // `modeButton2`. A position outside 0 to 4 leaves every button in this code unselected.
        final int mode = (int) modeValue.getValueType().indexOf(value);
        // Position 4 lights buttons 0 to 3 together, and `modeButton4` is never selected here.
        if (mode == 4) {
            content.modeButton0.setSelected(true);
            content.modeButton1.setSelected(true);
            content.modeButton2.setSelected(true);
            content.modeButton3.setSelected(true);
        } else {
            content.modeButton0.setSelected(mode == 0);
            content.modeButton1.setSelected(mode == 1);
            content.modeButton2.setSelected(mode == 2);
            content.modeButton3.setSelected(mode == 3);
        }
    }

    @Override
    public final void onClick(final int index) {
        final Choices optionsSource = modeValue.getValueType();
        // The button index is scaled into a raw value and then normalized before it is stored, so
        // the property holds a normalized number.
        float value = optionsSource.scale(index);
        value = optionsSource.normalize(value);
        // Passes this panel as sender; `dataChanged` ignores the sender, so the buttons update
        // through the listener if the property notifies.
        modeValue.setValue(value, this);
    }

    // ------------------------------------------------------------------------

    @Override
    public final void bind(ContainerNode node, Channel channel,
            ConsoleBase console) {
        bindMode((InputOutputModule) node, channel);
    }

    @Override
    public final void dataChanged(Object value, Object sender) {
        // Only `Float` values are expected from the mode property.
        showMode((Float) value);
    }

}
