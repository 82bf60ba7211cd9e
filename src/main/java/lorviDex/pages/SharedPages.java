package lorviDex.pages;

import lorviDex.page.PageContext;

/**
 * Creates the pages that every platform shares by id, for the ids the platform's own factory has
 * no page for. Each id is the one the page's constructor registers under (the number
 * the registering call gives). Ids that several pages register under (67, 101, 105, 110, 201), and the
 * pages of one family (104 the channel library, 107 the Card/XLR outputs), belong to that family's
 * own factory, so they have no entry here. Two pages register under 5: the sync page (SyncState),
 * made here, and the login screen (connect2.LoginScreen), which the connection makes once the
 * console is synchronized (connection3.ConnectionStatusHandler).
 */
public final class SharedPages implements PageFactory {

    @Override
    @SuppressWarnings("unchecked")
    public final <T> T create(PageContext context, int panelId) {
        switch (panelId) {
        case 4:
            return (T) new lorviDex.connect2.ReconnectState(context);
        case 5:
            return (T) new lorviDex.connect2.SyncState(context);
        case 6:
            return (T) new lorviDex.automix2.MixerScreen(context);
        case 7:
            return (T) new lorviDex.dashboard.MetersView(context);
        case 15:
            return (T) new lorviDex.settings5.GeneralPage(context);
        case 16:
            return (T) new lorviDex.settings5.MixerPage(context);
        case 17:
            return (T) new lorviDex.settings5.ChannelStripPage(context);
        case 18:
            return (T) new lorviDex.settings5.SettingsScreen(context);
        case 19:
            return (T) new lorviDex.layers.LayersScreen(context);
        case 23:
            return (T) new lorviDex.dashboard.MetersFeature(context);
        case 27:
            return (T) new lorviDex.groups.MuteGroupView(context);
        case 28:
            return (T) new lorviDex.groups.DcaGroupView(context);
        case 29:
            return (T) new lorviDex.routing19.InputRoutingPage(context);
        case 30:
            return (T) new lorviDex.layout9.LayoutEditor(context);
        case 31:
            return (T) new lorviDex.layout9.LayoutsPage(context);
        case 32:
            return (T) new lorviDex.layout9.LayoutEditor2(context);
        case 35:
            return (T) new lorviDex.safes.OfflineScenesPage(context);
        case 38:
            return (T) new lorviDex.dashboard.DashboardView(context);
        case 39:
            return (T) new lorviDex.dashboard.FeedbackDetectionView(context);
        case 44:
            return (T) new lorviDex.settings5.GeneralSettingsPage(context);
        case 48:
            return (T) new lorviDex.eq4.EqualizerScreen(context);
        case 49:
            return (T) new lorviDex.eq4.ChannelScreen(context);
        case 50:
            return (T) new lorviDex.settings5.MeteringPage(context);
        case 51:
            return (T) new lorviDex.dashboard.IoMetersView(context);
        case 52:
            return (T) new lorviDex.automix2.LayersScreen(context);
        case 56:
            return (T) new lorviDex.settings5.AppLinkPage(context);
        case 57:
            return (T) new lorviDex.safes.SceneSafesPage(context);
        case 58:
            return (T) new lorviDex.safes.ParamSafesPage(context);
        case 59:
            return (T) new lorviDex.safes.ChannelSafesPage(context);
        case 64:
            return (T) new lorviDex.routing19.OutputRoutingPage(context);
        case 65:
            return (T) new lorviDex.automix2.MonitorSetupScreen(context);
        case 71:
            return (T) new lorviDex.automix2.AutomixFeature(context);
        case 75:
            return (T) new lorviDex.automix2.ConsoleSetupScreen(context);
        case 100:
            return (T) new lorviDex.routepages.RoutingPage(context);
        case 106:
            return (T) new lorviDex.routing2.AuxOutsRouting(context);
        case 119:
            return (T) new lorviDex.usbplayer.UsbConfigPage(context);
        case 126:
            return (T) new lorviDex.headamps.HeadampPage(context);
        case 127:
            return (T) new lorviDex.meterbridge.MeterbridgeFeature(context);
        case 129:
            return (T) new lorviDex.userrouting.UserInputPage(context);
        case 130:
            return (T) new lorviDex.userrouting.UserOutputPage(context);
        case 202:
            return (T) new lorviDex.setup4.NetworkPage(context);
        case 205:
            return (T) new lorviDex.qudrive2.MultitrackPage(context);
        case 208:
            return (T) new lorviDex.qudrive2.UtilityPage(context);
        case 209:
            return (T) new lorviDex.qudrive2.RecorderPage(context);
        case 211:
            return (T) new lorviDex.routingsetup.RoutingPage(context);
        }
        return null;
    }

}
