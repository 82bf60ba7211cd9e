/*
 * EQ container that runs two EqBandsHandler processors, one for the first EQ under "eq" and one
 * for the second under "geq". Before loading, process may move the "eq" group to "geq". process
 * reads the state saved by setState, so setState must run first.
 */
package lorviDex.surface;

import lorviDex.channel5.Channel;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonValue;
import lorviDex.document.EqProperties;
import lorviDex.control.Controllable;
import lorviDex.preset2.PresetBase;
import lorviDex.surface.Processor.ProcessorChain;
import lorviDex.util.Functions.Function2;
import lorviDex.util.Pair;

/**
 * Container section for channel EQ presets.
 */
public final class EqSection extends ProcessorChain {

    /**
     * Index 0 is the first EQ and index 1 the second; process relies on this order.
     */
    private final Band[] bands;
    private DevsonObject state;

    /** EQ band routing entry. */
    static final class Band {
        final String key;
        final Function2<Pair<EqProperties, Controllable>, Channel> factory;

        Band(String k, Function2<Pair<EqProperties, Controllable>, Channel> f) {
            key = k;
            factory = f;
        }
    }

    public EqSection(PresetBase s) {
        bands = new Band[] {
                new Band("eq", ec -> new Pair<EqProperties, Controllable>(ec.eq1, ec.eq1Meter)),
                new Band("geq",
                        ec -> new Pair<EqProperties, Controllable>(ec.getEq2(), ec.eq2Meter))
        };
        final EqBandsHandler pe = new EqBandsHandler(s, bands[0].key, "peq", bands[0].factory);
        final EqBandsHandler ge = new EqBandsHandler(s, bands[1].key, "geq", bands[1].factory);
        processors = new Processor[] { pe, ge };
    }

    @Override
    public final void process(Channel ch) {
        final Band p = bands[0], g = bands[1];
        DevsonObject pe = state.getGroup(p.key);
        if (pe != null) {
            DevsonObject pg = pe.getGroup("generic");
            boolean hb = false;
            if (pg != null) {
                DevsonObject[] bandGroups = pg.getGroups("bands");
                hb = bandGroups != null && bandGroups.length > 0;
            }
            // hb is true when the generic group holds at least one bands group. hf is true for a
            // non-empty freqs value.
            DevsonValue pf = pe.getValue("freqs");
            // The condition below reduces to hf && !hb. Freqs with three items and no bands group
            // go on to the flag checks, while freqs with bands, or no freqs at all, skip the move.
            boolean hf = pf != null && !pf.items.isEmpty();
            /* freqs without bands: move the data to the second EQ if only that one has flag 5 */
            if ((!hb || !hf) && hf) {
                EqProperties pt = p.factory.get(ch).first;
                if (!pt.hasFlag(5)) {
                    Pair<EqProperties, Controllable> ft = g.factory.get(ch);
                    if (ft.first != null && ft.first.hasFlag(5)) {
                        // The group is removed from "eq" before it is put under "geq", so only the
                        // second handler finds it in the shared state.
                        state.values.remove(p.key);
                        state.putGroup(g.key, pe);
                    }
                }
            }
        }
        super.process(ch);
    }

    @Override
    public final void setState(DevsonObject data) {
        state = data;
        super.setState(data);
    }
}
