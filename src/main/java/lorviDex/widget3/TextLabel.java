package lorviDex.widget3;

import lorviDex.app.Context;
import lorviDex.css.Stylesheet.Declaration;

/**
 * A label on a row of options that shows and switches a flag (a {@link BindableButton}): its text
 * is set as it is, and the background and border colours of a given style are laid over its own
 * (e.g. the colour of the channel it stands for).
 */
public class TextLabel extends BindableButton {
    /** The colours laid over the style; null keeps the label's own. */
    private Declaration colors;
    /** The style chosen for the label's state, before the colours are laid over it. */
    private Declaration baseStyle;

    public TextLabel(Context context, String text) {
        super(context, text);
    }

    public final void setText(String text) {
        setLabelText(text);
    }

    /** Lays the background and border colours of the declaration over the label's style. */
    public final void setStyle(Declaration style) {
        colors = style;
        // Reapplies the last chosen style so new colours show at once; before any style was chosen
        // they wait for the first applyDeclaration. Passing null brings back the label's own
        // colours.
        if (baseStyle != null) {
            applyDeclaration(baseStyle);
        }
    }

    @Override
    public void applyDeclaration(Declaration style) {
        // Kept without the overlay, so setStyle can lay other colours over it later.
        baseStyle = style;
        if (colors == null) {
            super.applyDeclaration(style);
            return;
        }
        // Overrides go on the copy, not on the declaration passed in; only the background and
        // border colours are taken over, each only when the overlay sets it.
        Declaration tinted = style.copy();
        String background = colors.get("background-color");
        if (background != null) {
            tinted.setProperty("background-color", background);
        }
        String border = colors.get("border-color");
        if (border != null) {
            tinted.setProperty("border-color", border);
        }
        super.applyDeclaration(tinted);
    }
}
