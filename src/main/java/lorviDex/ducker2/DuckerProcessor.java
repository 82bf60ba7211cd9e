/*
 * A parameter panel that looks up a channel's ducker profile document among its properties and
 * returns that same document as both its profile and its resolved value.
 */
package lorviDex.ducker2;

import lorviDex.channel5.Channel;
import lorviDex.document.Document2;
import lorviDex.channel6.Params;
import lorviDex.paramview.ParamPanel;
import lorviDex.app.Context;

public final class DuckerProcessor extends ParamPanel {
    public DuckerProcessor(Context screen) {
        // The base panel is built with the screen and 2.
        super(screen, 2);
    }

    @Override
    public final Document2 getProfile(Channel channel) {
        Document2 profile = channel.properties.getChildOf(Params.duckerProfile);
        return profile;
    }

    @Override
    public final Object resolve(Channel channel) {
        return this.getProfile(channel);
    }
}
