package lorviDex.widget;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.dynsection.CompressorMainSection;
import lorviDex.gate.GainReducerChain;
import lorviDex.routing.RoutingHost;
import lorviDex.strip.MeterView;
import lorviDex.strip.StripView;
import lorviDex.ui3.ClickListener;

/**
 * The stages of a channel strip side by side, each as wide as the others: input, gate,
 * compressor, routing, output (the fader) and meter. A tap on a stage that the stage does not take
 * itself is reported to the listener with the stage's position, counted from the input at 0.
 */
public final class StripPanel extends BaseWidget {
    public final ViewBase inputStage;
    public final ViewBase gatePanel;
    public final ViewBase compPanel;
    public final ViewBase routingPanel;
    public final ViewBase outputStage;
    public final ViewBase meter;

    /**
     * The array order is both the left-to-right layout and the position a tap reports: input 0
     * through meter 5.
     */
    private final ViewBase[] stages;
    private final ClickListener listener;

    public StripPanel(Context context, ClickListener listener) {
        super(context);
        this.listener = listener;
        inputStage = new StripView(context);
        gatePanel = new GainReducerChain(context);
        compPanel = new CompressorMainSection(context);
        // The routing stage is the console family's (Qu's MixerPanel, whose casts fit only its channels).
        routingPanel = ((RoutingHost) context.getHost()).nodeFactory.createRouting(context);
        outputStage = new ChannelStrip(context);
        meter = new MeterView(context);
        stages = new ViewBase[] { inputStage, gatePanel, compPanel, routingPanel, outputStage, meter };
        for (ViewBase stage : stages) {
            addChild(stage);
        }
    }

    @Override
    public void layoutChildren() {
        // Even split. Example: width 600 gives six stages 100 wide, the first at x and the last at
        // x + 500.
        float stageWidth = width / stages.length;
        for (int i = 0; i < stages.length; i++) {
            stages[i].setBounds(x + i * stageWidth, y, stageWidth, height);
        }
    }

    /** Takes a press that no stage took, so that its release is reported. */
    @Override
    public boolean touchDown(float localX, float localY, int button) {
        // Claiming every press that reaches the panel makes it receive the release.
        return true;
    }

    @Override
    public void touchUp(float localX, float localY, int button) {
        for (int i = 0; i < stages.length; i++) {
            // The local point is turned back into the coordinates the stage bounds use. A release
            // outside every stage reports nothing.
            if (stages[i].contains(x + localX, y + localY)) {
                // Only the first stage containing the point is reported.
                listener.onClick(i);
                return;
            }
        }
    }
}
