/*
 * A list view titled "Ducker" that creates DuckerProcessor panels. On update it passes the
 * channel's ducker profile to the base view together with the channel and console.
 */
package lorviDex.ducker2;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.paramlist.ParamListView;
import lorviDex.channel6.Params;
import lorviDex.scene.SceneSource;
import lorviDex.app.Context;
import lorviDex.section.SectionContent;
import lorviDex.widget.Component;

public final class DuckerView<T extends Component & SectionContent> extends ParamListView<T> {
    public DuckerView(Context screen, SceneSource scene) {
        super(screen, scene);
    }

    @Override
    public final T createPanel() {
        // The processor is cast to the view's panel type, which must accept a DuckerProcessor.
        return (T) new DuckerProcessor(this.game);
    }

    @Override
    public final String title() {
        return "Ducker";
    }

    @Override
    public final void update(Channel channel, ConsoleBase<?> console) {
        // Unsupported channels leave the view unchanged and never reach the base update.
        if (!this.isSupported(channel)) {
            return;
        }
        super.updateWith(channel.properties.getChildOf(Params.duckerProfile), channel, console);
    }
}
