/*
 * Owns the user gangs and a default gang, and switches linking between them as the connection
 * changes. syncPending records whether user gangs are linking. Any change to pendingSync
 * disconnects the default gang. Setting it true also drops every user link and builds the default
 * gang. Setting it false rebuilds the enabled user gangs, but only if they were linking.
 * Connection transitions call applyPending on first connect (when applyOnConnect is set) or on
 * reconnect (when syncing), and call restoreState when a foreground sync starts. save and load
 * copy gang configs and the default scope to and from GangSettings.
 */
package lorviDex.gangs;

import lorviDex.annotations.FieldOption;
import lorviDex.connection2.ConnectReason;
import lorviDex.connection2.ConnectionListener;
import lorviDex.connection2.EventTransition;
import lorviDex.connection2.StateMachine;
import lorviDex.data.DataAdapter;
import lorviDex.migration.MigrationRunner;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.settings4.BaseSettings;
import lorviDex.storage.AppStorage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class GangManager implements ConnectionListener {
    public final ChannelGang defaultGang;
    public final List<ChannelGang> gangs = new ArrayList<ChannelGang>();
    public final Property<Boolean> syncPending;
    public final Property<Boolean> pendingSync;
    public final GangSettings settings;
    public final ConsoleBase<?> host;
    public final StateMachine connection;
    public boolean syncing;
    private boolean suspended;


    public GangManager(ConsoleBase<?> connection, StateMachine newValue) {
        this.syncPending = DataAdapter.ofValue(Boolean.valueOf(false));
        this.pendingSync = DataAdapter.ofValue(Boolean.valueOf(false));
        this.settings = new GangSettings();

        this.host = connection;
        this.connection = newValue;
        // The default gang has index -1, link mode 1 and the default scope ids.
        this.defaultGang = new ChannelGang(-1, connection, new GangConfig());

        GangConfig value;
        (value = this.defaultGang.config).mode = 1;
        value.addDefaultChannels();

        this.pendingSync.addListener((new DataListener() {
            @Override
            public void dataChanged(Object data, Object source) {
                Boolean active = (Boolean) data;
                GangManager self = GangManager.this;
                self.defaultGang.disconnect();
                if (active) {
                    // Records whether user gangs were linking, so that turning the default gang
                    // off later relinks them.
                    self.syncing = self.syncPending.getValue();

                    for (ChannelGang gang : self.gangs) {
                        gang.disconnect();
                    }

                    self.syncPending.setValue(Boolean.FALSE, self);
                    self.defaultGang.rebuild();
                } else if (self.syncing) {
                    for (ChannelGang gang : self.gangs) {
                        if (gang.config.enabled) {
                            gang.rebuild();
                        }
                    }

                    self.syncPending.setValue(Boolean.TRUE, self);
                }
            }
        }));
        newValue.addListener(this);
    }

    @Override
    public final void onTransition(EventTransition transition, Object arg) {
        ConnectReason reason;
        if ((reason = transition.transitionType()) == ConnectReason.FIRST_CONNECT) {
            if (this.settings.applyOnConnect) {
                this.applyPending();
            }
        } else if (reason == ConnectReason.RE_CONNECTED) {
            if (this.syncing) {
                this.applyPending();
            }
        } else if (reason == ConnectReason.FOREGROUND_SYNC_START) {
            // syncing is captured before restoreState clears syncPending.
            this.syncing = this.syncPending.getValue();
            this.restoreState();
        }
    }

    /**
     * When suspended, pendingSync is set instead, which builds the default gang in place of the
     * user gangs. With no gangs, nothing changes.
     */
    private void applyPending() {
        if (this.suspended) {
            this.pendingSync.setValue(Boolean.TRUE, this);
        } else {
            if (this.gangs.isEmpty()) {
                return;
            }

            this.syncPending.setValue(Boolean.TRUE, this);
            this.syncing = true;

            for (ChannelGang gang : this.gangs) {
                if (gang.config.enabled) {
                    gang.rebuild();
                }
            }
        }
    }

    /**
     * Clears syncPending. If pendingSync was on, the manager is marked suspended for the next
     * applyPending and pendingSync is turned off. Every user gang is then disconnected.
     */
    public final void restoreState() {
        this.syncPending.setValue(Boolean.FALSE, this);
        if (this.pendingSync.getValue()) {
            this.suspended = true;
            this.pendingSync.setValue(Boolean.FALSE, this);
        } else {
            this.suspended = false;
        }

        for (ChannelGang gang : this.gangs) {
            gang.disconnect();
        }

    }

    /**
     * syncPending is cleared only once no gang remains enabled.
     */
    public final void disableGang(ChannelGang gang) {
        gang.disconnect();
        gang.config.enabled = false;

        for (ChannelGang other : this.gangs) {
            if (other.config.enabled) {
                return;
            }
        }

        this.syncPending.setValue(Boolean.FALSE, this);
    }

    /**
     * syncPending is set before the gang's links are built.
     */
    public final void enableGang(ChannelGang gang) {
        this.syncPending.setValue(Boolean.TRUE, this);
        gang.config.enabled = true;
        gang.rebuild();
    }

    public final void save(AppStorage storage) throws IOException {
        // The links are replaced with the current gang configs, and the default gang's scope is
        // copied into quickGang.
        this.settings.links.clear();

        for (ChannelGang gang : this.gangs) {
            this.settings.links.add(gang.config);
        }

        this.settings.quickGang.scopeIds.clear();
        this.settings.quickGang.scopeIds.addAll(this.defaultGang.config.scopeIds);
        this.settings.save(storage);
    }

    /**
     * Existing links are stopped before the list is replaced. Each new gang takes its position in
     * the stored list as its index and starts without links.
     */
    public final void load(AppStorage storage) throws IOException {
        for (ChannelGang gang : this.gangs) {
            gang.disconnect();
        }

        this.gangs.clear();
        this.settings.load(storage);

        for (int i = 0; i < this.settings.links.size(); ++i) {
            ChannelGang group = new ChannelGang(i, this.host, (GangConfig) this.settings.links.get(i));
            this.gangs.add(group);
        }

        this.defaultGang.config.scopeIds.clear();
        this.defaultGang.config.scopeIds.addAll(this.settings.quickGang.scopeIds);
    }

    /**
     * Stored in "gangs.json": the gang configs, the default gang's scope and the applyOnConnect
     * flag.
     */
    public static final class GangSettings extends BaseSettings {
        @FieldOption(description = "links")
        final List<GangConfig> links = new ArrayList<GangConfig>();
        @FieldOption(description = "quickGang")
        GangConfig quickGang;
        @FieldOption(description = "applyOnConnect")
        public boolean applyOnConnect;

        public GangSettings() {
            this.quickGang = new GangConfig();
        }

        @Override
        public final MigrationRunner getBackend() {
            return new MigrationRunner();
        }

        @Override
        public final String getFileName() {
            return "gangs.json";
        }
    }
}
