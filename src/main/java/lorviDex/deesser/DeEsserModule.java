/*
 * Shows a de-esser editor for one channel. DeEsserModule registers as utility id 101, the same id
 * DeEsserBlockFactory uses to build it. On attach it creates or reuses a DeEsserProcessor panel,
 * binds it to the preset channel and the console, and installs it as the screen content. The
 * nested panel holds a label and four controls. Its bindData ties the controls to the channel's
 * "deesser" parameter group, and its onBoundsChanged lays them out as a row beneath the label.
 */
package lorviDex.deesser;

import lorviDex.app.Context;
import lorviDex.errors.LoadException;
import lorviDex.automix2.UtilityNode;
import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.datamodel.ParamAccess;
import lorviDex.layout8.AlignBox;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.ui3.Metrics;
import lorviDex.widget.BasePanel;
import lorviDex.widget3.BindableButton;
import lorviDex.page.PageContext;
import lorviDex.labels.LabelWidget;
import lorviDex.knobs.BodyWidget;

public final class DeEsserModule extends UtilityNode {

    private DeEsserProcessor deEsserProcessor;

    /**
     * The second argument is the channel index from the factory; it is stored as presetIndex,
     * while the node id passed up is always 101.
     */
    public DeEsserModule(PageContext page, int filter) {
        super(page, 101);
        presetIndex = filter;
    }

    @Override
    public final void attach() {
        super.attach();
        screen.setTitle("DeEsser");
        // The panel survives repeated attaches until detach disposes it and clears the field,
        // after which the next attach builds a fresh one.
        if (deEsserProcessor == null) {
            deEsserProcessor = new DeEsserProcessor(screen);
        }
        // When loading fails, the method returns before setContent, so the title is already
        // "DeEsser" but the new panel is never shown.
        try {
            deEsserProcessor.bindData(preset, console);
        } catch (LoadException e) {
            return;
        }
        screen.setContent(deEsserProcessor);
    }

    @Override
    public final void detach() {
        super.detach();
        if (deEsserProcessor != null) {
            deEsserProcessor.dispose();
            deEsserProcessor = null;
        }
    }

    @Override
    public final void unbind() {
        super.unbind();
        // The reference is kept here, unlike in detach, so a later attach reuses this same panel
        // object.
        if (deEsserProcessor != null) deEsserProcessor.dispose();
    }

    static final class DeEsserProcessor extends BasePanel {

        private final BindableButton.OnOffButton sidechainFilter = new BindableButton.OnOffButton(game);
        private final BodyWidget thresholdParam = new BodyWidget(game);
        private final BodyWidget ratioParam = new BodyWidget(game);
        private final BodyWidget releaseParam = new BodyWidget(game);
        private final LabelWidget detectorSource = new LabelWidget(game);

        public DeEsserProcessor(Context ctx) {
            super(ctx);
            addWidget(detectorSource);
            addWidget(sidechainFilter);
            addWidget(thresholdParam);
            addWidget(ratioParam);
            addWidget(releaseParam);
        }

        @Override
        public final void bindData(Channel channel, ConsoleBase<?> console) throws LoadException {
            super.bindData(channel, console);
            // When the channel's eq1 has no "deesser" group, the controls stay unbound and no
            // error is raised.
            ParamAccess proc = channel.eq1.getGroup("deesser");
            if (proc == null) return;

            // The on/off button follows the group's enabled flag; the three knobs take frequency,
            // threshold and ratio in that order of binding.
            sidechainFilter.bindValue(proc.getAdapter(Params.enabled));
            releaseParam.bind(proc.getAdapter(Params.frequency));
            thresholdParam.bind(proc.getAdapter(Params.DynamicsParams.threshold));
            ratioParam.bind(proc.getAdapter(Params.DynamicsParams.ratio));
        }

        @Override
        public final void onBoundsChanged(float x, float y, float width, float height) {
            // A new layout tree is built on every bounds change: the four controls in a row spaced
            // by Metrics.gap, a panel with the label above that row, and an AlignBox that receives
            // the final bounds.
            LinearLayout controls = new RowLayout(0, Metrics.gap);
            controls.addChild(sidechainFilter);
            controls.addChild(thresholdParam);
            controls.addChild(ratioParam);
            controls.addChild(releaseParam);

            LinearPanel detect = new LinearPanel(null, detectorSource, controls.getLayout());

            AlignBox layout = new AlignBox(detect.getLayout());

            layout.getLayout().setBounds(x, y, width, height);
        }

    }

}
