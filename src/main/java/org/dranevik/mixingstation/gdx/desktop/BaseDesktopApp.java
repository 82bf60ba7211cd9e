/*
 * Boots a desktop app. The constructor picks an OS-specific platform backend, reads version data
 * from the jar manifest, and then builds the context and the app through the subclass hooks.
 * start() builds the GL configuration and hands the app to a GdxLauncher, whose renderer reuses
 * that backend and any native loader obtained on Mac. create() builds the popup host and, except
 * on Mac, runs a background jar check that can end the process. postToMainThread is the hook that
 * the launcher's onReady passes through, so subclasses can gate that step.
 */
package org.dranevik.mixingstation.gdx.desktop;

import lorviDex.platform.Platform;
import lorviDex.crash.CrashReporter;
import lorviDex.natives.NativeLoader;
import lorviDex.desktopdialogs.DesktopDialogs;
import lorviDex.popup.Dialog;
import lorviDex.popup.AbstractPopup;
import lorviDex.effects8.DefaultBackend;
import lorviDex.effects8.MacBackend;
import lorviDex.effects8.PlatformBackend;
import lorviDex.effects8.WindowsBackend;
import lorviDex.telemetry.FileTelemetrySink;
import lorviDex.app.App;
import lorviDex.app.AppContext;
import lorviDex.backend.RetryPolicy;
import lorviDex.http.HttpClient;
import lorviDex.window.DefaultRenderer;
import lorviDex.window.GdxLauncher;
import lorviDex.window.GlConfig;
import lorviDex.window.Renderer;
import lorviDex.window.WindowSurface;
import lorviDex.runtime.JarUtils;
import lorviDex.service.NamedTimestamp;
import lorviDex.settings.RouteSettings;
import lorviDex.settings4.PropertyFlags;
import lorviDex.utility.UtilityProvider;
import lorviDex.keys.KeyProvider;
import lorviDex.mix2.MixService;
import lorviDex.host.AppHost;
import lorviDex.page.PopupHost;
import com.badlogic.gdx.graphics.glutils.HdpiMode;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.function.Function;

public abstract class BaseDesktopApp<APP extends App<CONTEXT, SERVICE>, CONTEXT extends AppContext<SERVICE>, SERVICE extends MixService>
    implements AppHost<SERVICE, APP> {

  /**
   * Chosen once in the constructor: MacBackend on Mac, WindowsBackend on Windows and
   * DefaultBackend otherwise. The same instance is installed globally and passed to every
   * renderer.
   */
  public PlatformBackend platformBackend;
  protected final CONTEXT context;
  public final APP app;
  private final NamedTimestamp versionInfo = new NamedTimestamp();
  private DesktopDialogs graphicsConfig;
  /**
   * Stays null unless start() runs on Mac and the native load succeeds. The renderer receives it
   * either way.
   */
  NativeLoader nativeLoader;

  public BaseDesktopApp(Function<BaseDesktopApp<?, ?, ?>, CONTEXT> contextFactory) {
    Runtime.getRuntime().addShutdownHook(new Thread(() -> {
    }));

    if (Platform.isMac()) {
      platformBackend = new MacBackend();
    } else {
      platformBackend = Platform.isWindows() ? new WindowsBackend() : new DefaultBackend();
    }
    // Installed before the context factory runs, so the global backend is already set while the
    // context is built.
    UtilityProvider.install(platformBackend);

    try {
      // Any failure here falls through to the defaults below. A missing or unreadable manifest
      // leaves name null, and a non-numeric version code leaves the timestamp unset.
      String[] props = JarUtils.getManifestValues(BaseDesktopApp.class,
          "Implementation-Version", "Implementation-VersionCode");
      versionInfo.name = props[0];
      if (props[1] != null) {
        versionInfo.timestamp = Long.parseLong(props[1]);
      }
    } catch (ClassNotFoundException | IOException | NumberFormatException ignored) {
    }

    if (versionInfo.name == null) {
      versionInfo.name = "dev";
    }
    if (versionInfo.timestamp == -1L) {
      versionInfo.timestamp = 0L;
    }
    // Example: a build with no version code ends with name "dev" and timestamp 0, which is below
    // 1, so FileTelemetrySink is disabled.
    if (versionInfo.timestamp < 1L) {
      // builds without a version code swap in the alternative sink
      FileTelemetrySink.disable();
    }

    // The factory receives this half-built instance. app is still null while the factory and
    // onLaunch run, but context is set before createApp is called.
    context = contextFactory.apply(this);
    context.onLaunch(this);
    app = createApp();
  }

  protected abstract APP createApp();

  protected DesktopDialogs createGraphicsConfig() {
    return new DesktopDialogs();
  }

  public final void start() {
    GlConfig glConfig = createDefaultGlConfig();

    // Windows replaces the default GL API with ANGLE GLES20 4.1 unless the disableAngleBackend
    // property flag is set.
    if (Platform.isWindows()) {
      boolean disableAngle = PropertyFlags.getBoolean("disableAngleBackend");
      if (!disableAngle) {
        glConfig.setApi(GlConfig.Api.ANGLE_GLES20, 4, 1);
      }
    }

    if (Platform.isMac()) {
      try {
        nativeLoader = new NativeLoader();
      } catch (IOException | UnsatisfiedLinkError ignored) {
      }
    }

    glConfig.scalingMode = HdpiMode.Pixels;

    // Native library failures raised while constructing the launcher are caught here. A message
    // naming liblwjgl32 or 32-bit gets the unsupported-platform dialog; any other shows the raw
    // message.
    try {
      new GdxLauncher(app, glConfig) {
        @Override
        public final void onReady() {
          // An exit asked for in the app goes through postToMainThread so subclasses can confirm or skip it.
          postToMainThread(() -> super.onReady());
        }

        @Override
        public final Renderer createRenderer(WindowSurface surface) {
          return new DefaultRenderer(surface, platformBackend, nativeLoader);
        }
      };
    } catch (UnsatisfiedLinkError e) {
      if (e.getMessage().contains("liblwjgl32") || e.getMessage().contains("32-bit")) {
        CrashReporter.showErrorDialog("Platform not supported", "32bit OS is not supported");
      } else {
        CrashReporter.showErrorDialog("Library error", e.getMessage());
      }
    }
  }

  @Override
  public void onCreate() {
    HttpClient.cancelDownloads();
    RetryPolicy.reset();
  }

  /**
   * Runs the task at once. Subclasses may override this to gate or defer the task.
   */
  protected void postToMainThread(Runnable runnable) {
    runnable.run();
  }

  @Override
  public final NamedTimestamp getVersionInfo() {
    return versionInfo;
  }

  @Override
  public final void create() {
    // Built before the Mac early return, so getGraphicsConfig is non-null on every platform once
    // create() has run.
    graphicsConfig = createGraphicsConfig();

    if (Platform.isMac()) {
      return;
    }

    // perform jar signature check in the background
    new Thread(this::verifyIntegrity).start();
  }

  @Override
  public void onPause() {
  }

  /**
   * Static, so every instance that does not override getConfig shares one RouteSettings.
   */
  private static final RouteSettings sharedConfig = new RouteSettings();

  @Override
  public RouteSettings getConfig() {
    return sharedConfig;
  }

  @Override
  public final PopupHost getGraphicsConfig() {
    return graphicsConfig;
  }

  /**
   * Runs on its own thread. A jar that passes verification returns silently; a failed check or a
   * CertificateException shows a notice whose close handler exits the process with status 0.
   */
  private void verifyIntegrity() {
    try {
      if (JarUtils.verifyJar(new KeyProvider().getPublicKey())) {
        return;
      }
    } catch (CertificateException ignored) {
    }

    AbstractPopup dialog = Dialog.create(app.screen.getWindow(), "Verification failed",
        "The application has been modified!\n" +
            "It's recommended to download a fresh copy");
    dialog.setCloseListener(result -> System.exit(0));
    dialog.buildMenu();
  }

  protected boolean isHeadless() {
    return false;
  }

  /**
   * The legacyShaders flag selects GL 2.0 instead of GL 3.2. The field assignments after the two
   * apply calls overwrite whatever those calls set for vSync, high DPI and scaling.
   */
  public static GlConfig createDefaultGlConfig() {
    final GlConfig config = new GlConfig();

    if (PropertyFlags.getBoolean("legacyShaders")) {
      config.setApi(GlConfig.Api.GL20, 2, 0);
    } else {
      config.setApi(GlConfig.Api.GL30, 3, 2);
    }

    config.applyDefaults();
    config.applyCommonDefaults();
    config.vSync = true;
    config.allowHighDpi = false;
    config.scalingMode = HdpiMode.Pixels;
    return config;
  }
}
