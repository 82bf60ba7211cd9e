/*
 * Popup that lets the user pick which mix feeds the front side and which feeds the surround side
 * of surround panning, plus an enable switch. The constructor collects every channel of each bus
 * that has sources into busOptions, binds one selector per side to an index property, and
 * preselects the stored addresses. Apply converts the two chosen indices back into ChannelAddress
 * values, replaces settings.surroundPan, notifies listeners and closes. The layout is rebuilt on
 * every layoutContent call from the same child widgets.
 */
package lorviDex.mixer.panel;

import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.app.Context;
import lorviDex.data.DataAdapter;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.usersettings.MixerSettings;
import lorviDex.observe.Property;
import lorviDex.selector.DefaultSelector;
import lorviDex.address.ChannelAddress;
import lorviDex.popup.AbstractPopup;
import lorviDex.routing.BusRouteConfig;
import lorviDex.routes.RouteSpec;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.BindableButton;
import lorviDex.widget3.Button;
import lorviDex.base.Grouper;

import java.util.ArrayList;
import java.util.List;

import org.dranevik.mixingstation.core.data.console.surround.SurroundPanSettings;

/**
 * Popup to configure the front and surround mix used for surround panning.
 */
public final class SurroundPanSetup extends AbstractPopup {

    private final TextLabel stereoWarning =
            new TextLabel(game, "Requires stereo or linked mixes");
    /**
     * Index 0 is the front side and index 1 the surround side, both here and in the parallel
     * arrays below.
     */
    private final TextLabel[] panControls;
    private final DefaultSelector[] panEditors;
    private final BindableButton enableToggle;
    private final Button applyButton;

    private final ConsoleBase<?> source;
    private final MixerSettings settings;

    /**
     * The selected position in busOptions for each side; it starts at 0, the first option.
     */
    private final Property<Integer>[] selectedIndices;
    private final Property<Boolean> enabled = DataAdapter.ofValue(false);

    /**
     * Choices shared by both selectors, in bus-list order, with each bus expanded into its
     * channels.
     */
    private final ChoiceOption<Channel>[] busOptions;

    @SuppressWarnings("unchecked")
    public SurroundPanSetup(Context context, ConsoleBase<?> source) {
        super(context);
        this.enableToggle = new BindableButton(game, "Enable");
        this.applyButton = new Button(game, "Apply", 0);
        setTitle("Surround Pan Setup");
        this.source = source;
        this.settings = new Grouper(context).mainFrame.device;

        // Label and editor for the front and the surround mix
        String[] panLabels = {"Front Mix", "Surround Mix"};
        panControls = new TextLabel[panLabels.length];
        panEditors = new DefaultSelector[panLabels.length];
        selectedIndices = new Property[panLabels.length];
        for (int i = 0; i < panLabels.length; i++) {
            panControls[i] = new TextLabel(context, panLabels[i], Alignment.RIGHT);
            addChild(panControls[i]);
            panEditors[i] = new DefaultSelector(context, panLabels[i]);
            addChild(panEditors[i]);
            selectedIndices[i] = DataAdapter.ofValue(0);
        }

        List<ChoiceOption<Channel>> options = new ArrayList<>();
        for (BusRouteConfig route : source.model.getBuses()) {
            // Buses with no sources are left out of the choices.
            if (!route.sources.isEmpty()) {
                for (Channel member : source.createPresenter(route)) {
                    options.add(ChoiceOption.of(member));
                }
            }
        }
        busOptions = options.toArray(new ChoiceOption[0]);

        // Load existing configuration
        enabled.setValue(settings.surroundPan.enabled, this);
        // The order must match panLabels: front first, then back for the surround side.
        ChannelAddress[] sources = {settings.surroundPan.front, settings.surroundPan.back};
        for (int i = 0; i < sources.length; i++) {
            ChannelAddress panSource = sources[i];
            // A missing stored address keeps the default index 0.
            if (panSource != null) {
                int busIndex = findBusIndex(panSource);
                selectedIndices[i].setValue(busIndex, this);
            }
            panEditors[i].bindChoices(selectedIndices[i], busOptions, source);
        }

        enableToggle.bindValue(enabled);
        applyButton.clickHandler = this::applySettings;
        addChild(applyButton);
        addChild(enableToggle);
        addChild(stereoWarning);
    }

    /**
     * Maps a stored address to its position in busOptions. Matching is by object identity, so the
     * resolved Channel must be the same instance that was placed in busOptions. An unresolvable
     * address, or no match, yields 0, the first option.
     */
    private int findBusIndex(ChannelAddress panSource) {
        RouteSpec<?> routes = source.model.config;
        try {
            Channel resolved = panSource.resolve(routes, source);
            for (int i = 0; i < busOptions.length; i++) {
                if (busOptions[i].label == resolved) {
                    return i;
                }
            }
        } catch (ChannelAddress.TypeNotAvailableException | ChannelAddress.ChannelNotAvailableException ignored) {
        }
        return 0;
    }

    /**
     * Builds a fresh SurroundPanSettings rather than editing the stored one, so the listeners
     * notified below see a replaced object. For example, selections 2 and 0 store the route
     * indexes of busOptions[2] and busOptions[0] as front and back.
     */
    private void applySettings(int btn) {
        Channel[] buses = new Channel[selectedIndices.length];

        for (int i = 0; i < selectedIndices.length; i++) {
            buses[i] = busOptions[selectedIndices[i].getValue()].label;
        }

        RouteSpec<?> routes = source.model.config;
        SurroundPanSettings newSettings = new SurroundPanSettings();
        newSettings.enabled = enabled.getValue();
        // Addresses are rebuilt from each channel's route index, which is the form findBusIndex
        // resolves the next time the popup opens.
        newSettings.front = ChannelAddress.of(routes, buses[0].routeInfo.index);
        newSettings.back = ChannelAddress.of(routes, buses[1].routeInfo.index);
        settings.surroundPan = newSettings;
        settings.notifyChanged();

        close();
    }

    /**
     * Builds a vertical stack: the enable toggle, then one row per side with its label and a
     * selector two Metrics.h wide, then the warning. The stack fills the center of a dock whose
     * bottom holds the apply button, and the dock takes the given bounds.
     */
    @Override
    public final void layoutContent(float left, float top, float width, float height) {
        DockLayout grid = new DockLayout(Metrics.unit);
        LinearLayout stack = new FlexLayout(0, Metrics.unit);
        stack.addChild(enableToggle);

        for (int i = 0; i < panControls.length; i++) {
            LinearLayout panLayout = new RowLayout(0, Metrics.unit);
            panLayout.addChild(panControls[i]);
            panEditors[i].setWidth(Metrics.h * 2);
            panLayout.addChild(panEditors[i]);
            stack.addChild(panLayout.getLayout());
        }
        stereoWarning.setWidth(Metrics.h * 3);
        stack.addChild(stereoWarning);

        grid.center = stack.getLayout();

        applyButton.setWidth(Metrics.h * 2);
        grid.setBottomChild(applyButton);
        grid.getLayout().setBounds(left, top, width, height);
    }

}
