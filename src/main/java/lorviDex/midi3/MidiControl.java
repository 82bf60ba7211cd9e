/*
 * Edits the midi filter of one Control. bind copies the control's event type, channel, two
 * parameters and value source into local adapters and attaches them to selectors and sliders;
 * dispose writes them back. While learn mode is on, note, control change, pitch bend and channel
 * pressure events from the control's hub overwrite those adapters, so the last captured event
 * becomes the filter. A change of event type relabels the parameter widgets through applyMode.
 * bind must run before dispose, because dispose dereferences midiTarget.
 */
package lorviDex.midi3;

import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.component.Component2;
import lorviDex.control3.Control;
import lorviDex.observe.DataListener;
import lorviDex.labels.LabelWidget;
import lorviDex.driver.DeviceController;
import lorviDex.label2.TextLabel;
import lorviDex.widget2.LayoutItem;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.RowLayout;
import lorviDex.listener2.MidiEventListener;
import lorviDex.data.DataAdapter;
import lorviDex.selector.DefaultSelector;
import lorviDex.selector.RangeSelector;
import lorviDex.tabs.LabeledWidget;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.Widget;
import lorviDex.widget3.BindableButton;

/**
Configures a {@link Control} to filter midi events.
 */
public final class MidiControl extends Component2 implements DataListener, MidiEventListener, ClickListener {

    private final LabelWidget divider;

    private final TextLabel eventLabel, channelLabel, valueSourceLabel, paramALabel, paramBLabel;
    private final RangeSelector paramASlider, paramBSlider;
    private final BindableButton learnButton;

    private final DefaultSelector eventSelect;
    protected final DefaultSelector channelSelect;
    private final DefaultSelector valueSourceSelect;

    private final DataAdapter<Integer> eventIndex, channelIndex, valueSourceIndex;
    private final DataAdapter<Integer> paramAIndex, paramBIndex;
    protected Control midiTarget;
    /**
     * Toggled by the learn button; while false, every midi callback leaves the adapters alone.
     */
    private boolean learning = false;

    /**
     * Options for the value source selector: index 0 is Param A and index 1 is Param B.
     */
    private static final String[] paramNames = new String[]{"Param A", "Param B"};

    private DeviceController target;

    public MidiControl(Context ctx) {
        super(ctx);
        // Create editor widgets.
        eventSelect = new DefaultSelector(ctx, "Midi event");
        eventLabel = new TextLabel(ctx, "Midi event");
        eventIndex = DataAdapter.ofValue(0);
        channelSelect = new DefaultSelector(ctx, "Midi channel");
        channelLabel = new TextLabel(ctx, "Channel");
        channelIndex = DataAdapter.ofValue(0);
        paramASlider = new RangeSelector(ctx, "Param A", -1, 127);
        paramALabel = new TextLabel(ctx, "Param A");
        paramAIndex = DataAdapter.ofValue(0);
        paramBSlider = new RangeSelector(ctx, "Param B", -1, 127);
        paramBLabel = new TextLabel(ctx, "Param B");
        paramBIndex = DataAdapter.ofValue(0);
        valueSourceSelect = new DefaultSelector(ctx, "Value source");
        valueSourceLabel = new TextLabel(ctx, "Value source");
        valueSourceIndex = DataAdapter.ofValue(0);
        learnButton = new BindableButton(ctx, "Learn");
        divider = new LabelWidget(ctx);
        channelSelect.setTitle("Channel");

        // Add to UI.
        addChild(divider);
        addChild(paramALabel);
        addChild(paramBLabel);
        addChild(channelLabel);
        addChild(eventSelect);
        addChild(eventLabel);
        addChild(channelSelect);
        addChild(paramASlider);
        addChild(paramBSlider);
        addChild(learnButton);
        addChild(valueSourceSelect);
        addChild(valueSourceLabel);
    }

    /**
     Binds to the given control's midi options.

     @param target The control to edit.
     */
    public final void bind(Control target) {
        midiTarget = target;
        // Registers on the control's hub so the midi callbacks below receive its events; dispose
        // removes this registration again.
        this.target = target.getHub();
        this.target.addListener(this);
        // Sends learn button clicks to onClick, which toggles learn mode.
        learnButton.listener = this;
        // Flush all values.
        channelIndex.setValue(target.channel, this);
        paramAIndex.setValue(target.paramA, this);
        paramBIndex.setValue(target.paramB, this);
        eventIndex.setValue(target.getEventType(), this);
        valueSourceIndex.setValue(target.valueSource, this);
        // Add options.
        eventSelect.bindSelection(eventIndex, Control.getEventTypeOptions());
        // The stored channel is zero-based and -1 means any channel, while the labels are
        // one-based; for example, picking "10" stores 9.
        channelSelect.bindSelection(channelIndex, new ChoiceOption[]{
                ChoiceOption.of("Any", -1),
                ChoiceOption.of("1", 0),
                ChoiceOption.of("2", 1),
                ChoiceOption.of("3", 2),
                ChoiceOption.of("4", 3),
                ChoiceOption.of("5", 4),
                ChoiceOption.of("6", 5),
                ChoiceOption.of("7", 6),
                ChoiceOption.of("8", 7),
                ChoiceOption.of("9", 8),
                ChoiceOption.of("10", 9),
                ChoiceOption.of("11", 10),
                ChoiceOption.of("12", 11),
                ChoiceOption.of("13", 12),
                ChoiceOption.of("14", 13),
                ChoiceOption.of("15", 14),
                ChoiceOption.of("16", 15),
        });
        paramASlider.setSelection(paramAIndex);
        paramBSlider.setSelection(paramBIndex);
        valueSourceSelect.setSelectionWithOptions(valueSourceIndex, paramNames);
        // Update the parameter labels when the event type changes.
        eventIndex.addListener(this);
        // Apply settings.
        applyMode(eventIndex.getValue());
    }

    /**
     Writes the edited midi options back to the control.
     */
    @Override
    public final void dispose() {
        if (target != null) {
            target.removeListener(this);
        }
        int type = eventIndex.getValue();
        // Type 3 hides the second parameter, so its value is forced to -1 before it is stored.
        if (type == 3) {
            paramBIndex.setValue(-1, this);
        }
        // The event type goes through setEventType, while the other fields are assigned directly.
        midiTarget.setEventType(type);
        midiTarget.channel = channelIndex.getValue();
        midiTarget.paramA = paramAIndex.getValue();
        midiTarget.paramB = paramBIndex.getValue();
        midiTarget.valueSource = valueSourceIndex.getValue();

        // Removes every listener from eventIndex, including this editor, so later changes no
        // longer reach applyMode.
        eventIndex.clearListeners();
    }

    @Override
    public final LayoutItem createContentLayout() {
        // Places a top row of five label-and-widget pairs above a bottom row holding the value
        // source, then combines the divider with this content in a LinearPanel.
        var layout = new FlexLayout(0, Metrics.margin);
        layout.crossSizeMode = 1;
        var topRow = new RowLayout(2, Metrics.margin);
        addPair(topRow, eventLabel, eventSelect);
        addPair(topRow, channelLabel, channelSelect);
        addPair(topRow, paramALabel, paramASlider);
        addPair(topRow, paramBLabel, paramBSlider);
        addPair(topRow, new LabeledWidget(context, channelLabel), learnButton);
        layout.addLayout(topRow.getLayout());
        var bottomRow = new RowLayout(0, Metrics.margin);
        addPair(bottomRow, valueSourceLabel, valueSourceSelect);
        layout.addLayout(bottomRow.getLayout());
        layout.getLayout();
        layout.setWidth(-1.0f);

        var panel = new LinearPanel(null, divider, layout);
        return panel.getLayout();
    }

    /**
     * Puts the two widgets into one nested flex layout with no gap and adds it to the row as a
     * single entry.
     */
    private static void addPair(RowLayout rows, Widget left, Widget right) {
        var mainCol = new FlexLayout(0, 0.0f);
        mainCol.crossSizeMode = 1;
        // Add labeled widget.
        mainCol.addChild(left);
        mainCol.addChild(right);
        rows.addLayout(mainCol.getLayout());
    }

    private void applyMode(Integer type) {
        // Types 0 and 1 show Note and Velocity, type 2 shows Function and Value, and type 3 shows
        // Pitch alone with the second slider and label hidden; any other type leaves the widgets
        // unchanged. Each shown slider is set to 127, or to 16383 for pitch.
        switch (type) {
            case 0, 1 -> {
                paramALabel.setText("Note");
                paramASlider.setTitle("Note");
                paramASlider.setValue(127);
                paramBLabel.setText("Velocity");
                paramBSlider.setTitle("Velocity");
                paramBSlider.setValue(127);
                paramBSlider.setVisible(true);
                paramBLabel.setVisible(true);
            }
            case 2 -> {
                paramALabel.setText("Function");
                paramASlider.setTitle("Function");
                paramASlider.setValue(127);
                paramBLabel.setText("Value");
                paramBSlider.setTitle("Value");
                paramBSlider.setValue(127);
                paramBSlider.setVisible(true);
                paramBLabel.setVisible(true);
            }
            case 3 -> {
                paramALabel.setText("Pitch");
                paramASlider.setTitle("Pitch");
                paramASlider.setValue(16383);
                paramBSlider.setVisible(false);
                paramBLabel.setVisible(false);
            }
            default -> {
            }
        }
    }

    @Override
    public final boolean touchDown(float x, float y, int pointer) {
        // Touches are reported as unhandled, and drag and release do nothing.
        return false;
    }

    @Override
    public final void touchDragged(float x, float y) {
    }

    @Override
    public final void touchUp(float x, float y, int pointer) {

    }

    /**
     * Sysex, key pressure, program change and system reset are ignored even while learning.
     */
    @Override
    public final void sendSysex(int channel, byte[] data) {
    }

    @Override
    public final void noteOn(int port, int channel, int note, int velocity) {
        // Note on is captured exactly like note off: type 4, with the note and velocity as the two
        // parameters.
        noteOff(port, channel, note, velocity);
    }

    @Override
    public final void noteOff(int port, int channel, int note, int velocity) {
        if (learning) {
            eventIndex.setValue(4, this);
            channelIndex.setValue(channel, this);
            paramAIndex.setValue(note, this);
            paramBIndex.setValue(velocity, this);
        }
    }

    @Override
    public final void controlChange(int port, int channel, int function, int value) {
        if (learning) {
            // A control change is stored as type 5, with the function number as the first
            // parameter and its value as the second.
            eventIndex.setValue(5, this);
            channelIndex.setValue(channel, this);
            paramAIndex.setValue(function, this);
            paramBIndex.setValue(value, this);
        }
    }

    @Override
    public final void pitchBend(int port, int channel, int lsb, int msb) {
        if (learning) {
            // A pitch bend is stored as type 2, with the low byte as the first parameter and the
            // high byte as the second.
            eventIndex.setValue(2, this);
            channelIndex.setValue(channel, this);
            paramAIndex.setValue(lsb, this);
            paramBIndex.setValue(msb, this);
        }
    }

    @Override
    public final void keyPressure(int channel, int note, int value) {
    }

    @Override
    public final void programChange(int channel, int program, int timestamp) {
    }

    @Override
    public final void channelPressure(int port, int channel, int value) {
        if (learning) {
            // Channel pressure is stored as type 3, with the pressure as the first parameter and
            // the value source reset to index 0. The second parameter is left as it was here, and
            // dispose turns it into -1.
            eventIndex.setValue(3, this);
            channelIndex.setValue(channel, this);
            paramAIndex.setValue(value, this);
            valueSourceIndex.setValue(0, this);
        }
    }

    @Override
    public final void systemReset(int timestamp) {
    }

    @Override
    public final void onClick(int button) {
        // Each click flips learn mode and restyles the button to match.
        learning = !learning;
        learnButton.applyEnabledStyle(learning);
    }

    @Override
    public final void dataChanged(Object newValue, Object reason) {
        // Only eventIndex carries this listener, so newValue is the event type.
        applyMode((Integer) newValue);
    }
}
