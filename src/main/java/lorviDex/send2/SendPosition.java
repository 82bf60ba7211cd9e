package lorviDex.send2;

import lorviDex.mixer.SignalTap;

public final class SendPosition extends SignalTap {
    public final int type;

    /**
     * Here type is also passed to the base. The four-argument form keeps it separate.
     */
    public SendPosition(final String s, final int type, final int n) {
        super(s, type, n);
        this.type = type;
    }

    public SendPosition(final String s, final int n, final int n2, final int n3) {
        super(s, n2, n3);
        this.type = n;
    }

    /**
     * Codes not listed, including 1 and 2, are labelled "Pre EQ".
     */
    public static SendPosition of(final int n, final int n2) {
        switch (n) {
            case 0: {
                return new SendPosition("IN", n, n2);
            }
            case 3: {
                return new SendPosition("Post EQ", n, n2);
            }
            case 4: {
                return new SendPosition("Pre Fader", n, n2);
            }
            case 5: {
                return new SendPosition("Post Fader", n, n2);
            }
            case 6: {
                return new SendPosition("Group", n, n2);
            }
            default: {
                return new SendPosition("Pre EQ", n, n2);
            }
        }
    }

    public final boolean isGroup() {
        return this.type == 6;
    }

    public final boolean isBeforeFader() {
        // Every code below 5 counts, including "Pre Fader" (4). "Group" (6) does not.
        return this.type < 5;
    }
}
