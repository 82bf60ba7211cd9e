/*
 * Toolbar of analyzer controls (averaging selector, mode toggle, RTA panel, pre/post button and
 * offset toggle) bound to the console of the session's data source. The constructor subscribes an
 * RtaBinding to the session's analyzer value and keeps the matching unsubscribe in unbind, which
 * dispose runs. Averaging lives in the smoothing adapter: every change is pushed to the spectrum's
 * hold count, and dispose writes the last value back to the device settings.
 */
package lorviDex.rta3;

import lorviDex.analyzer.RtaBinding;
import lorviDex.rta.RtaState;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.observe.DataListener;
import lorviDex.base.BaseWidget;
import lorviDex.base.Grouper;
import lorviDex.selector.DefaultSelector;
import lorviDex.usersettings.MixerSettings;
import lorviDex.knobs.BodyWidget;
import lorviDex.ui3.Metrics;
import lorviDex.data.DataAdapter;

public final class RtaView extends BaseWidget implements DataListener {

    private final RtaSpectrum spectrum;
    private final MixerSettings settings;

    public final TextLabel averaging = new TextLabel(game, "Averaging");
    public final DefaultSelector averagingControl = new DefaultSelector(game);
    public final BodyWidget rtaModeToggle = new BodyWidget(game);
    public final RtaPanel rtaPanel = new RtaPanel(game);
    public final BodyWidget spectrumToggle = new BodyWidget(game);
    public final BindableButton post = new BindableButton(game, "Post");

    /**
     * The current averaging window; it starts at 1 and is overwritten from settings in the
     * constructor and on every applyData.
     */
    private final DataAdapter<Integer> smoothing = DataAdapter.ofValue(1);

    /** Detaches the binding's listener from the session's analyzer value. */
    private Runnable unbind;

    public RtaView(Context context, RtaSpectrum spectrum) {
        super(context);
        Grouper session = new Grouper(context);
        this.settings = session.mainFrame.device;
        this.spectrum = spectrum;
        // Set before the listener is added, so this first value is not pushed to the spectrum;
        // applyData pushes it.
        smoothing.setValue(settings.rtaAveraging, null);
        averagingControl.setTitle(averaging.getText());
        smoothing.addListener(this);
        addChild(spectrumToggle);
        addChild(averaging);
        addChild(averagingControl);
        addChild(rtaPanel);
        addChild(post);
        addChild(rtaModeToggle);

        var data = new RtaBinding(session.session.dataSource);
        var prop = session.session.rta.value;
        data.valueSource = prop;
        prop.addListener(data.valueListener);
        unbind = () -> prop.removeListener(data.valueListener);
        applyData(data);
    }

    /** Shows the console of the binding's data source, and again each time the binding's value changes. */
    public final void applyData(RtaBinding data) {
        data.view = this::applyData;
        applyData(data.dataSource.getConsole());
    }

    public final void applyData(ConsoleBase<?> data) {
        var rta = data.rta;
        // A console without an analyzer hides the whole toolbar and leaves earlier bindings as
        // they were.
        if (rta == null) {
            visible = false;
            return;
        }
        spectrumToggle.bind(settings.rtaOffset);
        post.bindValue(rta.prePostValue);
        rtaPanel.applyData(data);
        rtaModeToggle.bind(rta.rtaModeValue);
        smoothing.setValue(settings.rtaAveraging, null);
        averagingControl.bindSelection(smoothing, RtaState.createDefault());
        // Pushes the averaging to the spectrum directly rather than relying on a change
        // notification from setValue.
        sendValue(smoothing.getValue());
        visible = true;
    }

    @Override public final void dispose() {
        super.dispose();
        // Stops further binding updates, then saves the averaging to the device settings so the
        // next view starts from it.
        unbind.run();
        settings.rtaAveraging = smoothing.getValue();
    }

    @Override public final LayoutItem createLayout() {
        var layout = new FlexLayout(0, Metrics.spacing);
        layout.addChild(averaging);
        layout.addChild(averagingControl);
        layout.addChild(rtaModeToggle);
        layout.addChild(rtaPanel);
        layout.addChild(post);
        layout.addChild(spectrumToggle);
        layout.build();
        return layout;
    }

    private void sendValue(Integer count) {
        // When spectrum is null, the averaging is kept only in the adapter and the settings.
        if (spectrum != null) {
            spectrum.setHoldCount(count);
        }
    }

    @Override
    public final void dataChanged(Object value, Object sender) {
        // Runs on each change of the smoothing adapter.
        sendValue((Integer) value);
    }
}
