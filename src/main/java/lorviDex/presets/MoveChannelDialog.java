/*
 * Shows a popup that lets the user pick where an input channel should be placed, then runs the
 * move on a background executor. The constructor builds one option string per possible slot and
 * binds the picker to the position adapter, whose value starts at 0. Pressing Move closes this
 * popup, opens a progress popup and submits a MoveTask. The task reads the chosen position when it
 * runs, sends the command through a handler from the device's automixer, reports the outcome and
 * closes the progress popup.
 */
package lorviDex.presets;

import lorviDex.selector.DefaultSelector;
import lorviDex.app.Context;
import lorviDex.data.DataAdapter;
import lorviDex.host.AppContext;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.notify.NoticeDispatch;
import lorviDex.popup.AbstractPopup;
import lorviDex.popup.MessagePopup;
import lorviDex.callback.PairHandler;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.Button;

import java.util.concurrent.TimeoutException;

public final class MoveChannelDialog extends AbstractPopup {
    
    private final ConsoleBase<?> device;
    /**
     * Holds the index of the slot chosen in the picker; MoveTask reads it when the task runs, not
     * when the button is pressed.
     */
    private final DataAdapter<Integer> position = DataAdapter.ofValue(0);
    /**
     * Index into device.channels of the channel being moved.
     */
    private final int channel;

    private final TextLabel moveDescription = new TextLabel (game, "Moves a channel "
                                                                 + "to another position. "
                                                                 + "This will mute all affected "
                                                                 + "channels and overwrite "
                                                                 + "ch preset slot 100.", Alignment.LEFT, 2);
    private final TextLabel channelPrompt = new TextLabel (game, "Move channel between:");
    private final DefaultSelector targetPicker = new DefaultSelector (game);
    private final Button moveButton = new Button (game, "Move", 0);
    
    public MoveChannelDialog(Context c, ConsoleBase<?> device, int channel) {
        super(c);
        this.device = device;
        this.channel = channel;
        
        String name = device.channels[channel].toString();
        setTitle ("Move channel "+name);
        
        // One target before each input channel, plus one after the last
        String[] positions = new String[device.model.inputBus.count+1];
        // For example, with input channels A, B and C and moved channel X, entries 0 to 2 read "X
        // - A", "A - X - B" and "B - X - C", and entry 3 is set below to "C - X".
        for (int i = 0; i< device.model.inputBus.count; i++) {
            int prevChNum = i-1;
            String prevChName = "";
            // The first slot has no channel before it, so its prefix stays empty.
            if (prevChNum >= 0)
                prevChName = device.channels[prevChNum].toString()+" - ";
            positions[i] = prevChName + name + " - " + device.channels[i].toString();
        }
        int lastChNum = device.model.inputBus.count-1;
        positions[device.model.inputBus.count] = device.channels[lastChNum].toString()+
                " - "+name;
        targetPicker.setSelectionWithOptions(position, positions);
        
        moveButton.clickListener = new MoveClickListener();
        
        addWidget(moveDescription);
        addWidget(channelPrompt);
        addWidget(targetPicker);
        addWidget(moveButton);
        
        // A channel index at or past the input count is not an input channel, so the picker stays
        // visible but the Move button is hidden and the description is replaced.
        if (!(channel < device.model.inputBus.count)) {
            moveButton.setVisible(false);
            moveDescription.setText("Only input channels can be moved");
        }
    }
    
    @Override
    public final float scaleWidth(float w) {
        // The size is fixed at four cells wide and three cells tall, whatever size is offered.
        return Metrics.cellWidth*4;
    }
    
    @Override
    public final float scaleHeight(float w, float h) {
        return Metrics.cellHeight*3;
    }
    
    @Override
    public final void layoutContent(float x, float y, float width, float height) {
        // A new layout is built on each call, with the four widgets in the order they were added
        // in the constructor.
        LinearLayout layout = new FlexLayout(4, Metrics.gap);
        layout.crossSizeMode = 1;
        moveDescription.setSizeHint(1, Metrics.cellHeight);
        layout.addChild(moveDescription);
        layout.addChild(channelPrompt);
        layout.addChild(targetPicker);
        layout.addChild(moveButton);
        
        layout.getLayout();
        layout.setBounds(x, y, width, height);
    }
    
    
    final class MoveClickListener implements ClickListener {
        
        @Override
        public final void onClick(int button) {
            // This popup closes first, and the progress popup takes its place until MoveTask
            // closes it.
            close();
            MessagePopup progressDialog = new MessagePopup(game);
            progressDialog.setTitle("Moving...");
            progressDialog.setLabelText("Moving channels");
            progressDialog.setMenuEnabled(false);
            progressDialog.setSliderEnabled(true);
            progressDialog.buildMenu();
            // The move runs on the executor rather than in the click handler; the progress popup
            // is handed to the task so it can close it when done.
            AppContext.Executors.executor().submit(new MoveTask(device, progressDialog));
        }
    }
    
    final class MoveTask implements Runnable {
        
        private final ConsoleBase<?> device;
        private final MessagePopup progressDialog;
        
        MoveTask(ConsoleBase<?> device, MessagePopup d) {
            this.device = device;
            this.progressDialog = d;
        }

        @Override
        public final void run() {
            PairHandler handler = device.automixer.createHandler(device);
            try {
                // A TimeoutException is reported with its message. Any other runtime exception is
                // reported as well.
                handler.sendCommand(channel, position.getValue());
                // Success is reported with 0, and both failure paths use 1.
                NoticeDispatch.report(game, "Complete", 0);
            } catch (TimeoutException e) {
                NoticeDispatch.report(game, e.getMessage(), 1);
            } catch (RuntimeException e) {
                // String.valueOf calls toString, which gives the exception's class name as well as
                // its message, even when the message is null.
                NoticeDispatch.report(game, String.valueOf(e), 1);
            } finally {
                // Reached on every path, so the popup always closes.
                progressDialog.close();
            }
        }

    }
}
