/*
 * Panel that only shows its name label: painting is a no-op and every bounds change goes to the
 * label alone.
 */
package lorviDex.layout2;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.label2.TextLabel;
import lorviDex.mixer7.ConsoleBase;

public final class ClippedPanel<T> extends BasePanel<T> {
    private final TextLabel label;

    public ClippedPanel(Context game, String name) {
        super(game);

        label = new TextLabel(game, name);

        addChild(label);
    }

    /**
     * Empty override, so no node is bound and, unlike BasePanel, visibility never follows the
     * item.
     */
    @Override
    public final void paint(T item, Channel channel, ConsoleBase<?> console) {

    }

    @Override
    public final void setBounds(float x, float y, float width, float height) {
        label.setBounds(x, y, width, height);
    }
}
