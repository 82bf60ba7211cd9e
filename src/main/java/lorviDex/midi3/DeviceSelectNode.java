/*
 * Lets the user pick one input sink and one output encoder from two lists, and pairs the two picks
 * by label until the user has chosen both sides by hand. User picks reach the listeners on
 * inputIndex and outputIndex. A mode field records which side has been touched, and syncSelection
 * copies a pick to the other side by matching labels. DeviceHost callbacks add or remove entries
 * and rebuild the options through fillList, which reselects the controller's current device or
 * encoder if it is still listed. The public fields registry, inputs and outputs must be assigned
 * before a refresh or dispose runs.
 */
package lorviDex.midi3;

import lorviDex.app.Context;
import lorviDex.driverutil.EntryList;
import lorviDex.component.Component2;
import lorviDex.labels.LabelWidget;
import lorviDex.devices.DeviceHost;
import lorviDex.devices.DeviceManager;
import lorviDex.driver.CommandEncoder;
import lorviDex.driver.DeviceController;
import lorviDex.driver.DriverSlot;
import lorviDex.driver.ForwardingSink;
import lorviDex.label2.TextLabel;
import lorviDex.data.DataAdapter;
import lorviDex.selector.DefaultSelector;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.util.Pair;

public final class DeviceSelectNode extends Component2 implements DeviceHost {

    private final TextLabel inputLabel, outputLabel;
    public final DefaultSelector inputSelect, outputSelect;
    private final LabelWidget divider;

    public final DataAdapter<Integer> inputIndex, outputIndex;
    public DeviceManager registry;
    public DeviceController device;
    public EntryList<ForwardingSink> inputs;
    public EntryList<CommandEncoder<?>> outputs;

    /**
     * Records which side the user picked: 0 means neither, 1 input only, 2 output only and 3 both;
     * in mode 3 no automatic pairing happens.
     */
    private int mode = 0;
    /**
     * Optional callback that receives the new index on every user pick of an input.
     */
    public ClickListener listener;

    /**
     Initializes a new input/output device selector.
     While only one side has been picked by the user, picking a device
     selects the device with the same label on the other side.

     @param ctx The context to create in.
     */
    public DeviceSelectNode(Context ctx) {
        super(ctx);
        inputLabel = new TextLabel(ctx, "Input:");
        outputLabel = new TextLabel(ctx, "Output:");
        inputSelect = new DefaultSelector(ctx, "Input device");
        outputSelect = new DefaultSelector(ctx, "Output device");
        divider = new LabelWidget(ctx);

        inputIndex = DataAdapter.ofValue(0);
        outputIndex = DataAdapter.ofValue(0);
        inputIndex.addListener((newValue, reason) -> {
            // Acts only on changes whose reason is the input selector widget; syncSelection and
            // fillList pass this as the reason, so their writes never re-enter pairing or change
            // the mode.
            if (reason == inputSelect) {
                if (listener != null) {
                    listener.onClick(newValue);
                }
                // In mode 1 a repeated input pick pairs the output again; in mode 2 this pick
                // means both sides were chosen by hand, so pairing stops for good.
                if (mode == 0 || mode == 1) {
                    syncSelection(inputIndex, inputs, outputIndex, outputs);
                    mode = 1;
                } else if (mode == 2) {
                    mode = 3;
                }
            }
        });
        outputIndex.addListener((newValue, reason) -> {
            if (reason == outputSelect) {
                if (mode == 0 || mode == 2) {
                    syncSelection(outputIndex, outputs, inputIndex, inputs);
                    mode = 2;
                } else if (mode == 1) {
                    mode = 3;
                }
            }
        });

        // Add to UI.
        addChild(divider);
        addChild(inputLabel);
        addChild(outputLabel);
        addChild(inputSelect);
        addChild(outputSelect);
    }

    public final ForwardingSink selectedInput() {
        int index = inputIndex.getValue();
        // An index past the end, such as 0 on an empty list, yields null.
        if (index < inputs.size()) {
            return inputs.get(index);
        }
        return null;
    }

    public final CommandEncoder<?> selectedOutput() {
        int index = outputIndex.getValue();
        if (index < outputs.size()) {
            return outputs.get(index);
        }
        return null;
    }

    @Override
    public final void dispose() {
        super.dispose();
        // Unregisters this host from the DeviceManager; registry must be non-null at this point.
        registry.removeHost(this);
    }

    @Override
    public final void layout() {
        float m = Metrics.margin;
        float h = height - 2 * m;
        // Modify bounds.
        divider.setBounds(x, y, width, height);
        float contentX = x + m;
        float contentY = y + m;
        final float space = Metrics.rowHeight;
        // Splits the width left after two label columns and six margins between the two selectors.
        // Example: width 400, rowHeight 20 and margin 4 give w = (400 - 40 - 24) / 2 = 168, so the
        // output selector ends at x + 396 with one margin to spare.
        float w = (width - (2.0f * space) - 6.0f * m) / 2.0f;
        inputLabel.setBounds(contentX, contentY, space, h);
        contentX += space + m;
        inputSelect.setBounds(contentX, contentY, w, h);
        contentX += w + m * 2.0f;
        outputLabel.setBounds(contentX, contentY, space, h);
        contentX += space + m;
        outputSelect.setBounds(contentX, contentY, w, h);
    }

    /**
     Selects the entry of the destination list whose label matches
     the selected source entry.

     @param sourceSelector The source selection.
     @param sourceEntries The source entries.
     @param destSelector The destination selection.
     @param destEntries The destination entries.
     @return true if a matching entry was selected, false if not.
     */
    private boolean syncSelection(
            DataAdapter sourceSelector, EntryList sourceEntries,
            DataAdapter destSelector, EntryList destEntries) {
        Integer index = (Integer) sourceSelector.getValue();
        // When the source index is past the end of its list, the destination is left untouched and
        // false is returned.
        if (index < sourceEntries.size()) {
            var source = (DriverSlot) sourceEntries.get(index);
            // Find the destination entry with the same label.
            Pair<DriverSlot, Integer> dest = null;
            for (int i = 0; i < destEntries.size(); i++) {
                var slot = (DriverSlot) destEntries.get(i);
                // Entries on both lists are cast to DriverSlot and compared by label with equals;
                // the first match wins, so later entries with a duplicate label are never chosen.
                if (slot.label.equals(source.label)) {
                    dest = new Pair<>(slot, i);
                    break;
                }
            }
            if (dest != null) {
                destSelector.setValue(dest.second, this);
                return true;
            }
        }
        return false;
    }

    private void fillList(DefaultSelector selectable, DataAdapter selector, EntryList list, DriverSlot handle) {
        // The entries are rebuilt before their labels are read, so the option positions match the
        // list indices.
        list.refresh();
        selectable.applyOptions(list.labels());
        int newDev = -1;
        if (handle != null) {
            newDev = list.findIndex(handle);
        }
        // If the handle is null or not found, the output side first tries to follow the input by
        // label and falls back to 0, while the input side goes straight to 0. Every branch passes
        // this as the reason, so the mode is left as it was.
        if (newDev == -1) {
            if (selector == outputIndex) {
                if (!syncSelection(inputIndex, inputs, outputIndex, outputs)) {
                    selector.setValue(0, this);
                }
            } else {
                selector.setValue(0, this);
            }
        } else {
            selector.setValue(newDev, this);
        }
    }

    public final void refreshInputs() {
        fillList(
                inputSelect, inputIndex, inputs,
                device == null ? null : device.device);
    }

    /**
     Refreshes which output options the user has.
     */
    public final void refreshOutputs() {
        fillList(
                outputSelect, outputIndex, outputs,
                device == null ? null : device.encoder);
    }

    @Override
    public final void onSinkAdded(ForwardingSink receiver) {
        // Each host callback first changes the list, then rebuilds that side's options and
        // selection.
        inputs.add(receiver);
        refreshInputs();
    }

    @Override
    public final void onSinkRemoved(ForwardingSink receiver) {
        inputs.removeEntry(receiver);
        refreshInputs();
    }

    @Override
    public final void onEncoderAdded(CommandEncoder<?> dev) {
        outputs.add(dev);
        refreshOutputs();
    }

    @Override
    public final void onEncoderRemoved(CommandEncoder<?> dev) {
        outputs.removeEntry(dev);
        refreshOutputs();
    }
}
