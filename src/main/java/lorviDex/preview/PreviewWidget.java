package lorviDex.preview;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.mixer29.ChannelStrip;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.track.TrackHost;

/**
 * A preview of the "sends on fader" strip of a track host, as the setup wizard shows it while the
 * user picks the style: the strip itself, filling the preview. Without a console there is nothing
 * to preview, and the widget is hidden.
 */
public final class PreviewWidget extends BaseWidget {
    private ChannelStrip strip;

    public PreviewWidget(Context context) {
        super(context);
    }

    /** Shows the strip of the host, in place of the one shown before. */
    public void bind(ConsoleBase<?> console, TrackHost host) {
        // The old strip is removed and disposed first, so a later null console also clears it.
        if (strip != null) {
            removeChild(strip);
            strip.dispose();
            strip = null;
        }
        // Nothing to preview: the widget stays hidden until a console and host are both given.
        if (console == null || host == null) {
            setVisible(false);
            return;
        }
        strip = new ChannelStrip(context, host);
        // The strip builds its layout when pressed; the preview shows it as a press lays it out,
        // in a column.
        strip.onPress();
        addChild(strip);
        setVisible(true);
    }

    @Override
    public void layoutChildren() {
        if (strip != null) {
            // The strip fills the widget's own bounds.
            strip.setBounds(x, y, width, height);
        }
    }
}
