/*
 * A label in a channel strip that names the DCA groups the channel belongs to. Each renderer
 * update drops the listener from the previously watched signal and hides the label when the
 * channel has no link or no DCA targets. Otherwise it listens to the link's DCA signal and redraws
 * at once. A redraw reads every group's target property. It shows nothing for no groups, a list
 * such as "D2 D5 " for several, or the single group channel's name while listening to its color.
 */
package lorviDex.channel;

import java.util.ArrayList;
import java.util.List;

import lorviDex.theme.Color2;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.app.Context;
import lorviDex.strip.LayoutItem;
import lorviDex.channel5.Channel;
import lorviDex.routing.BusRouteConfig;
import lorviDex.prefs.SettingsView;
import lorviDex.slot.SlotState;
import lorviDex.widget3.StateController;
import lorviDex.channel.Renderer;
import lorviDex.strip.StripItem;
import lorviDex.ui3.Metrics;
import lorviDex.label2.ValueLabel;

public final class GroupSelectorView extends StripItem<GroupSelectorView.GroupSelectorModel> {

    public GroupSelectorView(LayoutItem preset) {
        super(preset);

        preset.height = Metrics.buttonHeight / Metrics.scale;
    }

    @Override
    public final Renderer<GroupSelectorModel> createRenderer
            (Context model, SettingsView common, ConsoleBase<?> console, StateController canvas) {

        GroupSelectorModel target = new GroupSelectorModel(model);

        return new GroupSelectorRenderer(target, this);
    }

    static final class GroupSelectorRenderer extends Renderer<GroupSelectorModel> {

        public GroupSelectorRenderer(GroupSelectorModel target, GroupSelectorView renderer) {
            super(target, renderer);
        }

        @Override
        public final void update(Channel channel, SlotState canvas, int index, ConsoleBase<?> console) {

            GroupSelectorModel target = this.target;

            // refreshLabel needs the console later to look up the DCA bus and its channels.
            target.source = console;

            // Detaches from the signal watched for the previous channel, so a reused renderer
            // stops reacting to it.
            if (target.gateState != null) {
                target.gateState.removeListener(target.changeListener);
                target.gateState = null;
            }

            if (channel.link == null) {
                target.setVisible(false);

                return;
            }

            if (!channel.link.hasDcaTargets()) {
                target.setVisible(false);

                return;
            }

            target.gateStates = channel.link.dcaTargets;
            target.gateState = channel.link.getDcaSignal();
            // The listener is added on every update, after being removed from the previously
            // stored property.
            target.gateState.addListener(target.changeListener);

            // The listener is called directly with the current value, so the label is right
            // without waiting for a change. ChangeListener ignores both arguments.
            DataListener<Boolean> listener = target.changeListener;
            Boolean value = target.gateState.getValue();
            listener.dataChanged(value, value);

            target.setVisible(true);
        }
    }

    public static final class GroupSelectorModel extends ValueLabel {

        ConsoleBase<?> source;
        Property<Boolean>[] gateStates;
        Property<Boolean> gateState;
        final ChangeListener changeListener = new ChangeListener();

        public GroupSelectorModel(Context context) {
            super(context, "");

            setTextColor(Color2.TEXT);
        }

        @Override
        public final void dispose() {
            if (gateState != null) {
                gateState.removeListener(changeListener);
                gateState = null;
            }

            super.dispose();
        }

        /**
         * Shows the name of the single active group, or the numbers of all active groups when several are active.
         */
        final void refreshLabel() {
            // This calls the label's own dispose, not this class's override, so the signal
            // listener stays attached while the text is rebuilt.
            super.dispose();

            List<Integer> active = new ArrayList<>();

            // The loop runs up to the bus count, so gateStates must hold at least model.count
            // entries.
            final BusRouteConfig model = source.model.dcaBus;

            for (int i = 0; i < model.count; i++) {

                if (gateStates[i].getValue()) {
                    active.add(i);
                }
            }

            if (active.isEmpty()) {
                super.setText("");

                addListener((Property) null);

                return;
            }

            if (active.size() > 1) {
                StringBuilder b = new StringBuilder();

                // For example, active groups 1 and 4 (zero-based) give the text "D2 D5 ", with a
                // trailing space.
                for (int i : active) b.append('D')
                        .append(i + 1).append(' ');

                super.setText(b.toString());

                addListener((Property) null);

                return;
            }

            // A single active group names the channel at the bus offset plus its index. For
            // example, offset 40 and group 2 read channels[42]. That channel's name is shown and
            // its color property is listened to.
            Channel target = source.channels[model.offset + active.get(0)];

            setText(target.config.name.getValue());
            addListener(target.config.color);
        }

        @Override
        public final void setText(String text) {
            super.setText(text);
        }

        final class ChangeListener implements DataListener<Boolean> {

            @Override
            public final void dataChanged(Boolean newValue, Object origin) {

                refreshLabel();
            }
        }
    }
}
