package lorviDex.session;


/**
 * The colours a session panel's timeline draws its two curves in: the curve of the active value
 * and the curve of the inactive one.
 */
public final class ActiveColors {
    /**
     * Both colours are fixed at construction; other colours need a new instance.
     */
    public final float onColor;
    public final float offColor;

    public ActiveColors(float onColor, float offColor) {
        this.onColor = onColor;
        this.offColor = offColor;
    }
}
