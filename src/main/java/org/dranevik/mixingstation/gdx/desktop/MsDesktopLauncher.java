/*
 * Entry point for the desktop app. main parses command-line options into a static RouteSettings,
 * then either runs a screenshot launcher when the screenshot command is given or starts the normal
 * app with a DesktopListener. The launcher reuses that same RouteSettings through getConfig and
 * hooks the base class: its popup host imports bundles, postToMainThread asks for confirmation
 * first, and onCreate saves window settings before the base cleanup.
 */
package org.dranevik.mixingstation.gdx.desktop;

import lorviDex.cli.CommandOption;
import lorviDex.cli.CommandParseException;
import lorviDex.cli.CommandParser;
import lorviDex.cli.Option;
import lorviDex.routing.RoutingHost;
import lorviDex.app3.MainFrame;
import lorviDex.desktopdialogs.DesktopDialogs;
import lorviDex.desktopdialogs.MsBundleImporter;
import lorviDex.prompts.ConfirmDialogs;
import lorviDex.devson.DevsonException;
import lorviDex.mixersetup.ScreenshotLauncher;
import lorviDex.settings.AppSettings;
import lorviDex.settings.ProfileInfo;
import lorviDex.settings.RouteSettings;
import lorviDex.app.App;
import lorviDex.host.PageContext;

import java.io.IOException;
import java.io.PrintStream;
import java.util.function.Function;

public class MsDesktopLauncher extends BaseDesktopApp<App<RoutingHost, MainFrame>, RoutingHost, MainFrame> {

  private static final RouteSettings config = new RouteSettings();

  public static void main(String[] args) {
    System.setProperty("slf4j.suppressInitError", "true");

    RouteSettings config = MsDesktopLauncher.config;
    try {
      CommandParser parser = new CommandParser();
      // Arguments take the form name=value, for example -web=8080.
      parser.separator = '=';

      Option.IntOption web = parser.addNumberOption("-web", "Port for the web server");
      Option.IntOption osc = parser.addNumberOption("-osc", "Port for the OSC server");
      Option.StringOption series = parser.addValueOption("-appSeries", "App variant which should be selected on startup");
      Option.StringOption ip = parser.addValueOption("-ip", "Console IP / Hostname where the app should connect to on startup");
      // Built by hand and added to the options directly. ch.present later decides whether its
      // values replace the configured channel indices.
      Option.IntArrayOption ch = new Option.IntArrayOption();
      ch.name = "-mixTarget";
      ch.description = "Mix access restriction for the startup connection (comma separated)";
      parser.options.add(ch);

      // screenshot command
      Option.FlagOption screenshotFlag = new Option.FlagOption();
      screenshotFlag.name = "screenshot";
      screenshotFlag.description = "Creates a screenshot of the layout(s) in the given settings folder";
      CommandOption screenshot = new CommandOption(screenshotFlag);
      parser.commands.add(screenshot);
      Option.StringOption format = screenshot.addValueOption("-format", "png or jpg");
      format.value = "png";
      Option.IntOption scale = screenshot.addNumberOption("-scale", "dpi scale");
      // The scale is an integer in tenths: the default 10 becomes 1.0 below, and 15 would become
      // 1.5.
      scale.value = 10;
      Option.StringOption settingsDir = screenshot.addValueOption("-settings", "Settings folder");
      settingsDir.noDefault = true;
      Option.StringOption outputDir = screenshot.addValueOption("-output", "Output directory where the screenshots should be written to");
      outputDir.noDefault = true;
      try {
        parser.parse(args);
      } catch (CommandParseException e) {
        PrintStream err = System.err;
        err.println("Arguments:");
        for (Option option : parser.options) {
          option.printUsage(err);
          err.println("");
        }
        if (parser.varargs != null) {
          err.println("Variable arguments: " + parser.varargs.description);
        }
        throw new DevsonException(e);
      }
      if (screenshot.flag.enabled) {
        // Field mapping: name holds the settings folder, id holds the output folder and path holds
        // the image format.
        ProfileInfo panConfig = new ProfileInfo();
        panConfig.name = settingsDir.value;
        panConfig.id = outputDir.value;
        panConfig.path = format.value;
        float dpiX = scale.value / 10.0f;
        panConfig.scale = dpiX;
        config.pan = panConfig;
      }

      // web goes to bus and osc goes to type. DesktopListener reads these as REST and OSC port
      // overrides when they are positive.
      config.bus = web.getValue();
      config.type = osc.getValue();
      int[] defaultIndices = config.channelIndices;
      config.channelIndices = ch.present ? ch.values : defaultIndices;
      config.label = ip.value;
      config.name = series.value;
    } catch (DevsonException e) {
      System.err.println(e.getMessage());
      return;
    }

    if (config.pan != null) {
      try {
        // Any failure in the screenshot run is printed and main ends; the normal app is not
        // started in that case.
        new ScreenshotLauncher(app -> new ScreenshotLauncher.ScreenshotGame(new DpiScaler(), config, app), config.pan).start();
      } catch (Throwable e) {
        e.printStackTrace();
      }
    } else {
      new MsDesktopLauncher(app -> new DesktopListener(new DpiScaler(), config)).start();
    }
  }

  public MsDesktopLauncher(Function<BaseDesktopApp<?, ?, ?>, RoutingHost> appFactory) {
    super(appFactory);
  }

  @Override
  protected final DesktopDialogs createGraphicsConfig() {
    return new MsBundleImporter();
  }

  @Override
  protected final void postToMainThread(Runnable r) {
    // isHeadless is false unless a subclass overrides it, so the task normally waits on a confirm
    // dialog. It runs only for result 1; any other result drops it.
    if (isHeadless()) {
      r.run();
      return;
    }

    ConfirmDialogs.showConfirm(app.screen.getWindow(), app.getService2(), result -> {
      if (result == 1) {
        r.run();
      }
    });
  }

  @Override
  public final RouteSettings getConfig() {
    return config;
  }

  @Override
  public final void stopServices() {
    app.getService2().queue.stop();
  }

  @Override
  public final void onCreate() {
    // Window settings are copied in and saved before the base cleanup. A failed save is ignored
    // and the cleanup still runs.
    AppSettings settings = app.getService2().releaseMidiDriver();
    settings.windowSettings = app.screenManager.getWindowSettings();
    try {
      settings.save(app.getService2().fileStore.getStorage());
    } catch (IOException ignored) {
    }

    super.onCreate();
  }

  @Override
  protected final App<RoutingHost, MainFrame> createApp() {
    // context is already assigned when the base constructor calls this, so PageContext receives
    // both this launcher and the context.
    return new PageContext<>(this, context);
  }
}
