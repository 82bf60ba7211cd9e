/*
 * Translates a short control id into a dotted parameter path. toPath splits the id on "/", takes a
 * numeric second section as a group index, and picks the path by the first section. The low-cut,
 * equaliser band, main send and send ids put the group into the path, while the others ignore it.
 * Unknown ids give null.
 */
package lorviDex.paths;

import lorviDex.channel6.Params;
import lorviDex.datamodel.PathUtil;
import lorviDex.modes.ModeKind;

/**
 *Maps control ids to parameter path strings
 */
public final class PathMapper {
    /**
     * Convert some special values to path strings
     * @param id control id, optionally followed by "/" and a group index
     * @return path, or null for unknown ids
     */
    public static String toPath(String id) {
        int group = 0;

        // split drops trailing empty sections, so "fader/" has one section, and in "peqF/2/x" the
        // third section is never used.
        String[] sections = id.split("/");

        if(sections.length>1) {
            try {
                // A non-numeric group such as "peqF/a" falls back to 0, giving the same path as
                // "peqF".
                group = Integer.parseInt(sections[1]);
            } catch (NumberFormatException e) {
                // keep group 0
            }
        }

        // Matching is exact and case-sensitive; an empty id, or one starting with "/", has an
        // empty first section and ends in the default.
        switch (sections[0]) {
            case "+48v": {
                // Headamp paths are built by joining the key strings with a dot rather than
                // through PathUtil.
                return Params.HeadampParams.headamp.key + "." +
                        Params.phantomPower.key;
            }
            case "pad": {
                return Params.HeadampParams.headamp.key + "." +
                        Params.padOn.key;
            }

            case "lrOn": {
                return PathUtil.join(Params.mix, Params.MeterParams.stereoOn);
            }
            case "gain": {
                return Params.HeadampParams.headamp.key + "." +
                        Params.gain.key;
            }
            case "mOn": {
                return PathUtil.join(Params.mix, Params.MeterParams.midOn);
            }
            case "mLvl": {
                return PathUtil.join(Params.mix, Params.MeterParams.midLevel);
            }
            case "solo": {
                return Params.solo.key;
            }
            case "pan": {
                return PathUtil.join(Params.mix, Params.MeterParams.pan);
            }
            case "fader": {
                return PathUtil.join(Params.mix, Params.MeterParams.level);
            }
            case "on": {
                return PathUtil.join(Params.mix, Params.MeterParams.enabled);
            }
            case "phase": {
                // Phase and insert paths use fixed roots rather than the group; insOn passes a
                // fixed 0 where other ids pass the group.
                return "preamp." +
                        Params.PhaseParams.inverted.key;
            }
            case "insOn": {
                return PathUtil.join(Params.InsertParams.insertX, 0, Params.enabled);
            }
            case "preInsOn": {
                return "preIns." +
                        Params.enabled.key;
            }
            case "postInsOn": {
                return "postIns." +
                        Params.enabled.key;
            }

            case "dlyOn": {
                return Params.delay + "." +
                        Params.enabled.key;
            }
            case "dlyT": {
                return Params.delay + "." +
                        Params.time.key;
            }
            case "lcOn": {
                // The group selects the filter, so "lcF/1" yields "preamp.filter.1." followed by
                // the frequency key.
                return "preamp.filter." +
                        group /*index*/ + "." +
                        Params.enabled.key;
            }
            case "lcF": {
                return "preamp.filter." +
                        group /*index*/ + "." +
                        Params.frequency.key;
            }
            case "altSrcOn": {
                return "preamp." +
                        ModeKind.altSource.key;
            }
            // Gate and dynamics paths are joined under the fixed roots "gate" and "dyn", with no
            // group index.
            case "gateOn": {
                return PathUtil.join("gate", Params.enabled);
            }
            case "gateHld": {
                return PathUtil.join("gate", Params.DynamicsParams.hold);
            }
            case "gateThr": {
                return PathUtil.join("gate", Params.DynamicsParams.threshold);
            }
            case "gateRatio": {
                return PathUtil.join("gate", Params.DynamicsParams.ratio);
            }
            case "gateRange": {
                return PathUtil.join("gate", Params.DynamicsParams.range);
            }
            case "gateAtt": {
                return PathUtil.join("gate", Params.DynamicsParams.attack);
            }
            case "gateRel": {
                return PathUtil.join("gate", Params.DynamicsParams.release);
            }
            case "dynOn": {
                return PathUtil.join("dyn", Params.enabled);
            }
            case "dynThr": {
                return PathUtil.join("dyn", Params.DynamicsParams.threshold);
            }
            case "dynRatio": {
                return PathUtil.join("dyn", Params.DynamicsParams.ratio);
            }
            case "dynKnee": {
                return PathUtil.join("dyn", Params.DynamicsParams.knee);
            }
            case "dynHld": {
                return PathUtil.join("dyn", Params.DynamicsParams.hold);
            }
            case "dynAtt": {
                return PathUtil.join("dyn", Params.DynamicsParams.attack);
            }
            case "dynRel": {
                return PathUtil.join("dyn", Params.DynamicsParams.release);
            }
            case "dynGain": {
                return PathUtil.join("dyn", Params.gain);
            }
            case "dynMix": {
                return PathUtil.join("dyn", Params.mix);
            }
            case "peqOn": {
                return "peq" + "." +
                        Params.enabled;
            }
            case "peqF": {
                // Here the Params members are concatenated directly, so the last segment is their
                // string form; "peqF/2" starts with "peq.bands.2.".
                return "peq.bands."+ group + "." +
                        Params.frequency;
            }
            case "peqG": {
                return "peq.bands."+ group + "." +
                        Params.gain;
            }
            case "peqQ": {
                return "peq.bands."+ group + "." +
                        Params.qFactor;
            }

            case "mainOn": {
                // Main sends and sends place the group as the send index between the mix key and
                // the parameter, e.g. "sndLvl/3" uses index 3.
                return PathUtil.join(Params.mix, "mainSends", group, Params.enabled);
            }
            case "mainLvl": {
                return PathUtil.join(Params.mix, "mainSends", group, Params.level);
            }
            case "sndOn": {
                return PathUtil.join(Params.mix, "sends", group, Params.MeterParams.enabled);
            }
            case "sndLvl": {
                return PathUtil.join(Params.mix, "sends", group, Params.MeterParams.level);
            }
            case "sndPan": {
                return PathUtil.join(Params.mix, "sends", group, Params.MeterParams.pan);
            }

            // Callers must handle null for any id not listed.
            default: {
                return null;
            }
        }
    }
}
