package lorviDex.ganging;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.channel5.Channel;
import lorviDex.data.DataAdapter;
import lorviDex.gangs.GangConfig;
import lorviDex.layout8.FlowLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.label2.TextLabel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Views of a channel gang.
 */
public final class GangView {

    /**
     * Holds nested views only; never instantiated.
     */
    private GangView() {
    }

    /**
     * Edits a gang's settings: one button per channel of the console and one per parameter scope
     * of the defaults, each on while the gang holds it. Changes go to the gang's settings at once.
     */
    public static final class GangEditor extends BaseWidget {
        /** The settings edited and the defaults they reset to. */
        public final Model model = new Model();
        private final ConsoleBase<?> console;
        private final TextLabel channelTitle;
        private final TextLabel scopeTitle;
        private final List<BindableButton> channelButtons = new ArrayList<>();
        private final List<BindableButton> scopeButtons = new ArrayList<>();

        public GangEditor(Context context, ConsoleBase<?> console) {
            super(context);
            this.console = console;
            channelTitle = new TextLabel(context, "Channels");
            scopeTitle = new TextLabel(context, "Parameters");
            addChild(channelTitle);
            addChild(scopeTitle);
        }

        /** Edits the settings; reset goes back to the defaults. */
        public void setup(GangConfig config, GangConfig defaults) {
            model.config = config;
            model.defaults = defaults;
            rebuild();
        }

        private void rebuild() {
            // Old buttons go before new ones are made, so each rebuild leaves exactly one button
            // per member.
            removeChildren(channelButtons);
            removeChildren(scopeButtons);
            channelButtons.clear();
            scopeButtons.clear();
            // With no settings bound the editor is left with only its two titles.
            if (model.config == null) {
                return;
            }
            // A console without a channel array gives an empty row instead of a failure.
            Channel[] channels = console.channels == null ? new Channel[0] : console.channels;
            for (int i = 0; i < channels.length; i++) {
                // Hidden channels get no button, but the id stays the channel's index in the full
                // array, so ids do not shift.
                if (channels[i].isVisible()) {
                    channelButtons.add(memberButton(channels[i].toString(), model.config.channelIds, i));
                }
            }
            // Scope buttons follow the defaults' scopes, not the edited ones; a scope only in the
            // edited settings gets no button.
            for (Integer scope : model.defaults.scopeIds) {
                scopeButtons.add(memberButton("Scope " + scope, model.config.scopeIds, scope));
            }
            // Lays out only once the editor has a width.
            if (width > 0.0f) {
                layout();
            }
        }

        /** A button that is on while the id is in the list, and adds or removes it when pressed. */
        private BindableButton memberButton(String name, List<Integer> ids, int id) {
            BindableButton button = new BindableButton(context, name);
            // The state starts from the list but is not refreshed by later list changes; a rebuild
            // picks them up.
            DataAdapter<Boolean> member = DataAdapter.ofValue(ids.contains(id));
            member.addListener((on, origin) -> {
                // Removes the boxed value, not the index at that position, and always first, so
                // the id appears at most once.
                ids.remove(Integer.valueOf(id));
                if (Boolean.TRUE.equals(on)) {
                    ids.add(id);
                }
            });
            button.bindValue(member);
            addChild(button);
            return button;
        }

        @Override
        public LayoutItem buildLayout() {
            LinearLayout column = new FlexLayout(0, Metrics.gap);
            column.add(channelTitle);
            column.add(flow(channelButtons));
            column.add(scopeTitle);
            column.add(flow(scopeButtons));
            return column.build();
        }

        private static LayoutItem flow(List<BindableButton> buttons) {
            FlowLayout flow = new FlowLayout();
            flow.itemSpacing = Metrics.gap;
            for (BindableButton button : buttons) {
                flow.addChild(button);
            }
            return flow.getLayout();
        }

        /** The gang settings edited and the defaults they reset to. */
        public final class Model {
            GangConfig config;
            GangConfig defaults;

            /** Puts the defaults' mode, channels and scopes into the edited settings. */
            public void reset() {
                if (config == null || defaults == null) {
                    return;
                }
                // Contents are copied rather than the lists shared, so later edits never reach the
                // defaults; the rebuild then shows them.
                config.mode = defaults.mode;
                config.channelIds.clear();
                config.channelIds.addAll(defaults.channelIds);
                config.scopeIds.clear();
                config.scopeIds.addAll(defaults.scopeIds);
                rebuild();
            }
        }
    }
}
