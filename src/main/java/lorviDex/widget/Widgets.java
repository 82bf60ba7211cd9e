/*
 * Holds the two caption widgets a slot shows for keyed entries: OptionButton for ActionSlot and
 * OptionLabel for SelectSlot, each a single TextLabel filling its bounds.
 */
package lorviDex.widget;

import lorviDex.app.Context;
import lorviDex.label2.TextLabel;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.datamodel.ContainerNode;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.layout2.BasePanel;

public final class Widgets {
    /// Caption for a document item; hidden when there is no document.
    public static final class OptionButton extends BasePanel<Document2> {
        private final TextLabel label;

        public OptionButton(Context context, String name) {
            super(context);
            label = new TextLabel(context, name);
            addChild(label);
        }

        @Override
        public final void layoutChildren() {
            label.setBounds(x, y, width, height);
        }

        @Override
        public final void paint(Document2 data, Channel channel, ConsoleBase<?> console) {
            // ActionSlot copies this visibility onto the whole slot after paint, so its slot is
            // shown only when a document is present.
            setVisible(data != null);
        }
    }

    /// Caption for an EQ properties item.
    public static final class OptionLabel extends BasePanel<EqProperties> {
        private final TextLabel label;

        public OptionLabel(Context context, String name) {
            super(context);
            label = new TextLabel(context, name);
            addChild(label);
        }

        @Override
        public final void layoutChildren() {
            label.setBounds(x, y, width, height);
        }

        /**
         * Visibility is left as it is, so SelectSlot copies whatever the label already had.
         */
        @Override
        public final void paint(EqProperties data, Channel channel, ConsoleBase<?> console) {
        }
    }

}
