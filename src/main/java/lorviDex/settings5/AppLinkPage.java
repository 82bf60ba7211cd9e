/*
 * Settings page for linking several app instances: a General section of options stored in the
 * "appLink" config group, plus an "Online apps" table of the peers the sync client knows. initView
 * takes the sync client from MainFrame, builds AppLinkOptions once, registers it as the client's
 * peer listener and installs the page as the sync callback. onResume saves settings through
 * AppPage, disposes the view and detaches the callback. Peer add, remove and update events edit
 * the device list directly, while a successful sync rebuilds the whole table.
 */
package lorviDex.settings5;

import lorviDex.devson.DevsonObject;
import lorviDex.popup.Dialog;
import lorviDex.app3.MainFrame;
import lorviDex.lists.ArrayObservableList;
import lorviDex.page.PageContext;
import lorviDex.net2.NetworkException;
import lorviDex.notify.NoticeDispatch;
import lorviDex.observable.ObservableList;
import lorviDex.option.CheckOption;
import lorviDex.option.OptionPanel;
import lorviDex.option.TextOption;
import lorviDex.panels.OptionsBase;
import lorviDex.panels.PanelView;
import lorviDex.rows.AbstractRowModel;
import lorviDex.rows.Row;
import lorviDex.sync2.RemotePeer;
import lorviDex.sync2.SyncClient;
import lorviDex.sync2.SyncListener;
import lorviDex.table.Column;
import lorviDex.table.ListView;
import lorviDex.table.TableView;
import lorviDex.task.DeferredAction;
import lorviDex.app.Context;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class AppLinkPage extends AppPage implements SyncClient.SyncCallback, ClickListener {
    /**
     * Built on the first initView and dropped in onResume, so the next initView builds a fresh
     * panel and option set.
     */
    private PanelView<AppLinkOptions> list;
    private AppLinkOptions options;
    private SyncClient<?> linkService;

    public AppLinkPage(PageContext context) {
        // 56 is the id that BaseSettingsPage.tabs gives the "App-Link" tab.
        super(context, 56);
    }

    @Override
    public final void initView() {
        this.linkService = ((MainFrame) service).presenter;
        // Without a sync client the page reports and closes before AppPage.initView reads any
        // config, so modelConfig stays null and AppPage.onResume later skips loadSettings.
        if(null == linkService) {
            NoticeDispatch.report(context, "Only available in 'No restrictions' mode", 1);
            context.close();

            return;
        }

        super.initView();
        context.setSubtitle("App Link");
        // The options are registered as a peer listener and filled only when a new panel is
        // created, whereas the callback below is set on every initView.
        if(null == list) {
            this.options = new AppLinkOptions(context, config, this);
            options.link = linkService;
            linkService.addListener(options);
            options.refreshEntries();

            this.list = new PanelView<>(context, options);
        }

        // Routes onSuccess and onError to this page until onResume clears it.
        linkService.callback = this;

        context.setContent(list);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // super.onResume runs first, so settings are written back while the options still exist;
        // the panel is then disposed and nulled so that initView rebuilds it.
        if(null != list) {
            list.dispose();
            list = null;
        }

        if(null != linkService) {
            linkService.callback = null;
        }
    }

    @Override
    public final void onClick(int ID) {
        loadSettings();
    }

    @Override
    public final void onSuccess() {
        options.refreshEntries();
    }

    @Override
    public final void onError(NetworkException e) {
        Dialog.create(context, "App-Link error", e.getMessage()).buildMenu();
    }

    static final class AppLinkOptions extends OptionsBase implements SyncListener {
        private final OptionPanel onlineHeader;
        /**
         * Holds the Name, Group, Console and Time columns and is visible only while the client's
         * UDP link is running.
         */
        private final ListView<Row<RemotePeer>> devicesTable = new TableView<>(ctx);
        /**
         * Local copy of the peers, bound to the row formatter; the listener callbacks below edit
         * it in place between refreshes.
         */
        private final ObservableList<RemotePeer> devices = new ArrayObservableList<>();

        SyncClient<?> link;

        AppLinkOptions(Context context, DevsonObject config, AppLinkPage page) {
            super(context, GeneralPage.tabs);

            DevsonObject appLinkConfig = config.getGroup("appLink");

            addOption(new OptionPanel(context, "General"));
            CheckOption enableOption = new CheckOption(context, "enable", appLinkConfig);
            enableOption.onChange = page;
            enableOption.proOnly = true;
            addOption(enableOption
                    .setTitle("Enable").setHelpText("Enable the app link feature, allowing multiple app instances to communicate with each other.\nConsumes more battery.")
            );
            addOption(new TextOption(context, "name", appLinkConfig, "")
                    .setTitle("Device name").setHelpText("Name of the device. Used for easier identification")
            );
            addOption(new TextOption(context, "group", appLinkConfig, "")
                    .setTitle("Group name").setHelpText("Name of the group.\nAll apps in the same group using the same console communicate with each other.")
            );
            addOption(new CheckOption(context, "sendChSelect", appLinkConfig)
                    .setTitle("Send channel select").setHelpText("Sends the currently selected channel"));
            addOption(new CheckOption(context, "sendSof", appLinkConfig)
                    .setTitle("Send sends on fader").setHelpText("Sends the currently selected sends on fader mix"));

            addOption(onlineHeader = new OptionPanel(context, "Online apps"));
            addOption(devicesTable);
            // Full width (-1) and four row heights tall.
            devicesTable.setSize(-1, Metrics.rowHeight * 4);
            devicesTable.setColumns(
                    new Column("Name", false, 1f),
                    new Column("Group", false, 1f),
                    new Column("Console", false, .6f),
                    new Column("Time", false, 1f));
        }

        public final void refreshEntries() {
            // The body runs when the DeferredAction is scheduled; if the UDP link is not running,
            // the header and table are hidden and the device list is left as it was.
            new DeferredAction(() -> {
                if (!link.udpLink.running) {
                    onlineHeader.setVisible(false);
                    devicesTable.setVisible(false);

                    return;
                }

                onlineHeader.setVisible(true);
                devicesTable.setVisible(true);

                devicesTable.clearRows();
                devices.clear();
                // The peers are copied while holding the lock on link.peers, so the copy is not
                // taken halfway through an update by code that locks the same object; a new
                // formatter bound to the fresh copy then replaces the table model.
                synchronized (link.peers) {
                    devices.addAll(link.peers);
                }
                AppLinkRowFormatter formatter = new AppLinkRowFormatter();
                formatter.bindSource(devices);
                devicesTable.setModel(formatter);

                // Lays the panel out again, since the visibility of the header and table may have
                // changed.
                refreshLayout();
            }).schedule();
        }

        @Override
        public final void release() {
            super.release();

            // Undoes the addListener call made in AppLinkPage.initView.
            link.removeListener(this);
        }

        @Override
        public final void onPeerAdded(RemotePeer peer) {
            devices.add(peer);
        }

        @Override
        public final void onPeerRemoved(RemotePeer peer) {
            devices.remove(peer);
        }

        @Override
        public final void onPeerUpdated(RemotePeer peer) {
            // Replaces only the first entry that equals the peer; if no entry is equal, the update
            // is dropped rather than added.
            for(int i = 0;i < devices.size();i++) {
                if(devices.get(i).equals(peer)) {
                    devices.set(i, peer);
                    break;
                }
            }
        }
    }

    private static final class AppLinkRowFormatter extends AbstractRowModel {
        /**
         * Each refresh creates its own formatter, so this SimpleDateFormat is never shared between
         * tables; Locale.US keeps the digits ASCII.
         */
        private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);

        @Override
        public final Row toRow(Object rec) {
            // The peer comes first as the row's record, followed by id, label, group and lastSeen;
            // new Date reads lastSeen as milliseconds since the epoch, and it prints in the
            // default time zone as a 24-hour HH:mm:ss time.
            RemotePeer item = (RemotePeer) rec;

            return newRow(
                    item,
                    item.id,
                    item.label,
                    item.group,
                    timeFormat.format(new Date(item.lastSeen))
            );
        }
    }
}
