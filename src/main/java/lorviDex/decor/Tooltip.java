package lorviDex.decor;

/** The styled box behind a hint or indicator text; its owner draws the text over it. */
public class Tooltip extends StyledBackground {
}
