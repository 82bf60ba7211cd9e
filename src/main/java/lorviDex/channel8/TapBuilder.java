/*
 * Creates one send for a bus, numbered as the bus's first tap plus the given index. Every send
 * gets a level control. On kind-4 buses it also gets a route selector that uses Tap's choices, and
 * a post gain.
 */
package lorviDex.channel8;

import lorviDex.bus.BusInfo;
import lorviDex.phones.PhoneSettings;
import lorviDex.tap.TapFactory;
import lorviDex.send2.SendParam;

public final class TapBuilder extends TapFactory<PhoneSettings> {

    public TapBuilder(PhoneSettings f, BusInfo cfg) {
        super(f, cfg);
    }

    @Override
    public final SendParam createTap(int abIdx) {
        final var tap = new Tap(bus.firstTap + abIdx);

        // Kind 2 offsets the sub-index by 18 and kind 4 by 8, so index 1 on a kind-4 bus gives
        // sub-index 9. Any other kind leaves the address null.
        final var sideChain = this.bus.kind == 2
                ? factory.port.formatTriple(1550, factory.port.baseIndex(), abIdx + 18) : (
                this.bus.kind == 4 ? factory.port.formatTriple(1550, factory.port.baseIndex(), abIdx + 8) : null
        );
        final var gain = createFloatControl(sideChain, channelInput.level);
        tap.setLevel(gain);

        if (this.bus.kind == 4) {
            final var routeToIdx = this.bus.kind == 2
                    ? factory.port.formatTriple(1551, factory.port.baseIndex(), abIdx + 18) : (
                    this.bus.kind == 4 ? factory.port.formatTriple(1551, factory.port.baseIndex(), abIdx + 8) : null
            );
            // The tap itself supplies the choices for this route parameter, which starts at 0.
            final var routeParam = this.paramFactory.createIntFrom(routeToIdx, 0, tap);
            tap.setTap(routeParam);
            automation.register(routeParam);

            final var postIdx = this.bus.kind == 4
                    ? factory.port.formatTriple(1552, factory.port.baseIndex(), abIdx + 8) : null;
            final var postGain = createFloatControl(postIdx, channelInput.trim);
            tap.setPostGain(postGain);
        }

        return tap;
    }
}
