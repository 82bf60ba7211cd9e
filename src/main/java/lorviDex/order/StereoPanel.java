/*
 * Shows two knobs bound to a gate processor's mix and gain. bindData hides the section when the
 * channel has no gate processor. For any other processor type it unbinds and hides both knobs.
 * onSelect shows bound knobs only while the section is unselected.
 */
package lorviDex.order;

import lorviDex.dynamics.GateProcessor;

public final class StereoPanel extends lorviDex.editor.ParamSection
{
    private final lorviDex.dial.Knob leftSlider = new lorviDex.dial.Knob(game);
    private final lorviDex.dial.Knob rightSlider = new lorviDex.dial.Knob(game);

    public StereoPanel( lorviDex.app.Context game)
    {
        super( game );
        this.addChild( this.leftSlider );
        this.addChild( this.rightSlider );
    }

    @Override
    public final void onSelect(boolean selected)
    {
        super.onSelect( selected );
        boolean show = !selected;
        // Unbound knobs are skipped, so they stay hidden whatever the selection.
        if( this.leftSlider.isBound() )
            this.leftSlider.setVisible(show);
        if( this.rightSlider.isBound() )
            this.rightSlider.setVisible(show);
    }

    @Override
    public final void bindData(final lorviDex.channel5.Channel data, final lorviDex.mixer7.ConsoleBase<?> definition)
    {
        super.bindData( data, definition );

        final lorviDex.document.Document2 channelConfig = data.gate;
        if( channelConfig == null )
        {
            this.visible = false;
            return;
        }

        // The sliders are only bound when the processor is a gate
        if( channelConfig instanceof GateProcessor )
        {
            GateProcessor gate = (GateProcessor)channelConfig;
            this.leftSlider.setBinding(gate.mix);
            this.rightSlider.setBinding(gate.gain);
        }
        else
        {
            // A non-gate processor hides the sliders and unbinds them, so onSelect will not
            // show them again.
            this.leftSlider.setBinding(null);
            this.rightSlider.setBinding(null);
            this.leftSlider.setVisible(false);
            this.rightSlider.setVisible(false);
        }

        super.bindData( data, definition );
    }

    @Override
    public final void applyLayout(final lorviDex.layout8.DockLayout dock, final lorviDex.layout8.LinearLayout row)
    {
        // Both knobs are added to the row; the superclass's applyLayout is not called.
        row.add(this.leftSlider);
        row.add(this.rightSlider);
    }
}
