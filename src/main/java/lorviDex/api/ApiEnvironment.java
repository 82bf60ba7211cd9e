package lorviDex.api;

import lorviDex.app.App;
import lorviDex.app3.MainFrame;
import lorviDex.mix2.MixService;
import lorviDex.mixer8.Mixer;
import lorviDex.processor.ProcessorBase;
import lorviDex.routing.RoutingHost;
import lorviDex.service.NamedTimestamp;

/**
 * What the web and OSC servers see of the desktop app: its service, its version, and the mixer
 * model a client picks, which the app's context takes over (with its license check).
 */
public final class ApiEnvironment implements ConsoleApi
{
    private final App<RoutingHost, MainFrame> app;

    public ApiEnvironment(App<RoutingHost, MainFrame> app)
    {
        // The app is held rather than its context, so each call reaches whatever context the app
        // has at that moment.
        this.app = app;
    }

    @Override
    public void setConsole(Mixer mixer)
    {
        // A client that clears its choice leaves the model picked last in place.
        if (mixer != null) {
            // A new processor is made from the id on every call, even for the model already in
            // use.
            app.getContext().setProcessor(ProcessorBase.create(mixer.getId()));
        }
    }

    @Override
    public MixService getMixerData()
    {
        return app.getService2();
    }

    @Override
    public NamedTimestamp getConsoleInfo()
    {
        return app.getLauncher().getVersionInfo();
    }
}
