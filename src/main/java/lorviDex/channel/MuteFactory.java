/*
 * Labels a channel strip with the mute groups currently acting on the channel. The renderer copies
 * the channel link's per-group mute properties and its combined mute signal into the control,
 * listens on that signal and recomputes the text on every change. The text is empty when no group
 * is active, M-numbers when several are active, and the group's own mute label when exactly one
 * is.
 */
package lorviDex.channel;

import lorviDex.alignment.Alignment;
import lorviDex.channel5.Channel;
import lorviDex.util2.ColorUtils;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.widget3.StateController;
import lorviDex.menu.ItemFactory;
import lorviDex.items.ItemRenderer;
import lorviDex.label2.TextLabel;
import lorviDex.strip.LayoutItem;
import lorviDex.metrics.Dimensions;
import lorviDex.mixer.MixTarget;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.prefs.SettingsView;
import lorviDex.app.Context;

import java.util.ArrayList;
import java.util.List;

public final class MuteFactory extends ItemFactory<MuteFactory.MuteControl> {
    public MuteFactory(final LayoutItem item) {
        super(item);
        item.width = Dimensions.labelWidth / Dimensions.scale;
    }

    @Override
    public final ItemRenderer<MuteControl> createRenderer(final Context context, final SettingsView view,
                                                final ConsoleBase<?> console, final StateController controller) {
        final MuteControl label = new MuteControl(context);
        return new MuteRenderer(label, this);
    }

    static final class MuteRenderer extends ItemRenderer<MuteControl> {
        public MuteRenderer(final MuteControl view, final MuteFactory factory) {
            super(view, factory);
        }

        @Override
        public final void apply(final Channel channel, final MixTarget node, final int index, final ConsoleBase<?> console) {
            final MuteControl muteControl = view;
            // Stored first, even for channels that end up hidden, because refreshLabel reads the
            // console's mute groups.
            muteControl.console = console;
            // No link or no mute targets: the label hides and no listener is attached.
            if(channel.link == null || !(channel.link.hasMuteTargets())) {
                muteControl.setVisible(false);
                return;
            }
            muteControl.muteStates = channel.link.muteTargets;
            muteControl.muteState = channel.link.muteSignal;
            // Only the combined signal is observed; the per-group properties are read again inside
            // refreshLabel.
            muteControl.muteState.addListener(muteControl.listener);
            muteControl.refreshLabel();
            // Made visible explicitly because an earlier apply for another channel may have hidden
            // it.
            muteControl.setVisible(true);
        }
    }

    public static final class MuteControl extends TextLabel {

        final MuteListener listener = new MuteListener();
        ConsoleBase<?> console;
        Property<Boolean> muteState;
        Property<Boolean>[] muteStates;

        public MuteControl(final Context context) {
            super(context, "");
            setAlignment(Alignment.CENTER);
            // The text colour is taken from the background colour of the stylesheet's enabled mute
            // button rule.
            setTextColor(
                    ColorUtils.parseColor(sharedEffects.stylesheet.find("button mute enabled").get("background-color")));
        }
        @Override
        public final void dispose() {
            if(muteState != null) {
                muteState.removeListener(listener);
                // Cleared so that a second dispose skips the removal.
                muteState = null;
            }
            super.dispose();
        }
        // Shows "M1 M2 ..." for several active mute groups, or the group's name for a single one
        final void refreshLabel() {
            super.dispose();
            final List<Integer> indexes = new ArrayList<>();
            final MuteGroup[] groups;
            // Without console mute groups the text is cleared before muteStates is read.
            if((groups = console.muteGroups) == null) {
                setText("");
                return;
            }
            // Collects the 0-based positions of active groups. The same positions index
            // console.muteGroups, so both arrays must line up.
            for(int i = 0; i < muteStates.length; i++)
                if(muteStates[i].getValue())
                    indexes.add(i);
            if(indexes.isEmpty()) {
                setText("");
                return;
            }
            if(indexes.size() > 1) {
                final StringBuilder builder = new StringBuilder();
                // Example: active positions 0 and 2 give the text M1 M3 with a trailing space.
                for(final int index : indexes)
                    builder.append('M').append(index + 1).append(' ');
                setText(builder.toString());
                return;
            }
            // A single active group shows its mute label value; for example, active position 1
            // reads groups[1].
            setText(groups[indexes.get(0)].
                    muteLabel.getValue());
        }

        final class MuteListener implements DataListener {
            @Override
            public final void dataChanged(final Object newValue, final Object origin) {
                refreshLabel();
            }
        }
    }
}
