/*
 * Builds a reorderable list with one button for each usable output target of a track, each button
 * bound to a numbered slot of the track's source property. Active targets become spacers and
 * disabled channel kinds get no button. The kind's type picks between a plain button and a
 * coloured channel button. A long click on any button opens the channel menu for that button's
 * slot.
 */
package lorviDex.mixer29;

import lorviDex.app.Context;
import lorviDex.bindings.DataFactory;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.OutputTarget;
import lorviDex.lists.ReorderableList;
import lorviDex.menus.ChannelMenu;
import lorviDex.observe.Property;
import lorviDex.routes.InputRoute;
import lorviDex.tabs.Spacer;
import lorviDex.tracks.ChannelKind;
import lorviDex.track.Layer;
import lorviDex.track.TrackHost;
import lorviDex.ui3.LongClickListener;
import lorviDex.widget3.BindableButton;
import lorviDex.widget3.ChannelButton;

import java.util.List;

public final class ChannelList extends ReorderableList implements LongClickListener {

    public ChannelList(Context context, TrackHost track, int trackIndex) {
        super(context);

        final Property inputs = track.getSourceProperty(trackIndex);

        // Every non-active target uses up a slot, even a disabled one that gets no button; for
        // targets [A enabled, B disabled, C active, D enabled], A gets slot 0, B uses slot 1, C
        // adds a spacer and no slot, and D gets slot 2.
        int slot = 0;
        for (OutputTarget target : (List<OutputTarget>) track.getTargets()) {

            if (target.mode == OutputTarget.MODE_ACTIVE) {
                addItem(new Spacer(context));
                continue;
            }
            
            Layer layer = target.source;
            final ChannelKind kind = layer.getChannelKind();

            if (kind.enabled == false) {
                slot += 1;
                continue;
            }

            BindableButton button;

            if (kind.type == 0) {
                button = new BindableButton(context, layer.getName());
            } else {
                ChannelButton cButton = new ChannelButton(context, layer.getName());
                button = cButton;

                // Type 1 takes its colour from the channel of the first input route, and stays
                // uncoloured when there are no routes or that channel is null.
                if (kind.type == 1) {
                    List inputRoutes = layer.getRoutes();

                    if (!inputRoutes.isEmpty()) {

                        Channel channel = ((InputRoute) inputRoutes.get(0)).channel;

                        if (channel != null) {
                            cButton.setColor(channel.config.color);
                        }
                    }
                } else if (kind.type == 2) {
                    cButton.setColor(kind.color);
                }
            }

            button.slot = slot;

            button.bindValue(new DataFactory(inputs, slot));

            slot++;

            button.setListener(this);
            addItem(button);
        }
    }

    @Override
    public final void onLongClick(int slot) {
        ChannelMenu.show(game, slot);
    }
}
