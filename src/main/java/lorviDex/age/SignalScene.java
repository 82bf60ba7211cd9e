/*
 * Band processor panel that adds a scrollable panel with input and output readouts and a
 * signal-source label. On each paint it binds the readouts to the document's input and output, and
 * it shows the label only when the document has a sidechain. getChildren appends the extra panel
 * after the base children so that it takes part in layout.
 */
package lorviDex.age;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.channel6.SidechainSource;
import lorviDex.choice.ChoiceOption;
import lorviDex.knobs.BodyWidget;
import lorviDex.document.Document2;
import lorviDex.dynamics.BandProcessor;
import lorviDex.labels.SourceLabel;
import lorviDex.layout2.BaseLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.util.ArrayUtil;
import lorviDex.widget2.LayoutItem;

public final class SignalScene extends BandProcessor {
    private final SignalSourcePanel sourcePanel = new SignalSourcePanel(this.game);

    public SignalScene(Context context, ChoiceOption<String> description) {
        super(context, description);
        this.addChild(this.sourcePanel);
    }

    @Override
    public final void paint(Document2 data, Channel channel, ConsoleBase<?> console) {
        // The base paint runs first, so its own widgets are bound before the extra panel is
        // updated.
        super.paint(data, channel, console);
        SignalSourcePanel panel = this.sourcePanel;
        Document2 ctrl = data;

        panel.inputChannel.bind(ctrl.getInput());
        panel.outputChannel.bind(ctrl.getOutput());

        SidechainSource sc;
        // Without a sidechain the label is hidden and keeps whatever source it last showed.
        if ((sc = ctrl.getSidechain()) == null) {
            panel.sourceLabel.setVisible(false);
            return;
        }

        // The label is shown again, since an earlier bind without a sidechain may have hidden it.
        panel.sourceLabel.setSource(sc.getSource(), sc.getFilterSlots());
        panel.sourceLabel.setVisible(true);
    }

    @Override
    public final LayoutItem[] getChildren() {
        LayoutItem[] items = super.getChildren();
        SignalSourcePanel panel = this.sourcePanel;

        // The panel is appended last, so it follows every child the base class lists.
        return ArrayUtil.concat(items, new LayoutItem[]{panel});
    }

    static final class SignalSourcePanel extends BaseLayout.ScrollableBase {
        final BodyWidget inputChannel = new BodyWidget(this.game);
        final BodyWidget outputChannel = new BodyWidget(this.game);
        final SourceLabel sourceLabel = new SourceLabel(this.game, "Signal source");

        SignalSourcePanel(Context context) {
            super(context);
            this.addChild(this.inputChannel);
            this.addChild(this.outputChannel);
            this.addChild(this.sourceLabel);
        }
    }
}
