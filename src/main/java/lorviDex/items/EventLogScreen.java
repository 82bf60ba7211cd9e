/*
 * Shows the main frame's log entries as a list of left-aligned buttons, newest first. Each
 * button's label is the entry's time formatted as HH:mm:ss, followed by its message. The list is
 * filled once in the constructor, and the popup's size is capped relative to the space it is
 * offered.
 */
package lorviDex.items;

import lorviDex.alignment.Alignment;
import lorviDex.base.Grouper;
import lorviDex.ui3.Metrics;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.Locale;

public final class EventLogScreen extends lorviDex.popup.ListPopup {
    private final lorviDex.lists.SelectableList<String, lorviDex.widget3.BindableButton> logList =
            new lorviDex.lists.SelectableList<String, lorviDex.widget3.BindableButton>(game);

    public EventLogScreen(lorviDex.app.Context context) {
        super(context);
        setTitle("Event Log");
        Grouper grouper = new Grouper(context);
        // Locale.US keeps the time digits and separators the same whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
        LinkedList<lorviDex.logging3.LogBuffer.LogEntry> entries = grouper.mainFrame.messageBridge.entries;
        // newest entries first
        for(int i = entries.size() - 1; i >= 0; --i) {
            lorviDex.logging3.LogBuffer.LogEntry next = entries.get(i);
            // The timestamp is read as epoch milliseconds by SimpleDateFormat.
            String msg = format.format(next.timestamp) + " " + next.message;
            lorviDex.widget3.BindableButton button = new lorviDex.widget3.BindableButton(context, "");
            button.label.setAlignment(Alignment.LEFT);
            button.label.fitMode = 2;
            button.setLabelText(msg);
            logList.addItem(button);
        }
        addChild(logList);
    }

    @Override
    public final float scaleWidth(float width){
        // The width is capped at seven units: with room for ten units the popup takes seven, and
        // on a narrower screen it takes the whole width.
        return Math.min(width, Metrics.unitWidth * 7);
    }

    @Override
    public final float scaleHeight(float width, float height) {
        // The height is capped at 450 density-scaled units and is otherwise the full available
        // height.
        return Math.min(height, Metrics.density *450);
    }

    @Override
    public final void layoutContent(float x, float y, float width, float height){
        logList.setBounds(x, y, width, height);
    }
}
