package lorviDex.eqlayout;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.knobs.BodyWidget;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;
import lorviDex.widgets.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls of one EQ section, as the EQ panels show them: a row of switches on top (led by the on
 * switch) and below it one column of knobs per band, the bands side by side. The panels bind the
 * controls; a control bound to null is hidden and left out of the layout.
 */
public abstract class EqStripLayout extends BaseWidget {
    /** Turns the whole section on or off. */
    public final BindableButton onSwitch;

    private final List<Widget> header = new ArrayList<>();
    private final List<Widget[]> bands = new ArrayList<>();

    protected EqStripLayout(Context context) {
        super(context);
        onSwitch = createSwitch("ON");
        // Placed before any subclass constructor runs, so the on switch always leads the top row.
        addHeader(onSwitch);
    }

    /** A new knob, added to this widget; place it with {@link #addHeader} or {@link #addBand}. */
    protected final BodyWidget createKnob() {
        BodyWidget knob = new BodyWidget(context);
        // Creating a control only adds the child. It appears in the layout only once it is placed
        // with addHeader or addBand.
        addWidget(knob);
        return knob;
    }

    /** A new switch with the given text, added to this widget. */
    protected final BindableButton createSwitch(String text) {
        BindableButton button = new BindableButton(context, text);
        addWidget(button);
        return button;
    }

    /** Places the controls in the top row, after those placed before. */
    protected final void addHeader(Widget... controls) {
        for (Widget control : controls) {
            header.add(control);
        }
    }

    /** Places the controls as one band column, top to bottom, right of the bands placed before. */
    protected final void addBand(Widget... controls) {
        // Keeps the array itself. Visibility is checked only when createLayout runs, so a later
        // change of binding applies on the next build.
        bands.add(controls);
    }

    @Override
    public LayoutItem createLayout() {
        LinearLayout top = new RowLayout(0, Metrics.spacing);
        for (Widget control : header) {
            // Hidden header controls are skipped and leave no gap.
            if (control.isVisible()) {
                top.addChild(control);
            }
        }

        // The band columns share the width equally.
        LinearLayout row = new RowLayout(2, Metrics.spacing);
        row.distribution = 2;
        for (Widget[] band : bands) {
            // A band whose controls are all hidden still adds an empty column, and that column
            // keeps its share of the width.
            LinearLayout column = new FlexLayout(0, Metrics.spacing);
            for (Widget control : band) {
                if (control.isVisible()) {
                    column.addChild(control);
                }
            }
            row.addChild(column.build());
        }

        // The top row of switches stands above the row of bands.
        LinearLayout page = new FlexLayout(0, Metrics.spacing);
        page.addChild(top.build());
        page.addChild(row.build());
        return page.build();
    }
}
