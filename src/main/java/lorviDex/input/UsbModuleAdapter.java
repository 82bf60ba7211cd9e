package lorviDex.input;

import lorviDex.binding7.Binding;
import lorviDex.observe.Property;

/** The USB input of an input source as a slot binding, for the source selectors. */
public final class UsbModuleAdapter implements Binding {
    private final InputSource input;

    public UsbModuleAdapter(InputSource input) {
        this.input = input;
    }

    @Override
    public Property<Integer> getStart() {
        // usbInput is read on every call, so the adapter follows a later change of the source's
        // USB binding. With usbInput null, these calls throw NullPointerException.
        return input.usbInput.getStart();
    }

    @Override
    public Property<Integer> getEnd() {
        return input.usbInput.getEnd();
    }

    @Override
    public String getName() {
        return "USB";
    }
}
