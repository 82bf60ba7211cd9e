package lorviDex.midi2;

import lorviDex.actions.ActionsView;
import lorviDex.app3.MainFrame;
import lorviDex.control3.Control;
import lorviDex.driver.DeviceController;
import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;

/**
 * Edits one control of a MIDI device: shows the actions of the control at the index of the
 * device's control list. The page closes itself when the device or the control is gone. Its page id
 * is 37, the one after the device's control list (36), as nothing else names it.
 */
public final class ControllerEditPage extends ViewPage {
    private final String deviceId;
    private final int index;
    private ActionsView actionsView;

    public ControllerEditPage(PageContext ctx, String deviceId, int index) {
        // 37 is this page's id, one after the device's control list at 36.
        super(ctx, 37);
        this.deviceId = deviceId;
        this.index = index;
    }

    @Override
    public final void onShow() {
        // Looked up on every show, so a device removed while hidden closes the page.
        DeviceController device = deviceId == null ? null : ((MainFrame) service).midiDriver.findDevice(deviceId);
        Control control = device == null ? null : device.settings.getControl(index);
        // A missing device leaves the control null too, so this one check covers both cases.
        if (control == null) {
            context.close();
            return;
        }
        context.setTitle(control.getName());
        // device is known to be non-null here, as the control was found through it.
        context.setSubtitle(device.name);
        actionsView = new ActionsView(context, control);
        context.setContent(actionsView);
    }

    @Override
    public final void onHide() {
        // Disposed on hide, and each show builds a fresh view.
        if (actionsView != null) {
            actionsView.dispose();
            actionsView = null;
        }
    }
}
