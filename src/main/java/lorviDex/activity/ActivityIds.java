package lorviDex.activity;

/**
 * The ids of the application's activities (its pages), one public {@code ID_} constant each, for
 * code that goes through all of them (e.g. the screenshot task). The ids are the ones the pages'
 * constructors register under (the number the registering call gives), named after the
 * page class; where several pages share an id, the first of them by name gives the constant its
 * name.
 */
public final class ActivityIds {
	/** DataTreePanel. */
	public static final int ID_DATA_TREE_PANEL = -6;
	/** The main page (mixer5's start page). */
	public static final int ID_MAIN = 1;
	/** ConnectScreen. */
	public static final int ID_CONNECT_SCREEN = 3;
	/** ReconnectState. */
	public static final int ID_RECONNECT_STATE = 4;
	/** LoginScreen / SyncState. */
	public static final int ID_LOGIN_SCREEN = 5;
	/** MixerScreen. */
	public static final int ID_MIXER_SCREEN = 6;
	/** MetersView. */
	public static final int ID_METERS_VIEW = 7;
	/** SettingsNode. */
	public static final int ID_SETTINGS_NODE = 9;
	/** GateNode. */
	public static final int ID_GATE_NODE = 10;
	/** EqualizerDevice. */
	public static final int ID_EQUALIZER_DEVICE = 11;
	/** ValueNode. */
	public static final int ID_VALUE_NODE = 12;
	/** MixSendsScreen. */
	public static final int ID_MIX_SENDS_SCREEN = 13;
	/** MainDevice. */
	public static final int ID_MAIN_DEVICE = 14;
	/** GeneralPage. */
	public static final int ID_GENERAL_PAGE = 15;
	/** MixerPage. */
	public static final int ID_MIXER_PAGE = 16;
	/** ChannelStripPage. */
	public static final int ID_CHANNEL_STRIP_PAGE = 17;
	/** SettingsScreen. */
	public static final int ID_SETTINGS_SCREEN = 18;
	/** LayersScreen. */
	public static final int ID_LAYERS_SCREEN = 19;
	/** MetersFeature. */
	public static final int ID_METERS_FEATURE = 23;
	/** MuteGroupView. */
	public static final int ID_MUTE_GROUP_VIEW = 27;
	/** DcaGroupView. */
	public static final int ID_DCA_GROUP_VIEW = 28;
	/** InputRoutingPage. */
	public static final int ID_INPUT_ROUTING_PAGE = 29;
	/** LayoutsPage. */
	public static final int ID_LAYOUTS_PAGE = 31;
	/** LayoutEditor2. */
	public static final int ID_LAYOUT_EDITOR2 = 32;
	/** CustomUiEditor. */
	public static final int ID_CUSTOM_UI_EDITOR = 33;
	/** ActionEditor. */
	public static final int ID_ACTION_EDITOR = 34;
	/** OfflineScenesPage. */
	public static final int ID_OFFLINE_SCENES_PAGE = 35;
	/** DeviceControllersPage. */
	public static final int ID_DEVICE_CONTROLLERS_PAGE = 36;
	/** DashboardView. */
	public static final int ID_DASHBOARD_VIEW = 38;
	/** FeedbackDetectionView. */
	public static final int ID_FEEDBACK_DETECTION_VIEW = 39;
	/** GeqNode. */
	public static final int ID_GEQ_NODE = 40;
	/** GeneralSettingsPage. */
	public static final int ID_GENERAL_SETTINGS_PAGE = 44;
	/** EqualizerScreen. */
	public static final int ID_EQUALIZER_SCREEN = 48;
	/** MeteringPage. */
	public static final int ID_METERING_PAGE = 50;
	/** IoMetersView. */
	public static final int ID_IO_METERS_VIEW = 51;
	/** LayersScreen. */
	public static final int ID_LAYERS_SCREEN_52 = 52;
	/** PurchaseLicenseScreen. */
	public static final int ID_PURCHASE_LICENSE_SCREEN = 53;
	/** AppLinkPage. */
	public static final int ID_APP_LINK_PAGE = 56;
	/** SceneSafesPage. */
	public static final int ID_SCENE_SAFES_PAGE = 57;
	/** ParamSafesPage. */
	public static final int ID_PARAM_SAFES_PAGE = 58;
	/** ChannelSafesPage. */
	public static final int ID_CHANNEL_SAFES_PAGE = 59;
	/** OutputRoutingPage. */
	public static final int ID_OUTPUT_ROUTING_PAGE = 64;
	/** MonitorSetupScreen. */
	public static final int ID_MONITOR_SETUP_SCREEN = 65;
	/** PlyPage / UsbPlayerPage. */
	public static final int ID_PLY_PAGE = 67;
	/** InsertDevice. */
	public static final int ID_INSERT_DEVICE = 68;
	/** AssignmentNode. */
	public static final int ID_ASSIGNMENT_NODE = 69;
	/** AutomixFeature. */
	public static final int ID_AUTOMIX_FEATURE = 71;
	/** LimiterDevice. */
	public static final int ID_LIMITER_DEVICE = 72;
	/** ConsoleSetupScreen. */
	public static final int ID_CONSOLE_SETUP_SCREEN = 75;
	/** RoutingPage. */
	public static final int ID_ROUTING_PAGE = 100;
	/** ConsoleSetupPage / DeEsserModule. */
	public static final int ID_CONSOLE_SETUP_PAGE = 101;
	/** ChannelLibrary. */
	public static final int ID_CHANNEL_LIBRARY = 104;
	/** MainOutputsPage / OutputsRouting. */
	public static final int ID_MAIN_OUTPUTS_PAGE = 105;
	/** AuxOutsRouting. */
	public static final int ID_AUX_OUTS_ROUTING = 106;
	/** CardXlrPage. */
	public static final int ID_CARD_XLR_PAGE = 107;
	/** UltranetPage / UltranetRouting. */
	public static final int ID_ULTRANET_PAGE = 110;
	/** UsbConfigPage. */
	public static final int ID_USB_CONFIG_PAGE = 119;
	/** HeadampPage. */
	public static final int ID_HEADAMP_PAGE = 126;
	/** MeterbridgeFeature. */
	public static final int ID_METERBRIDGE_FEATURE = 127;
	/** UserInputPage. */
	public static final int ID_USER_INPUT_PAGE = 129;
	/** UserOutputPage. */
	public static final int ID_USER_OUTPUT_PAGE = 130;
	/** QuickChannelModule. */
	public static final int ID_QUICK_CHANNEL_MODULE = 150;
	/** FbaModule. */
	public static final int ID_FBA_MODULE = 151;
	/** QuDrivePage / UsbSendsRouting. */
	public static final int ID_QU_DRIVE_PAGE = 201;
	/** NetworkPage. */
	public static final int ID_NETWORK_PAGE = 202;
	/** MultitrackPage. */
	public static final int ID_MULTITRACK_PAGE = 205;
	/** UtilityPage. */
	public static final int ID_UTILITY_PAGE = 208;
	/** RecorderPage. */
	public static final int ID_RECORDER_PAGE = 209;
	/** RoutingPage. */
	public static final int ID_ROUTING_PAGE_211 = 211;
	/** GateNode. */
	public static final int ID_GATE_NODE_212 = 212;
}
