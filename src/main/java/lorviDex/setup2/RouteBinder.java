/*
 * Opens a RouteDialog for the channel at the given index, passing a slot code mapped from the
 * node's id.
 */
package lorviDex.setup2;

import lorviDex.automix2.UtilityNode;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.route.RouteDialog;
import lorviDex.routing3.Attacher;
import lorviDex.app.Context;

public class RouteBinder implements Attacher {

    @Override
    public final void attach(Context context, UtilityNode node, int channelIndex, ConsoleBase mixer) {
        new RouteDialog(context, mixer.channels[channelIndex], mixer, mapSlot(node.id)).show();
    }

    /**
     * Ids 9, 10, 11, 12 and 40 map to 3, 4, 5, 7 and 6; every other id gives 1.
     */
    public int mapSlot(int slot) {
        return switch (slot) {
            case 9  -> 3;
            case 10 -> 4;
            case 11 -> 5;
            case 12 -> 7;
            case 40 -> 6;
            default -> 1;
        };
    }
}
