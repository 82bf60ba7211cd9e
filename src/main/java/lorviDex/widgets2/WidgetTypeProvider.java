/*
 * Reports a fixed type id of 4115 and otherwise passes the host context to TypeIdProvider.
 */
package lorviDex.widgets2;

import lorviDex.host.ProcessorHost;

public final class WidgetTypeProvider extends lorviDex.providers.TypeIdProvider {
    public WidgetTypeProvider(ProcessorHost context) {
        super(context);
    }

    @Override
    public final int getTypeId() {
        return 4115;
    }
}
