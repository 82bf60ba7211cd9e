/*
 * A signal tap point that keeps its type code; of maps types to labels: 0 is IN, 3 Post EQ, 4 Pre
 * Fader, 5 Post Fader, 6 Group, and any other type Pre EQ.
 */
package lorviDex.send2;

import lorviDex.mixer.SignalTap;

public final class SendPosition extends SignalTap {
    public final int type;

    public SendPosition(final String label, final int type, final int code) {
        super(label, type, code);
        this.type = type;
    }

    /**
     * This form passes value to the base in place of type, while type is still kept here.
     */
    public SendPosition(final String label, final int type, final int value, final int code) {
        super(label, value, code);
        this.type = type;
    }

    public static SendPosition of(final int type, final int code) {
        switch (type) {
            case 0: {
                return new SendPosition("IN", type, code);
            }
            case 3: {
                return new SendPosition("Post EQ", type, code);
            }
            case 4: {
                return new SendPosition("Pre Fader", type, code);
            }
            case 5: {
                return new SendPosition("Post Fader", type, code);
            }
            case 6: {
                return new SendPosition("Group", type, code);
            }
            default: {
                return new SendPosition("Pre EQ", type, code);
            }
        }
    }

    public final boolean isGroup() {
        return this.type == 6;
    }

    public final boolean isBeforeFader() {
        // Types below 5 count as before the fader, including 4 (Pre Fader) and unlisted types such
        // as 1 or 2.
        return this.type < 5;
    }
}
