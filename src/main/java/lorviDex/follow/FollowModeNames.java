/*
 * Supplies the fixed labels "Follow" and "SOLO" through ModeNamesBase's two label methods.
 */
package lorviDex.follow;

import lorviDex.modes.ModeNamesBase;

public final class FollowModeNames extends ModeNamesBase {
   @Override
   public final String getFollowLabel() {
      return "Follow";
   }

   @Override
   public final String getSoloLabel() {
      return "SOLO";
   }
}
