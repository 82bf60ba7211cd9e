package lorviDex.playback;

import lorviDex.observe.Property;

/**
 * The state of one transport button of a player or recorder: which button it shows, whether it is
 * shown, and the property a click goes to.
 */
public class TransportStatus {
    /**
     * The button shown: 0 none (icon hidden), 2 play/pause, 3 stop, 4 record, 5 forward, 6 rewind,
     * 7 next track, 8 previous track; any other value shows play.
     */
    public int type;
    /**
     * False hides the button whatever its type; type 0 hides it as well.
     */
    public boolean visible;
    /**
     * Where clicks go: the button writes null to it, and the change is the signal to act. Null
     * keeps the binding the button already has.
     */
    public Property<TransportStatus> binding;
}
