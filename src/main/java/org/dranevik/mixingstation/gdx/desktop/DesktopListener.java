/*
 * Hosts the desktop side of the running app. initServices loads licenses, wires the update
 * checker, binds a per-frame redraw to the native window and starts the REST and OSC servers.
 * Status callbacks keep two flags that decide isActive, and a CONNECTING to CONNECTED transition
 * refreshes the layout screen built by createScreen. The license manager created in initServices
 * also supplies the display name and the host hash, so those methods and onStatusChanged expect
 * initServices to have run first. The API server is rebuilt on each resume and stopped on dispose.
 */
package org.dranevik.mixingstation.gdx.desktop;

import lorviDex.app2.Gdx;
import lorviDex.app3.MainFrame;
import lorviDex.processor.ProcessorBase;
import lorviDex.routing.RoutingHost;
import lorviDex.digest.Digest;
import lorviDex.popup.AbstractPopup;
import lorviDex.popup.Dialog;
import lorviDex.crash.LogSink;
import lorviDex.crash.CrashReporter;
import lorviDex.crash.DesktopInfo;
import lorviDex.filedialog.FileDialog;
import lorviDex.desktoppages.PanelFactory;
import lorviDex.desktoppages.UpdateChecker;
import lorviDex.hostinfo.HostInfoProvider;
import lorviDex.api.ApiEnvironment;
import lorviDex.keys.KeyProvider;
import lorviDex.api.WebApiServer;
import lorviDex.license.AppConstants;
import lorviDex.license.LicenseManager;
import lorviDex.license.LicenseManagerImpl;
import lorviDex.windowing.EventBinder;
import lorviDex.windowing.FrameListener;
import lorviDex.telemetry.TelemetryCleaner;
import lorviDex.digest.HashException;
import lorviDex.model.License;
import lorviDex.sync.SyncManager;
import lorviDex.osc.OscServer;
import lorviDex.window.DesktopGraphics;
import lorviDex.mix2.MixService;
import lorviDex.prefs.GlobalSettings;
import lorviDex.prompts.ConfirmDialogs;
import lorviDex.settings.AppSettings;
import lorviDex.settings.RouteSettings;
import lorviDex.connection2.EventTransition;
import lorviDex.connection2.TopState;
import lorviDex.display.LayoutScreen;
import lorviDex.screen.ScreenManager;
import lorviDex.pages.PageFactory;
import lorviDex.utility.UtilityProvider;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Iterator;

import org.lwjgl.util.tinyfd.TinyFileDialogs;

public class DesktopListener extends RoutingHost {

  /**
   * Command-line overrides from the launcher. Its bus and type fields replace the REST and OSC
   * ports when they are positive.
   */
  private final RouteSettings config;
  public SyncManager<? extends MixService> apiServer;
  private LicenseManagerImpl services;
  /**
   * Both flags are refreshed on every status change, and either one being true makes isActive
   * return true.
   */
  private boolean connected;
  private boolean idle;

  public DesktopListener(DpiScaler dpiScaler, RouteSettings config) {
    super(dpiScaler);
    this.config = config;
  }

  @Override
  public final boolean isActive() {
    if (connected || idle) {
      return true;
    }
    return false;
  }

  @Override
  public final boolean shouldRender() {
    return true;
  }

  @Override
  public final void onStatusChanged(ProcessorBase status) {
    // Example: a disabled status sets idle to true, so isActive stays true even when the license
    // manager allows no feature.
    idle = !status.isEnabled();
    connected = services.isFeatureAllowed(status);
  }

  @Override
  public final void onAppCreated(BaseDesktopApp<?, ?, ?> appFactory) {
    CrashReporter monitor = new CrashReporter(AppConstants.getConstant(),
        appFactory.getVersionInfo(),
        new DesktopInfo(this), new LogSink());

    new TelemetryCleaner(monitor, UtilityProvider.backend.getDataDir()).scheduleCleanup();
  }


  @Override
  public final ScreenManager createScreen() {
    return new LayoutScreen(app);
  }

  @Override
  public final void onConnectionChanged(EventTransition transition, Object o) {
    if (transition.isStateChange(TopState.CONNECTING, TopState.CONNECTED)) {
      // The cast holds because createScreen always returns a LayoutScreen.
      LayoutScreen sceneManager = (LayoutScreen) app.screenManager;
      sceneManager.refreshLayout();
    }
  }

  @Override
  public final void initServices() {
    // services is assigned here, so getServices, getDisplayName, getHostName and onStatusChanged
    // depend on this method running first. The API server is started last, after input is bound.
    super.initServices();

    String dataDir = UtilityProvider.backend.getDataDir();
    services = new LicenseManagerImpl(dataDir, new KeyProvider(), new HostInfoProvider(), AppConstants.getConstant(), app.getService2().eventBus);
    services.loadLicenses();
    app.screen.getWindow().setUpdateListener(new UpdateChecker(app));

    initSystem();
    initInput();
    startApiServer();
  }

  @Override
  public final boolean onExitRequested() {
    MainFrame mainFrame = app.getService2();
    AppSettings settings = mainFrame.releaseMidiDriver();
    if (!settings.closeConfirm) {
      // confirm disabled - close instantly
      return true;
    }
    // Otherwise the native yes/no box decides, and its answer is returned directly; true lets the
    // exit go ahead.
    return TinyFileDialogs.tinyfd_messageBox(
        FileDialog.escapeQuotes("Exit Mixing Station?"),
        FileDialog.escapeQuotes(ConfirmDialogs.buildExitMessage(mainFrame)),
        "yesno", "question", true);
  }

  @Override
  public final String getDisplayName() {
    // Uses only the first loaded license and hashes its email. With no licenses, the hardware hash
    // from getHostName is returned instead.
    Iterator iterator = services.licenses.iterator();
    if (iterator.hasNext()) {
      return Digest.hash(((License) iterator.next()).email);
    }
    return getHostName();
  }

  @Override
  public final String getHostName() {
    try {
      // A HashException yields the fixed string "unknown" instead of propagating.
      return services.hardwareInfo.computeHash();
    } catch (HashException e) {
      return "unknown";
    }
  }

  @Override
  public final void onResume() {
    // Rebuilds the servers so that ports changed in settings are read again. startApiServer stops
    // any previous instance first.
    startApiServer();
  }

  @Override
  public final PageFactory createSessionHandler() {
    return new PanelFactory();
  }

  @Override
  public final void onDispose() {
    if (apiServer != null) {
      apiServer.stop();
    }
  }

  public void initInput() {
    EventBinder.bind(((DesktopGraphics) Gdx.density).surface.window, new FrameListener() {
      @Override
      public final void onFrame(long time, float x, float y) {
        // Each frame callback only posts an invalidate onto the app's runnable queue, so the
        // redraw runs there rather than inside the window callback.
        app.postRunnable(() -> app.screen.getWindow().invalidate());
      }
    });

    app.screenManager.start();
  }

  private void startApiServer() {
    // Stopping the old manager first keeps a restart from leaving the previous servers running
    // beside the new ones.
    if (apiServer != null) {
      apiServer.stop();
    }
    apiServer = new SyncManager<>(app);

    int restPort = 0;
    int oscPort = 0;
    GlobalSettings settings = app.getService2().globalSettings;
    if (settings.restEnable) {
      restPort = settings.restPort;
    }
    // A positive command-line port overrides the settings even when REST is disabled there.
    // Example: restEnable false with -web=8080 still gives restPort 8080, while both at zero
    // registers no web server.
    if (config.bus > 0) {
      restPort = config.bus;
    }

    if (settings.oscEnable) {
      oscPort = settings.oscPort;
    }
    // The OSC port follows the same rule: a positive config.type wins over the settings value.
    if (config.type > 0) {
      oscPort = config.type;
    }

    ApiEnvironment handler = new ApiEnvironment(app);

    // Only a port above zero registers a server. With neither port set, the manager is started
    // empty.
    if (restPort > 0) {
      apiServer.register(new WebApiServer(handler, InetSocketAddress.createUnresolved("0.0.0.0", restPort)));
    }
    if (oscPort > 0) {
      apiServer.register(new OscServer(app.getService2(), oscPort));
    }
    try {
      apiServer.start();
    } catch (IOException e) {
      AbstractPopup dialog = Dialog.create(app.screen.getWindow(), "API error", "Could not start API service: " + e.getMessage());
      dialog.buildMenu();
    }
  }

  @Override
  public final LicenseManager getServices() {
    return services;
  }
}
