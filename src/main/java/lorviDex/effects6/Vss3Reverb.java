/*
 * Builds the flat control set for a single reverb. reset reads only shared parameter block 0 and
 * adds each property directly to this preset instead of creating Channel items. Early and reverb
 * levels share one dB table, the two delays and high decay use plain float params, and decay uses
 * its own table in seconds. getLabel and getCategory return fixed strings.
 */
package lorviDex.effects6;

import lorviDex.bindings.ParamFactory;
import lorviDex.compressor2.CurveParameter;

public final class Vss3Reverb
  extends ReverbPresetBase
{
  /**
   * A per-instance array of room names, held in a fixed order.
   */
  final String[] roomNames = { "Small Booth", "Home Room", "Dialog Alley", "Small Wood Room", "A Small Room", "Intimate Studio", "Small Room", "Tight & Natural", "Room Conversation", "Furnished Room 2", "Studio 20x20 ft", "Drew Room", "Piano Close", "Clear Guitar Room", "Wide Ambient Chamber", "Small Dense Hall", "Slap Hall", "Acoustic Gtr Ambience", "Clear Room", "Livingroom", "Band Rehearsal Room", "The Studio", "In The Room", "Studio 40x40 ft", "Hit Room", "Ambient Hall", "Stage and Hall", "Acoustic Guitar Space", "Medium Vocal Hall", "Bright Theatre ", "Big Empty Club", "Venue Warm 1", "Concert 1", "Bright Guitar Hall", "Concert Arena", "Concert Piano", "Piano Hall 1st Row", "Empty Arena", "Ballad Vocal Hall", "Grand Vocal Hall", "Large Warm Hall", "Back There", "WoodHall", "Church", "Sound Col", "5000 Hall", "Cathedral", "Large Church", "Medium Church", "Warm Cathedral", "Cologne Cathedral", "Drum Plate Stuff", "Drum Wood Plate", "Piano Plate", "Stairway Plate", "Slapback Plate", "Ambient Plate", "Silky Gold Plate", "Gold Plate", "EMT 141", "Leader Of The Band", "VocalDry", "Vocal Room", "VocalWet", "Slapback Vox 1", "Vocal Hall 1", "Vocal Chamber", "Bright Male Vox", "Vocal Bright", "Vocal Deep", "Vocal Female", "Vocal Deep Male", "Large Vocal Hall", "Kick & Bass Ambience", "Drum Room", "Small Perc Room", "Drum Room Xpander", "Bright Shoe Gaze Snare", "Snare Room Bright", "Tom-Tom Reverb", "Bossa Nova Perc Room", "Hard Drum Space", "Puk Drum Ambience", "Overhead Mics", "Dance Snare", "Drum Perc Soft 1", "Perc Straight Tail", "Store Room", "Studio Small", "The Alley", "Near The Wall", "WoodFlr", "Large Office", "Conference Room", "Dance Studio", "Forest 2", "StoneWall", "Venue 1", "Small Stairway", "Forest 1", "Airport PA", "Small Tower Hall", "On The Street", "Dark Tunnel", "Empty Nightclub", "Parking Garage", "Parking Distant", "Long Swimmingpool" };
  /**
   * Static, so both level curves of every instance use this same array; it rises from -100 to 0 dB
   * and repeats 0 at the end.
   */
  static final float[] levelDb = { -100.0F, -70.0F, -40.0F, -35.0F, -30.0F, -25.0F, -20.0F, -15.0F, -10.0F, -5.0F, 0.0F, 0.0F };
  
  protected Vss3Reverb(EffectRack effectRack)
  {
    super(effectRack);
  }
  
  @Override
  public final void reset()
  {
    // Uses block 0 only; with no channel loop, one set of controls covers the whole effect.
    EffectRack.SharedParams localSharedParams = this.module.getSharedParams(0);
    ParamFactory localParamFactory = localSharedParams.getControl("earlyLevel");
    // Each property is added on this preset itself under a name string, such as earlyLvl, rather
    // than on a child item.
    addNamedProperty("earlyLvl", localParamFactory.floatParam(new CurveParameter(Vss3Reverb.levelDb, " dB", 0, "Early Level", 0.5F)));
    addNamedProperty("revLvl", localSharedParams.getControl("reverbLevel").floatParam(new CurveParameter(Vss3Reverb.levelDb, " dB", 0, "Rev. Level", 0.5F)));
    localParamFactory = localSharedParams.getControl("earlyDelay");
    addNamedProperty("earlyDelay", localParamFactory.createFloatParam("Early Delay", 0.0F, 100.0F, 1.0F, false, " ms", 0, 0.0F));
    localParamFactory = localSharedParams.getControl("reverbDelay");
    addNamedProperty("revDelay", localParamFactory.createFloatParam("Rev. Delay", 0.0F, 200.0F, 1.0F, false, " ms", 0, 0.0F));
    localParamFactory = localSharedParams.getControl("hiDecay");
    // The only call here that passes 0.01 and 2 where the other float params pass 1.0 and 0, and
    // it has an empty unit string.
    addNamedProperty("hiDecay", localParamFactory.createFloatParam("High Decay", 0.1F, 2.5F, 0.01F, false, "", 2, 0.0F));
    localParamFactory = localSharedParams.getControl("decay");
    // The decay table runs from 0.1 to 20 seconds and ends with 20 repeated, the same closing
    // pattern as the level table.
    addNamedProperty("decay", localParamFactory.floatParam(new CurveParameter(new float[] { 0.1F, 0.3F, 0.5F, 0.7F, 0.9F, 2.0F, 4.0F, 6.0F, 8.0F, 10.0F, 12.0F, 14.0F, 16.0F, 18.0F, 20.0F, 20.0F }, " s", 2, "Decay", 0.5F)));
  }
  
  @Override
  public final String getLabel()
  {
    return "VSS3";
  }
  
  @Override
  public final String getCategory()
  {
    return "Reverb";
  }
}
