/*
 * Graph panel for a bus effect, with six readouts for pitch, return, send, level, pan and gain.
 * Send, return and pitch sit in the top row, and the rest sit in the bottom row around the base
 * header, footer and body. bindEffect binds the effect-wide values and the graph source, while
 * bindState rebinds the level, pan and gain readouts whenever a new bus state arrives.
 */
package lorviDex.mixer3;

import lorviDex.app.Context;
import lorviDex.cells.InputCell;
import lorviDex.data.DataAdapter;
import lorviDex.knobs.BodyWidget;
import lorviDex.effect.EffectNode;
import lorviDex.effects13.BusModel;
import lorviDex.graph.GraphBase;
import lorviDex.layout8.RowLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model.ChannelState;
import lorviDex.observe.Property;
import lorviDex.options.OptionList;

// Graph panel for a bus model with level, pan, gain, pitch, send and return readouts.
public final class MixerPanel extends GraphBase {
    private final BodyWidget levelMeter = new BodyWidget(this.game);

    private final BodyWidget panMeter = new BodyWidget(this.game);

    private final BodyWidget gainMeter = new BodyWidget(this.game);

    private final BodyWidget pitchMeter = new BodyWidget(this.game);

    private final BodyWidget sendMeter = new BodyWidget(this.game);

    private final BodyWidget returnMeter = new BodyWidget(this.game);

    private BusModel currentModel;

    private final Property<Integer> bitrateSetting;

    public MixerPanel(final Context context) {
        super(context);

        // A number property starting at 62 with an empty option list, handed to the graph panel on
        // every bind.
        this.bitrateSetting = DataAdapter.ofNumber(Integer.valueOf(62), new OptionList(""));

        this.addChild(this.pitchMeter);
        this.addChild(this.returnMeter);
        this.addChild(this.sendMeter);
        this.addChild(this.levelMeter);
        this.addChild(this.panMeter);
        this.addChild(this.gainMeter);
    }

    @Override
    public final void bindEffect(final EffectNode effect, final InputCell m, final int tag, final ConsoleBase state) {
        // The effect must be a BusModel; any other node throws ClassCastException.
        final BusModel model = (BusModel) effect;
        this.currentModel = model;
        this.pitchMeter.bind(model.pitch);
        this.returnMeter.bind(model.returnLevel);
        this.sendMeter.bind(model.send);
        this.panel.bind(model.meterSource, this.bitrateSetting, state);
        // This calls the base bindState, not the override below, so level, pan and gain are not
        // bound from the meter source here.
        super.bindState(model.meterSource);
    }

    @Override
    public final void dispose() {
        super.dispose();
    }

    @Override
    public final void addTopRow(final RowLayout layout) {
        layout.add(this.sendMeter);
        layout.add(this.returnMeter);
        layout.add(this.pitchMeter);
    }

    @Override
    public final void addBottomRow(final RowLayout layout) {
        layout.add(this.header);
        layout.add(this.footer);
        layout.add(this.levelMeter);
        layout.add(this.body);
        layout.add(this.panMeter);
        layout.add(this.gainMeter);
    }

    // Rebinds the level, pan and gain readouts to the new bus state
    @Override
    public final void bindState(final ChannelState state) {
        // The cast requires a BusState, and the base state binding runs before the readouts are
        // switched.
        final BusModel.BusState busState = (BusModel.BusState) state;
        MixerPanel this_ = this;
        super.bindState(busState);
        this_.levelMeter.dispose();
        this_.levelMeter.bind(busState.level);
        this_.panMeter.dispose();
        this_.panMeter.bind(busState.pan);
        this_.gainMeter.dispose();
        this_.gainMeter.bind(busState.gain);
    }

}
