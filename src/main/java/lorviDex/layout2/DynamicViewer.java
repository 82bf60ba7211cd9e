/*
 * GateViewer variant that shows a channel's dynamics document in place of its gate. It loads
 * compressor items and keeps GateViewer's single slot and title binding.
 */
package lorviDex.layout2;

import lorviDex.routing3.NodeFactory;
import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.channel5.Channel;
import lorviDex.document.Document2;
import lorviDex.list.Item;
import lorviDex.mixer7.ConsoleBase;

public class DynamicViewer extends GateViewer {

    public DynamicViewer (Context context) {
        super(context);
    }

    @Override
    public void bindData(Channel channel, ConsoleBase<?> console) {
        // Hidden channels skip showItem entirely.
        if (channel.dynamics == null) {
            setVisible(false);
            return;
        }
        // Show the dynamics item
        showItem("dyn", channel.dynamicsMeter, channel, console);
    }

    /**
     * Overriding getSelection also points GateViewer.bindParameter at channel.dynamics.
     */
    @Override
    public final Document2 getSelection(Channel channel) {
        return channel.dynamics;
    }

    @Override
    public Item<BasePanel<Document2>> load(NodeFactory f, ChoiceOption<String> choice, int key) {
        return f.createCompressor(choice, key);
    }

    @Override
    public final Object getValue(Channel channel) {
        return channel.dynamics;
    }
}
