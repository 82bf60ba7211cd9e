package lorviDex.consolesetup;

import lorviDex.activity.Activity;
import lorviDex.host.Host;
import lorviDex.modules.ModuleFactory;

public final class ConsoleModuleFactory extends ModuleFactory {

    public ConsoleModuleFactory(Host host) {
        super(host);
    }

    @Override
    public final <T extends Activity<?, ?, ?>> T createModule(int type) {
        // Type 13 makes a ducker page and type 101 the console setup page, which matches the id
        // ConsoleSetupPage passes to its superclass; other types go to the inherited factory.
        if (type == 13) {
            return (T) new lorviDex.ducker.DuckerPage(host, getSession());
        }
        if (type == 101) {
            return (T) new ConsoleSetupPage(host);
        }
        return super.createModule(type);
    }
}
