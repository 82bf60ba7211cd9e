package lorviDex.paramlist;

import lorviDex.app.Context;
import lorviDex.automix2.UtilityNode;
import lorviDex.channel5.Channel;
import lorviDex.document.Document2;
import lorviDex.mix2.MixService;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.scene.SceneSource;
import lorviDex.section.SectionContent;
import lorviDex.widget.Component;

/**
 * The page of a channel view that lists the parameters of one section of the channel in a panel:
 * it opens on the channel selected in the application's mix service, is titled by the subclass and
 * shows the panel the subclass makes, bound to the section that {@link #update} picks.
 *
 * @param <T> the panel shown
 */
public abstract class ParamListView<T extends Component & SectionContent> extends UtilityNode {
    /** The context the page was made in; its panel is made with it. */
    protected final Context game;
    /** What the page shows, and which channels offer it. */
    protected final SceneSource scene;
    /** The panel shown; made on the first attach. */
    protected T panel;

    public ParamListView(Context screen, SceneSource scene) {
        super(screen.pageContext, scene.getPageId());
        this.game = screen;
        this.scene = scene;
        // The page uses the channel selected when it is made; later changes of the selection are
        // not read here.
        this.presetIndex = ((MixService) screen.app.getService2()).selection.channel.getValue();
    }

    /** Makes the panel the page shows. */
    public abstract T createPanel();

    /** The title of the page. */
    public abstract String title();

    /** Shows the channel: the subclass picks its section and passes it to {@link #updateWith}. */
    public abstract void update(Channel channel, ConsoleBase<?> console);

    /** Whether the channel offers what the page shows. */
    public boolean isSupported(Channel channel) {
        // A null channel is never supported, and the scene is then not asked.
        return channel != null && scene.isOffered(channel);
    }

    /** Binds the panel to the section of the channel. */
    protected void updateWith(Document2 section, Channel channel, ConsoleBase<?> console) {
        panel.paint(section, channel, console);
    }

    @Override
    public void attach() {
        super.attach();
        screen.setTitle(title());
        // The panel must exist before update runs, because update paints it through updateWith.
        if (panel == null) {
            panel = createPanel();
        }
        update(preset, console);
        // The content is set only after the panel has been bound to the channel.
        screen.setContent(panel);
    }

    @Override
    public void detach() {
        super.detach();
        if (panel != null) {
            panel.dispose();
            // Dropped so that the next attach makes a new panel.
            panel = null;
        }
    }
}
