package lorviDex.labels;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.channel6.InputRouting;
import lorviDex.label2.TextLabel;
import lorviDex.mixer7.ConsoleBase;

/**
 * Row of a channel overview that shows the channel's name, kept up to date from its config; a
 * channel without a config shows the name it was made with.
 */
public final class InfoLabel extends TextLabel {

    public InfoLabel(Context context) {
        super(context, "");
    }

    public void bind(Channel channel, InputRouting config, ConsoleBase<?> console) {
        if (config != null && config.getNameProperty() != null) {
            bindText(config.getNameProperty());
        } else {
            // An earlier config's name is let go first so it cannot overwrite the fixed name. Then
            // the label is shown again.
            bindText(null);
            setText(channel.toString());
            setVisible(true);
        }
    }
}
