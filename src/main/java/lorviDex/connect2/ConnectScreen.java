/*
 * Connects to the mixer behind the selected processor, lists the consoles the connector finds, and
 * turns connection callbacks into status text and dialogs. onEnter registers this screen with the
 * state machine and points the presenter at the connector's observable model list. It then starts
 * a ConnectTask on a background executor when the state machine is IDLE, or asks the state machine
 * to resend its state when a connection is already running. Each ConnectTask queues a save of the
 * mixer history and then searches, reconnects or connects directly. A row's Connect button starts
 * a ConnectTask for that device, and the connecting flag ignores further clicks until the back
 * handling clears it. The back handling and release both unregister the listener; the back
 * handling also sends the connector idle.
 */
package lorviDex.connect2;

import lorviDex.task.DeferredAction;
import lorviDex.theme.Color2;
import lorviDex.base.BaseWidget;
import lorviDex.host.AppContext.Executors;
import lorviDex.prefs.MixerInfo;
import lorviDex.app.Context;
import lorviDex.device.DeviceInfo;
import lorviDex.labels.LabelWidget;
import lorviDex.app3.MainFrame;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.AlignBox;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.SplitLayout;
import lorviDex.list.ListPresenter;
import lorviDex.mixer8.FirmwareTooOldException;
import lorviDex.mixer8.Mixer;
import lorviDex.mixer8.ModelUnsupportedException;
import lorviDex.net2.NetworkException;
import lorviDex.connection2.ConnectionEvent;
import lorviDex.connection2.ConnectionListener;
import lorviDex.connection2.TopState;
import lorviDex.connection2.EventTransition;
import lorviDex.connection2.ServerConnection;
import lorviDex.connection2.StateMachine;
import lorviDex.notify.NoticeDispatch;
import lorviDex.observable.ObservableList;
import lorviDex.observe.ListListener;
import lorviDex.page.PageContext;
import lorviDex.ping.InterfaceInfo;
import lorviDex.ping.NetUtil;
import lorviDex.popup.Dialog;
import lorviDex.popup.MessagePopup;
import lorviDex.processor.ProcessorBase;
import lorviDex.routing.RoutingHost;
import lorviDex.settings5.ConfigScreen;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.Button;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

public final class ConnectScreen  extends ConfigScreen implements
        ServerConnection.ConnectionCallback, ConnectionListener,
        ClickListener {

    /**
     * Created on the first onEnter and reused on later entries; release disposes it.
     */
    private DeviceListPresenter presenter;

    public ConnectScreen(PageContext context, MixerInfo options) {
        super(context, 3, options);
    }

    @Override
    public final int getMode() {
        return 0;
    }

    @Override
    public final boolean isSticky() {
        return false;
    }

    /**
     * Set by onClick just before a device connection task starts and cleared in
     * onBackPressedHandled; while it is true, row clicks are ignored.
     */
    private boolean connecting = false;

    @Override
    public final void onEnter() {

        // Registration comes first so transitions are seen from the start; release and
        // onBackPressedHandled remove the listener.
        StateMachine stateMachine = ((MainFrame) service).stateMachine;
        stateMachine.addListener(this);

        ProcessorBase processor = ((RoutingHost) host).selectedProcessor;
        // Without a selected processor there is nothing to connect to, so the screen returns to
        // the previous page.
        if (processor == null) {
            context.goBack();
            return;
        }

        context.setTitle(processor.engine.name);

        if (presenter == null) {
            presenter = new DeviceListPresenter(context, this);
        }

        DeviceListPresenter pres = presenter;
        // The presenter both holds and listens to the connector's model list, so each console
        // inserted there adds a row through onInserted; dispose removes this listener again.
        ObservableList<DeviceInfo> consoles = ((MainFrame) service).connector.models;
        pres.consoles = consoles;
        consoles.addListener(pres);

        context.addView(presenter);

        // Kick connection process if it is not running yet
        if (stateMachine.state.state == TopState.IDLE) {
            // This task gets the processor as mixer and no device, so run picks discovery or a
            // direct connection from config.
            Executors.background().execute(new ConnectTask(processor));
        } else {
            // A connection is already in progress
            stateMachine.sendState(this);
        }
    }

    /**
     * Called from StateMachine.
     */
    @Override
    public final void onTransition(EventTransition transition, Object arg) {
        // The state is read from the state machine, not from the transition argument. The page
        // status always gets the state label, but only the CONNECTING state also updates the
        // presenter, and its showMessage replaces the device rows with the message.
        ConnectionEvent properties = ((MainFrame) service).stateMachine.state;
        // update status
        context.setStatus(properties.state.getLabel());
        // progress indicators
        if (properties.state == TopState.CONNECTING) {
            presenter.setStatus(properties.state.getLabel());
            presenter.showMessage(properties.getMessage());
        }
    }

    /**
     * Besides the back key, the "No" and "Ok"/"On" dialog buttons call this to end the connection
     * attempt. It shows a progress popup only when none is open, sends the connector idle,
     * re-enables row clicks and returns true to consume the back press.
     */
    @Override
    public final boolean onBackPressedHandled() {
        ((MainFrame) service).stateMachine.removeListener(this);

        // show connect progress
        if (progressDialog == null) {
            progressDialog = new MessagePopup(context);
            progressDialog.setTitle("Working...");
            progressDialog.setLabelText("Please wait");
            progressDialog.setSliderEnabled(true);
            // Clearing the field on close lets a later back press build a fresh popup instead of
            // reusing a closed one.
            progressDialog.setCloseListener((value) -> progressDialog = null);
            progressDialog.setMenuEnabled(false);
            progressDialog.buildMenu();
        }

        ((MainFrame) service).connector.goIdle();
        connecting = false;
        return true;
    }

    /**
     * Only disposes the presenter when one was built, that is, when onEnter got past the processor
     * check.
     */
    @Override
    public final void release() {
        ((MainFrame) service).stateMachine.removeListener(this);
        if (presenter != null) {
            presenter.dispose();
        }
    }

    /**
     * Stores the settings, then connects to the given device or searches for the mixer.
     */
    final class ConnectTask implements Runnable {

        /**
         * Exactly one of mixer and device is set, depending on the constructor used: the processor
         * constructor is used at entry, the device one by row clicks.
         */
        final Mixer mixer;
        final DeviceInfo device;

        ConnectTask(ProcessorBase processor) {
            mixer = processor;
            device = null;
        }

        public ConnectTask(DeviceInfo device) {
            mixer = null;
            this.device = device;
        }

        /**
         * The history update and settings save are handed to the service queue, and the connection
         * is attempted right after. A failed save only produces a notice and does not stop the
         * connection.
         */
        @Override
        public final void run() {

            ((MainFrame) service).queue.enqueue(() -> {

                ((MainFrame) service).globalSettings.mixerHistory.addOrMove(config);
                try {
                    ((MainFrame) service).globalSettings.save(
                            ((MainFrame) service).fileStore.getStorage());
                } catch (IOException e) {
                    NoticeDispatch.report(context, "Could not save settings: " + e.getMessage(), 0);
                }
            });

            ServerConnection connection = ((MainFrame) service).connector;

            // Examples: device null and hostname null gives a search; device null, hostname set
            // and search false gives a direct connection; a non-null device always takes the
            // direct branch and reconnects to it, whatever config says.
            boolean discover = device == null
                    && (config.hostname == null || config.search);
            if (discover) {
                presenter.setStatus("Searching...");
                try {
                    connection.searchAndConnect(mixer, config, ConnectScreen.this);
                } catch (NetworkException x) {
                    // On a network failure the dialog sends the user back on close, and the return
                    // skips the interface display below.
                    Dialog.create(context, "Failed", x.getMessage())
                            .setOnClose((value) -> {
                                // Back to the previous screen
                                context.goBack();
                            }).buildMenu();
                    return;
                }
            } else {
                // Direct connection
                presenter.setStatus("Connecting...");
                if (device != null) {
                    // Reconnecting to a listed device passes no callback, unlike the two calls
                    // that pass this screen.
                    connection.reconnect(device);
                } else {
                    connection.connectDirect(mixer, config, ConnectScreen.this);
                }
            }

            InterfaceInfo ownInterface;
            try {
                // A missing connection is turned into a SocketException so it shares the catch
                // below, and no address is shown.
                if (connection.connection == null)
                    throw new SocketException();
                ownInterface = connection.connection.interfaceInfo();
                ListPresenter pres = presenter;
                // A null interface means no primary network, which the status line reports as a
                // warning instead of an address.
                if (ownInterface == null) {
                    pres.status.setText("Warning: No primary network found.");
                } else {
                    pres.status.setText("Own IP: " + ownInterface.getAddress());
                }
            } catch (SocketException x) {
                // The own address is only shown as information
            }
        }
    }

    /**
     * With a callback, "Yes" runs it again on a background executor and "No" ends the attempt
     * through the back handling; without one the dialog gets no buttons here and only shows the
     * message.
     */
    @Override
    public void promptRetry(String message, final Runnable callback) {
        Dialog dialog;
        dialog = Dialog.create(ConnectScreen.this.context, "Networking", message);

        dialog.setMenuEnabled(false);
        if (callback != null) {
            dialog.addButton("Yes", (value) -> {
                    Executors.background().execute(callback);
            });

            dialog.addButton("No", (value) -> onBackPressedHandled());
        }

        dialog.buildMenu();
    }

    @Override
    public final void onModelRetry(DeviceInfo device, Runnable runnable) {
        Dialog dialog = Dialog.create(context, "Firmware",
                device.version + "\n" +
                        "This firmware is not supported!\n" +
                        "Continue anyway?");

        dialog.setMenuEnabled(false);
        dialog.addButton("Yes", (value) -> {
                Executors.background().execute(runnable);
        });

        dialog.addButton("No", (value) -> onBackPressedHandled());

        dialog.buildMenu();
    }

    @Override
    public final void onModelFailed(DeviceInfo device, Runnable runnable) {
        Dialog dialog = Dialog.create(context, "Firmware",
                device.version + "\n" +
                        "This firmware is too new!\n" +
                        "Continue anyway?");

        dialog.setMenuEnabled(false);
        dialog.addButton("Yes", (value) -> {
                runnable.run();
        });

        dialog.addButton("No", (value) -> onBackPressedHandled());

        dialog.buildMenu();
    }
    @Override
    public final void onFailure(FirmwareTooOldException error, DeviceInfo device) {

        Dialog dialog = Dialog.create(context, "Firmware mismatch",
                "Firmware " + device.version + " is too old won't work with Mixing Station.\n" +
                        "Please upgrade your mixer firmware.");

        dialog.setMenuEnabled(false);
        dialog.addButton("Ok", (value) -> {
            // Finish connection process
            onBackPressedHandled();
        });

        dialog.buildMenu();
    }

    @Override
    public final void onAbort(ModelUnsupportedException x) {
        Dialog dialog = Dialog.create(context, "Model mismatch", x.getMessage());

        dialog.setMenuEnabled(false);
        dialog.addButton("On", (value) -> {
            // Finish connection process
            onBackPressedHandled();
        });

        dialog.buildMenu();
    }

    @Override
    public void onIoError(IOException e) {
        NoticeDispatch.report(context, e.getMessage(), 0);
    }

    @Override
    public final void onClick(int id) {

        if (connecting)
            return;

        ObservableList<DeviceInfo> consoles = ((MainFrame) service).connector.models;
        // The bounds check and the lookup hold the list's lock together, so the device cannot be
        // removed between them. For example, with two consoles, id 2 is rejected with a notice.
        synchronized (consoles) {
            if (id < 0 || id >= consoles.size()) {
                NoticeDispatch.report(context, "The selected console does not exist anymore", 0);
                return;
            }

            // Set before the task starts so a second click cannot start a parallel connection.
            connecting = true;

            DeviceInfo device = consoles.get(id);
            Executors.background().execute(new ConnectTask(device));
        }
    }

    /**
     * Non-null only while the back-press progress popup is open.
     */
    private MessagePopup progressDialog;

    /**
     * Builds one row per insertion into the console list. Removals and generic events are ignored,
     * and replacements rebind the matching row.
     */
    static final class DeviceListPresenter extends ListPresenter implements ListListener {

        ObservableList<DeviceInfo> consoles;
        private final List<DeviceRow> rows = new ArrayList<>();
        /**
         * Hidden until showMessage makes it visible.
         */
        public final TextLabel titleLabel = new TextLabel(context, "");
        private final ClickListener listener;

        public DeviceListPresenter(Context context, ConnectScreen listener) {
            super(context, null);
            this.listener = listener;
            titleLabel.setVisible(false);
            addChild(titleLabel);
        }

        /**
         * Shows the message in place of the device rows.
         */
        public final void showMessage(String message) {
            // The change is deferred, not applied inside the caller. Removing and clearing the
            // rows leaves only the message visible; later insertions add rows again.
            new DeferredAction(() -> {
                titleLabel.setText(message);
                titleLabel.setVisible(true);
                removeChildren(rows);
                rows.clear();
            }).schedule();
        }

        @Override
        public final void dispose() {
            super.dispose();
            // Relies on consoles having been assigned in onEnter before dispose runs.
            consoles.removeListener(this);
        }

        @Override
        public final LayoutItem createContent() {
            AlignBox box = new AlignBox();
            FlexLayout list = new FlexLayout(0, Metrics.dp);
            list.crossAlign = 1;
            for (DeviceRow row : rows) {
                list.add(row);
            }
            // The row list and the message label share one split, so the message can take the
            // list's place.
            box.child = new SplitLayout(list.build(), titleLabel).build();
            return box.build();
        }

        @Override
        public final void onRemoved(Object item, lorviDex.observe.ObservableList source, int index, int count) {
        }

        @Override
        public final void onEvent(Object item, ObservableList list, int index) {
        }

        @Override
        public final void onSet(Object oldItem, Object newItem, lorviDex.observe.ObservableList source, int index, int count) {
            for (DeviceRow row : rows) {
                // Rows are matched to the replaced item by identity, and the first match is
                // rebound; if no row shows it, nothing changes.
                if (row.console == oldItem) {
                    row.bind((DeviceInfo) newItem);
                    return;
                }
            }
        }

        @Override
        public final void onInserted(Object item, lorviDex.observe.ObservableList source, int index, int count) {
            // The insertion index becomes the row's click id, which onClick later uses to look the
            // device up in the list.
            DeviceRow row = new DeviceRow(context, (DeviceInfo) item, index, listener);
            rows.add(row);
            children.add(row);
            buildLayout();
        }
    }

    public static final class DeviceRow extends BaseWidget {

        public final LabelWidget icon = new LabelWidget(context);
        public final TextLabel nameLabel = new TextLabel(context, "");
        public final TextLabel ipLabel = new TextLabel(context, "");
        public final TextLabel statusLabel = new TextLabel(context, "");
        public final TextLabel portLabel = new TextLabel(context, "");
        public final Button connectButton = new Button(context, "Connect", 0);

        public DeviceInfo console;

        public DeviceRow(Context context,
                         DeviceInfo console,
                         int position,
                         ClickListener listener) {

            super(context);

            // The position is the only link from the button back to the device list.
            connectButton.clickId = position;
            connectButton.clickListener = listener;

            bind(console);

            addChild(icon);

            nameLabel.setStyle(1);
            addChild(nameLabel);
            ipLabel.setStyle(2);
            addChild(ipLabel);
            statusLabel.setTextColor(Color2.DIM);
            statusLabel.setStyle(1);
            addChild(statusLabel);
            portLabel.setTextColor(Color2.DIM);
            portLabel.setStyle(2);

            addChild(portLabel);

            addChild(connectButton);
        }

        /**
         * Reused by onSet to show a replacement device in the same row. A missing name puts the
         * host name in the name label and hides the second label; otherwise the name comes first
         * and the host name second.
         */
        final void bind(DeviceInfo console) {
            this.console = console;
            if (console.name == null) {
                this.nameLabel.setText(console.hostName);
                this.ipLabel.setVisible(false);
            } else {
                this.nameLabel.setText(console.name);
                this.ipLabel.setText(console.hostName);
                this.ipLabel.setVisible(true);
            }
            // The version goes in the dim lower-right label, and the formatted address in the dim
            // lower-left one.
            portLabel.setText(console.version);
            statusLabel.setText(NetUtil.formatAddress(console.address));
        }

        @Override
        public LayoutItem createLayout() {

            FlexLayout root = new FlexLayout(0, Metrics.dp * 20);
            root.crossAlign = 1;

            FlexLayout flexLayout = new FlexLayout(0, Metrics.dp);
            flexLayout.crossAlign = 1;

            this.nameLabel.setWidth(Metrics.cellWidth * 1.5f);
            this.ipLabel.setWidth(Metrics.cellWidth * 1.5f);
            this.statusLabel.setWidth(Metrics.cellWidth * 1.5f);
            this.portLabel.setWidth(Metrics.cellWidth * 1.5f);

            RowLayout stripLayout = new RowLayout(0,Metrics.dp * 10);
            stripLayout.add(nameLabel);
            stripLayout.add(ipLabel);
            flexLayout.add(stripLayout.build());

            stripLayout = new RowLayout(0,Metrics.dp * 10);
            stripLayout.add(statusLabel);
            stripLayout.add(portLabel);
            flexLayout.add(stripLayout.build());
            flexLayout.build();

            stripLayout = new RowLayout(0,Metrics.dp * 10);
            stripLayout.add(flexLayout);
            stripLayout.add(connectButton);
            root.add(stripLayout.build());
            root.build();

            PaddedItem paddedItem = new PaddedItem();
            paddedItem.setPadding(Metrics.dp * 8);
            paddedItem.child = root;

            SplitLayout split = new SplitLayout();
            split.first = icon;
            split.second = paddedItem.build();
            return split.build();
        }
    }
}
