package lorviDex.order;

/**
 * The ducker item of a channel's gate slot. Nothing declares a layout of its own, so it is the
 * generic gate item layout ({@link lorviDex.dynamics.ProcessorGroup}).
 */
public final class DuckerPanel extends lorviDex.dynamics.ProcessorGroup
{
    /**
     * Adds nothing to the gate item; the caption is passed on as given.
     */
    public DuckerPanel( lorviDex.app.Context game,
        lorviDex.choice.ChoiceOption<String> caption )
    {
        super( game, caption );
    }
}
