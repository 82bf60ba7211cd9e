/*
 * Connects a `ReleaseTimer` module to `PitchControls` and steps through its presets on click.
 * `bind` builds a `ChoiceBinding` over the module's preset, keeps its option list, and shows the
 * matching preset widget. Each click on `modeSelector` moves the index forward by one, wrapping
 * past the last item, stores it, and redraws the preset widgets directly.
 */
package lorviDex.effectpanels;

import lorviDex.app.Context;
import lorviDex.controls.PitchControls;
import lorviDex.observe.Property;
import lorviDex.choice.AssistOption;
import lorviDex.bindings.ChoiceBinding;
import lorviDex.datamodel.ContainerNode;
import lorviDex.channel5.Channel;
import lorviDex.dynamics6.ReleaseTimer;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.order.ProcessorPanel;
import lorviDex.ui3.ClickListener;

/**
 * Pitch control panel.
 */
public final class PitchPanel extends ProcessorPanel<PitchControls> implements ClickListener {

    /**
     * @param c application context
     */
    public PitchPanel(Context c) {
        super(c, new PitchControls(c));
        // Sixteen values from -26 to -1, set once.
        content.presetList.setValues(new float[] { -26, -23, -20, -17, -14,
                -12, -10, -9, -8, -7, -6, -5, -4, -3, -2, -1 });
        content.modeSelector.listener = this;
    }

    /**
     * Both fields are null until `bind`, which is why `onClick` returns early then.
     */
    private AssistOption selectedPreset;
    private Property<Integer> presetIndex;

    @Override
    public final void onClick(int clickCount) {
        if (presetIndex == null) {
            return;
        }
        // The number of options comes from the preset's item list, so the step wraps on the real
        // count; for example with 3 items, index 2 becomes 3 and falls back to 0.
        final int numPresets = selectedPreset.getItems().length;
        int presetIndex = this.presetIndex.getValue();
        presetIndex++;
        if (presetIndex >= numPresets) {
            presetIndex = 0;
        }
        this.presetIndex.setValue(presetIndex, this);
        // The panel does not listen to `presetIndex`, so the widgets are updated here by hand.
        showPreset(presetIndex);
    }

    private void showPreset(int presetIndex) {
        // Only indices 0 to 7 have a widget, so index 8 or above hides them all.
        content.preset0.setVisible(presetIndex == 0);
        content.preset1.setVisible(presetIndex == 1);
        content.preset2.setVisible(presetIndex == 2);
        content.preset3.setVisible(presetIndex == 3);
        content.preset4.setVisible(presetIndex == 4);
        content.preset5.setVisible(presetIndex == 5);
        content.preset6.setVisible(presetIndex == 6);
        content.preset7.setVisible(presetIndex == 7);
    }

    @Override
    public final void bind(ContainerNode item, final Channel channel,
            ConsoleBase console) {
        final ReleaseTimer pitch = (ReleaseTimer) item;

        super.updateFrom(pitch, channel);
        content.pitchSlider.setSource(pitch.getEnabled());

        content.shiftSlider.control.setValue(pitch.shift);
        content.formantSlider.control.setValue(pitch.getAttack());
        content.ratioSlider.control.setValue(pitch.getRelease());

        content.gainSlider.control.setValue(pitch.inGain);
        content.presetList.source = pitch.meter;

        // Each bind makes a new binding; earlier bindings are simply replaced.
        presetIndex = new ChoiceBinding(pitch.getPreset());
        // Throws ClassCastException if the preset's value type is not an `AssistOption`.
        selectedPreset = (AssistOption) presetIndex.getValueType();
        showPreset(presetIndex.getValue());
    }

}
