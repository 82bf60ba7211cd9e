package lorviDex.section;

/**
 * Base of the small sections of a channel panel, e.g. the mono toggle of the processing order
 * panel: a widget holding a few controls, whose subclass adds them and lays them out in
 * {@link #buildLayout()}.
 */
public abstract class CompactSection extends lorviDex.base.BaseWidget
{
    public CompactSection( lorviDex.app.Context game )
    {
        super( game );
    }
}
