/*
 * Declares a reverb with early-reflection, tail, multiband decay, crossover, damping and
 * modulation controls. initParameters registers the shared mix first, then 31 controls that use
 * factories 0 to 30 once each, in listing order. Choice controls take their item labels from the
 * public static string arrays at the end of the class. The two level controls are anonymous
 * LevelParam subclasses that only supply a name. The getters give the display name, the Reverb
 * category and the effect id.
 */
package lorviDex.effects7;

import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.channel6.Params;
import lorviDex.params5.LevelParam;
import lorviDex.params5.NamedLinearParam;
import lorviDex.params5.LogParam;

public final class Vss3Reverb extends Effect {

    public Vss3Reverb( EffectContext context ) {
        super(context);
    }

    @Override
    public final void initParameters() {

        // Mix comes from the context's mixParam and uses no factory index, so numbering starts at
        // 0 with the preset.
        addTypedProperty(Params.mix, ((EffectContext) context).mixParam);

        // The preset choice is given the roomPresets array as-is, so editing that array changes
        // the entries this choice offers.
        addNamedProperty("preset", ((EffectContext) context).factories[0].createChoice(roomPresets, "Preset"));

        // Load is an unnamed switch, built with a null first argument and 0 and 1, separate from
        // the preset choice itself.
        addNamedProperty("load", ((EffectContext) context).factories[1].createSwitchParam(null, 0, 1));

        addNamedProperty("erPdly", ((EffectContext) context).factories[2].floatParam(new LabelParams.LabelParam("ER Pre Dly")));
        // Early-reflection type, size and position are choices over erTypes, erSizes and
        // erPositions, which hold 24, 3 and 2 labels.
        addNamedProperty("erType", ((EffectContext) context).factories[3].createChoice(erTypes, "ER Type"));
        addNamedProperty("erSize", ((EffectContext) context).factories[4].createChoice(erSizes, "ER Size"));
        addNamedProperty("erPos", ((EffectContext) context).factories[5].createChoice(erPositions, "ER Pos"));
        // Balance controls reuse RoomReverb.FeedParam with a label. revBal at index 15 and modRate
        // at index 29 do the same.
        addNamedProperty("erBal", ((EffectContext) context).factories[6].floatParam(new RoomReverb.FeedParam("ER Bal")));
        // This uses the labelled LoCutParam constructor, where VRoomReverb and VintagePlate use
        // the no-argument one.
        addNamedProperty("erLcut", ((EffectContext) context).factories[7].floatParam(new HallReverb.LoCutParam("ER Lo-Cut")));
        addNamedProperty("erCol", ((EffectContext) context).factories[8].floatParam(new NamedLinearParam("ER Color", -40.0F, 40.0F, 1.0F, "", 0, 0.0F)));
        // The anonymous subclass overrides only getName, and revLvl at index 16 repeats the
        // pattern with Rev Level.
        addNamedProperty("erLvl", ((EffectContext) context).factories[9].floatParam(new LevelParam( ) {
            @Override public final String getName() {
                return "ER Level";
            }
        }));

        // The tail type and width are choices over revTypes, with six labels, and revWidths, with
        // four.
        addNamedProperty("revType", ((EffectContext) context).factories[10].createChoice(revTypes, "Rev Type"));
        addNamedProperty("revWid", ((EffectContext) context).factories[11].createChoice(revWidths, "Rev Width"));

        addNamedProperty("revPdly", ((EffectContext) context).factories[12].floatParam(new NamedLinearParam("Rev Pre Dly", 0.0F, 200.0F, 1.0F, " ms", 0, 0.0F)));
        // This decay is logarithmic over 0.1 to 20 s, and unlike the decay in VRoomReverb, no
        // scaleMode is set on it before wrapping.
        addNamedProperty("decay", ((EffectContext) context).factories[13].floatParam(new LogParam("Decay", 0.1F, 20.0F, 280.0F, " s", 2, 0.0F)));
        // Diffuse is symmetric around zero, from -50 to 50 with a step of 1, the same range hiSoft
        // uses at index 21.
        addNamedProperty("diffuse", ((EffectContext) context).factories[14].floatParam(new NamedLinearParam("Diffuse", -50.0F, 50.0F, 1.0F, "", 0, 0.0F)));
        addNamedProperty("revBal", ((EffectContext) context).factories[15].floatParam(new RoomReverb.FeedParam("Rev Balance")));
        addNamedProperty("revLvl", ((EffectContext) context).factories[16].floatParam(new LevelParam( ){
            @Override public final String getName() {
                return "Rev Level";
            }
        }));

        // The four band decays, from lo to hi, share one linear range, 0.1 to 2.5 in 0.1 steps,
        // each with its own factory, 17 to 20.
        addNamedProperty("loDcy", ((EffectContext) context).factories[17].floatParam(new NamedLinearParam("Lo Decay", 0.1F, 2.5F, 0.1F, "", 1, 0.0F)));
        addNamedProperty("loMidDcy", ((EffectContext) context).factories[18].floatParam(new NamedLinearParam("Lo-Mid Decay", 0.1F, 2.5F, 0.1F, "", 1, 0.0F)));
        addNamedProperty("hiMidDcy", ((EffectContext) context).factories[19].floatParam(new NamedLinearParam("Hi-Mid Decay", 0.1F, 2.5F, 0.1F, "", 1, 0.0F)));
        addNamedProperty("hiDecay", ((EffectContext) context).factories[20].floatParam(new NamedLinearParam("Hi Decay", 0.1F, 2.5F, 0.1F, "", 1, 0.0F)));
        addNamedProperty("hiSoft", ((EffectContext) context).factories[21].floatParam(new NamedLinearParam("Hi Soft", -50.0F, 50.0F, 1.0F, "", 0, 0.0F)));

        // The three crossover ranges overlap (lo 20 to 500, mid 200 to 2000, hi 500 to 20000 Hz),
        // and each control is bounded on its own, so this class keeps no order between them.
        addNamedProperty("loXO", ((EffectContext) context).factories[22].floatParam(new LogParam("Lo X-Over", 20.0F, 500.0F, 112.0F, " Hz", 0, 0.0F)));
        addNamedProperty("midXO", ((EffectContext) context).factories[23].floatParam(new LogParam("Mid X-Over", 200.0F, 2000.0F, 80.0F, " Hz", 0, 0.0F)));
        addNamedProperty("hiXO", ((EffectContext) context).factories[24].floatParam(new LogParam("Hi X-Over", 500.0F, 20000.0F, 104.0F, " Hz", 0, 0.0F)));

        // The lo shelf runs 20 to 200 Hz on a log scale.
        addNamedProperty("loShv", ((EffectContext) context).factories[25].floatParam(new LogParam("Lo-Shelf", 20.0F, 200.0F, 80.0F, " Hz", 0, 0.0F)));
        addNamedProperty("loDamp", ((EffectContext) context).factories[26].floatParam(new NamedLinearParam("Lo Damp", 0.0F, -18.0F, 0.5F, " dB", 1, 0.0F)));
        addNamedProperty("hi", ((EffectContext) context).factories[27].floatParam(new LogParam("Hi-Cut", 20.0F, 20000.002F, 240.0F, " Hz", 0, 0.0F)));

        // The mod type chooses among modTypes, and the rate and width that follow use factories 29
        // and 30, the last ones taken here.
        addNamedProperty("modType", ((EffectContext) context).factories[28].createChoice(modTypes, "Mod Type"));
        addNamedProperty("modRate", ((EffectContext) context).factories[29].floatParam(new RoomReverb.FeedParam("Mod Rate")));
        // Mod width runs 0 to 200 with a step of 1 and no unit.
        addNamedProperty("modWidth", ((EffectContext) context).factories[30].floatParam(new NamedLinearParam("Mod Width", 0.0F, 200.0F, 1.0F, "", 0, 0.0F)));
    }

    @Override
    public final String getDisplayName() {
        return "VSS3";
    }

    @Override
    public final String getCategory() {
        return "Reverb";
    }
    @Override
    public final String getEffectId( ) {
        return "wing_fx_vss3_sm" ;
    }

    /**
     * Labels for the preset choice, handed to createChoice in this order. The array is public
     * static, so other classes can read the same list.
     */
    public static final String[] roomPresets  = {
        "Build",  "Small Booth",  "Home Room",  "Dialog Alley",  "Small Wood Room",  "A Small Room",  "Intimate Studio",  "Small Room",  "Tight & Natural",  "Room Conversation",  "Furnished Room 2",  "Studio 20x20 ft",  "Drew Room",  "Piano Close",  "Clear Guitar Room",  "Wide Ambient Chamber",  "Small Dense Hall",  "Slap Hall",  "Acoustic Gtr Ambience",  "Clear Room",  "Livingroom",  "Band Rehearsal Room",  "The Studio",  "In The Room",  "Studio 40x40 ft",  "Hit Room",  "Ambient Hall",  "Stage and Hall",  "Acoustic Guitar Space",  "Medium Vocal Hall",  "Bright Theatre ",  "Big Empty Club",  "Venue Warm 1",  "Concert 1",  "Bright Guitar Hall",  "Concert Arena",  "Concert Piano",  "Piano Hall 1st Row",  "Empty Arena",  "Ballad Vocal Hall",  "Grand Vocal Hall",  "Large Warm Hall",  "Back There",  "WoodHall",  "Church",  "Sound Col",  "5000 Hall",  "Cathedral",  "Large Church",  "Medium Church",  "Warm Cathedral",  "Cologne Cathedral",  "Drum Plate Stuff",  "Drum Wood Plate",  "Piano Plate",  "Stairway Plate",  "Slapback Plate",  "Ambient Plate",  "Silky Gold Plate",  "Gold Plate",  "EMT 141",  "Leader Of The Band",  "VocalDry",  "Vocal Room",  "VocalWet",  "Slapback Vox 1",  "Vocal Hall 1",  "Vocal Chamber",  "Bright Male Vox",  "Vocal Bright",  "Vocal Deep",  "Vocal Female",  "Vocal Deep Male",  "Large Vocal Hall",  "Kick & Bass Ambience",  "Drum Room",  "Small Perc Room",  "Drum Room Xpander",  "Bright Shoe Gaze Snare",  "Snare Room Bright",  "Tom-Tom Reverb",  "Bossa Nova Perc Room",  "Hard Drum Space",  "Puk Drum Ambience",  "Overhead Mics",  "Dance Snare",  "Drum Perc Soft 1",  "Perc Straight Tail",  "Store Room",  "Studio Small",  "The Alley",  "Near The Wall",  "WoodFlr",  "Large Office",  "Conference Room",  "Dance Studio",  "Forest 2",  "StoneWall",  "Venue 1",  "Small Stairway",  "Forest 1",  "Airport PA",  "Small Tower Hall",  "On The Street",  "Dark Tunnel",  "Empty Nightclub",  "Parking Garage",  "Parking Distant",  "Long Swimmingpool"
    };

    /**
     * Labels for the ER Type choice at factory index 3.
     */
    public static final String[] erTypes = {
        "ROYAL", "THEATRE", "CHURCH", "GAS", "CONCERT", "ROYAL2", "V1-NEAR", "V2-HARD", "V3-SPREAD", "V4-BUILD", "V5-RANDOM", "SLAP", "CAR", "PHONEBTH", "BATHROOM", "CONFRM9", "CONFRM30", "GARAGE", "SWIMSTDM", "AIRPORT", "STREET", "ALLEY", "PIAZA", "FOREST"
    };

    /**
     * Labels for the ER Size choice at factory index 4.
     */
    public static final String[] erSizes = {
        "SML", "MED", "LRG"
    };

    /**
     * Labels for the ER Pos choice at factory index 5.
     */
    public static final String[] erPositions = {
        "NEAR", "DIST"
    };

    /**
     * Labels for the Rev Type choice at factory index 10.
     */
    public static final String[] revTypes = {
        "SMOOTH", "NATURAL", "ALIVE", "FAST", "X-WIDE", "ALIVE2"
    };


    /**
     * Labels for the Rev Width choice at factory index 11.
     */
    public static final String[] revWidths = {
        "NARROW", "NORMAL", "WIDE", "X-WIDE"
    };

    /**
     * Labels for the Mod Type choice at factory index 28.
     */
    public static final String[] modTypes = {
        "A", "B", "C", "D", "E", "F"
    };
}
