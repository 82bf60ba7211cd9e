/*
 * Popup for editing a set of up to four colors, one of which is the edited color held in color.
 * The swatch column on the left chooses which entry of colors is edited and how many entries there
 * are. The hex field on the right reads and writes the edited color as text. The picker panel in
 * the centre is built after construction and bound to the same two properties. Edits change
 * RgbaColor objects in place and then notify, and dataChanged relays each change of color to the
 * listeners of colors. The Copy, Paste and Reset menu works on either the whole set or just the
 * edited color.
 */
package lorviDex.paramedit;

import lorviDex.data.DataAdapter;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.binding3.AbstractBinding;
import lorviDex.colors.RgbaColor;
import lorviDex.colors.HsvValue;
import lorviDex.colors.HsvProperty;
import lorviDex.util2.ColorUtils;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.delay3.Overlay;
import lorviDex.shader.ShaderCompileException;
import lorviDex.label2.TextLabel;
import lorviDex.labels.LabelWidget;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.widget2.LayoutItem;
import lorviDex.menu2.MenuItem;
import lorviDex.colorpicker.ColorPickerPanel;
import lorviDex.colorpicker.ColorPlane;
import lorviDex.picker.Handles;
import lorviDex.picker.HueStrip;
import lorviDex.popup.AbstractPopup;
import lorviDex.popup.Dialog;
import lorviDex.popup.ListPopup;
import lorviDex.selector.DefaultSelector;
import lorviDex.task.DeferredAction;
import lorviDex.util.ByteStrings;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;

/**
 * ColorEditor
 */
public final class ColorEditor extends AbstractPopup implements DataListener {

    /**
     * Holds the edited color, normally the same object as one entry of colors; swatch highlighting
     * and the Reset lookup compare by identity, so edits mutate this object instead of replacing
     * it.
     */
    private final Property<RgbaColor>     color    = DataAdapter.ofValue((RgbaColor) null);
    private final Property<RgbaColor[]>   colors;
    private final SwatchPicker        swatches;
    private final Overlay             hexField = new Overlay(context, "Hex");
    /**
     * Stays null until the deferred action has run, and for good if the shaders fail to compile,
     * which is why Reset checks it first.
     */
    private       ColorPickerPanel    picker;
    /**
     * Clipboard for Copy and Paste, used through setSamples and getSamples.
     */
    private final SampleHolder        cb;


    /**
     * Needs a non-empty color set, since its first entry becomes the edited color.
     */
    @SuppressWarnings("unchecked")
    public ColorEditor(Context context, SampleHolder cb, DataAdapter colors) {
        super(context);
        this.cb     = cb;
        this.colors = colors;

        this.color.addListener(this);
        this.color.setValue(this.colors.getValue()[0], this);

        // The swatch picker shares both properties, so its clicks change color here and its type
        // changes resize colors here.
        swatches = new SwatchPicker(context, this.color, colors);

        // HexFieldAdapter turns the edited color into text for the field and parses typed text
        // back into the same color object.
        hexField.bind(new HexFieldAdapter(this.color));

        addWidget(swatches);
        addWidget(hexField);

        // the picker panel needs shaders, so it is created later
        new DeferredAction(() -> {
            try {
                // If compiling the shaders fails, an error dialog shows the message cut by
                // ByteStrings.truncate to 150, the panel is never added, and picker stays null.
                picker = new ColorPickerPanel(context);
            } catch (ShaderCompileException e) {
                Dialog.create(context, "Shader error",
                        ByteStrings.truncate(e.getMessage(), 150)
                ).buildMenu();
                return;
            }

            // bind the picker parts to the edited color and the color set
            ColorPickerPanel panel = picker;
            // The array from ColorUtils.copyColors for the current set is kept in panel.colors;
            // Reset's Selected option restores an entry from it by index, and defaults is bound to
            // it.
            panel.colors = ColorUtils.copyColors((RgbaColor[]) colors.getValue());
            panel.colorsProperty = colors;
            panel.colorProperty = color;
            panel.rgbSliders.redSlider.bindColor(color);
            panel.rgbSliders.greenSlider.bindColor(color);
            panel.rgbSliders.blueSlider.bindColor(color);
            panel.alphaStrip.bind(color);

            // One HsvProperty wraps the edited color and is shared by the hue strip, the plane and
            // both handles; each handle listens to it and is updated once with its current value,
            // so it starts at the right place before any change arrives.
            HsvProperty hsv = new HsvProperty(color);
            HueStrip hueStrip = panel.hueStrip;
            Handles.HueHandle hueHandle = hueStrip.handle;
            hueHandle.hsv = hsv;
            hueHandle.hsv.addListener(hueHandle);
            hueHandle.update(hueHandle.hsv.getValue());
            hueStrip.setMarker(new HueStrip.Marker(hsv, hueStrip.gradient));

            ColorPlane plane = panel.plane;
            plane.colorProperty = hsv;
            Handles.PlaneHandle planeHandle = plane.handle;
            planeHandle.hsv = hsv;
            planeHandle.hsv.addListener(planeHandle);
            planeHandle.update(planeHandle.hsv.getValue());
            // The plane listens to the HSV view as well and is refreshed once here for the same
            // reason.
            hsv.addListener(plane);
            HsvValue current = (HsvValue) hsv.getValue();
            plane.refresh();

            // The palette follows the live color set, while defaults gets a fixed property over
            // the array kept in panel.colors.
            panel.palette.bind(colors);
            panel.defaults.bind(DataAdapter.ofValue(panel.colors));

            // The panel is added to the popup only after all its bindings are in place.
            addWidget(picker);

        }).schedule();
    }


    /**
     * Unregisters from the shared color property after the base class disposes, so later changes
     * no longer reach dataChanged.
     */
    @Override public final void dispose() {
        super.dispose();

        color.removeListener(this);
    }


    /**
     * These ids are the ones menuItemSelected dispatches on: 0 is Reset, 1 is Copy, 2 is Paste.
     */
    @Override
    public final void fillMenu(MenuItem menu) {
        menu.addItemWithId(1, "Copy",  "copy", 0);
        menu.addItemWithId(2, "Paste", "paste", 0);
        menu.addItemWithId(0, "Reset", "undo", 0);
    }


    @Override
    public final void menuItemSelected(int id) {
        if (id == 0) {//reset
            // Reset depends on the array held by the picker panel, so it does nothing while that
            // panel is missing.
            if (picker == null) return;
            // With more than one color the user chooses between all entries and the edited one;
            // with a single color everything goes through bindData.
            if (colors.getValue().length > 1) {
                new ListPopup(context, "Reset colors", new String[] { "All", "Selected" }, (selected) -> {
                    if (selected == 0) {
                        picker.bindData();

                    } else {
                        ColorPickerPanel panel = picker;
                        RgbaColor editedColor = panel.colorProperty.getValue();

                        RgbaColor[] current = panel.colorsProperty.getValue();
                        for (int i = 0; i < current.length; i++) {
                            // Finds the edited color by identity in the live set and restores it
                            // from panel.colors at the same index; if the panel was built with two
                            // colors and the fourth entry is now edited, i is 3, no stored entry
                            // exists and nothing changes.
                            if (current[i] == editedColor && i < panel.colors.length) {
                                editedColor.set(panel.colors[i]);
                                // The in-place change is followed by a notify with the panel as
                                // origin, so listeners see the new value.
                                panel.colorProperty.notifyListeners(panel);
                                break;
                            }
                        }
                    }
                }).buildMenu();

            } else {
                picker.bindData();
            }

        } else if (id == 1) {//copy
            // The set is read when the menu item is chosen, and the list popup's callback uses
            // that same array.
            RgbaColor[] current;
            if ((current = colors.getValue()).length > 1) {
                new ListPopup(context, "Copy colors", new String[] { "All", "Selected" }, (selected) -> {
                    if (selected == 0) {
                        cb.setSamples(ColorUtils.copyColors(current));
                    } else {
                        cb.setSamples(new RgbaColor[] { color.getValue().copy() });
                    }
                }).buildMenu();

            } else {
                cb.setSamples(ColorUtils.copyColors(current));
            }

        } else if (id == 2) {//paste
            RgbaColor[] paste;
            // Nothing is pasted when cb holds no samples.
            if ((paste = cb.getSamples()) == null) return;

            RgbaColor[] set;
            if ((set = colors.getValue()).length > 1) {
                new ListPopup(context, "Paste colors", new String[] { "To all", "To selected" }, (selected) -> {
                    if (selected == 0) {
                        // Pairs entries by index up to the shorter array: three samples into a
                        // two-color set change two entries, and one sample into a four-color set
                        // changes only the first.
                        int numColors = Math.min(paste.length, set.length);
                        for (int i = 0; i < numColors; i++) { set[i].set(paste[i]); }
                        // A single notify on color covers all changed entries, since dataChanged
                        // relays it to the set's listeners.
                        color.notifyListeners(this);
                    } else {
                        // Only the first sample is used when pasting into the edited color.
                        color.getValue().set(paste[0]);
                        color.notifyListeners(this);
                    }
                }).buildMenu();

            } else {
                color.getValue().set(paste[0]);
                color.notifyListeners(this);
            }
        }
    }


    @Override
    public final float scaleWidth(float parentWidth) {
        // Takes the smaller of 500 density units and 90% of the parent; with density 2 and a
        // parent 800 wide the result is min(1000, 720) = 720.
        return Math.min(Metrics.density * 500, parentWidth * .9f);
    }

    /**
     * Height follows the same rule with a cap of 350 units.
     */
    @Override
    public final float scaleHeight(float parentWidth, float parentHeight) {
        return Math.min(Metrics.density * 350, parentHeight * .9f);
    }


    @Override
    public final void layoutContent(float x, float y, float width, float height) {
        // A new dock layout is built on each call, with swatches on the left, the picker in the
        // centre and the hex field in a column on the right, then fitted to the given bounds.
        DockLayout table = new DockLayout(Metrics.spacing);
        table.setLeftChild(swatches);
        table.centerChild = picker;

        LinearLayout hexSide = new FlexLayout(0, Metrics.spacing);
        hexSide.addChild(hexField);

        table.setRightChild(hexSide.getLayout());

        table.getLayout().setBounds(
                x,
                y,
                width,
                height);
    }


    /**
     * The origin is passed on unchanged, so a change started by the swatch picker comes back to it
     * with itself as source, and it skips resetting its type index.
     */
    @Override
    public final void dataChanged(Object newValue, Object origin) {
        RgbaColor changed = (RgbaColor) newValue;

        // forward changes of the edited color to the listeners of the color set
        colors.notifyListeners(origin);
    }




    //////////////
    // Helpers /
    ////////////

    static final class SwatchPicker extends BaseWidget implements DataListener<RgbaColor[]>, ClickListener {

        /**
         * Always four buttons, one per type option; buttons past the end of the color set are
         * hidden.
         */
        private final SwatchButton[]    swatches;
        private final LabelWidget       typeDropdown = new LabelWidget(context);
        private final TextLabel         typeSelector = new TextLabel(context, "Color type");
        private final DefaultSelector   typeLabel    = new DefaultSelector(context, "Color type");
        /**
         * Index of the selected type option; the number of colors is this index plus one.
         */
        private final Property<Integer> typeIndex    = DataAdapter.ofValue(0);

        private final Property<RgbaColor>   color;
        private final Property<RgbaColor[]> colors;


        /**
         * Builds the type selector and four swatch buttons, then listens to the color set and
         * syncs the swatches and type index with its current length.
         */
        @SuppressWarnings("unchecked")
        public SwatchPicker(Context context, Property<RgbaColor> color, DataAdapter colors) {
            super(context);

            this.color  = color;
            this.colors = colors;

            addWidget(typeDropdown);
            typeLabel.setSelectionWithOptions(
                    typeIndex,
                    new String[] { "Solid", "Gradient 2", "Gradient 3", "Gradient 4" });
            typeIndex.addListener((data, source) -> {
                int n = data + 1;

                SwatchPicker picker = this;
                RgbaColor[] current;
                RgbaColor[] next;

                // Shrinking keeps the first n entries, and growing keeps all entries and fills the
                // rest with copies of the first. With two colors, choosing Gradient 4 (index 3)
                // gives n = 4 and the set [c0, c1, copy of c0, copy of c0]. An equal length
                // returns without setting anything.
                if ((current = picker.colors.getValue()).length > n) {
                    next = new RgbaColor[n];
                    System.arraycopy(current, 0, next, 0, n);

                } else if (current.length < n) {
                    next = new RgbaColor[n];
                    System.arraycopy(current, 0, next, 0, current.length);
                    for (int i = current.length; i < n; i++) {
                        next[i] = current[0].copy();
                    }

                } else { return; }

                // Set with this picker as source, so the resulting updateSwatches call does not
                // write typeIndex back and start another round.
                picker.colors.setValue(next, picker);
            });

            // Each button gets its index as id, which onClick uses as an index into the color set.
            swatches = new SwatchButton[4];
            for (int i = 0; i < 4; i++) {
                SwatchButton button = new SwatchButton(context, i);
                button.listener = this;
                swatches[i] = button;
                addWidget(swatches[i]);
            }

            addWidget(typeLabel);

            addWidget(typeSelector);

            colors.addListener(this);

            // A null source makes the type index follow the initial set length.
            updateSwatches((RgbaColor[]) colors.getValue(), null);
        }


        private void updateSwatches(RgbaColor[] set, Object source) {
            refreshSwatches();

            // change flag only when change did not originate here
            if (source != this) {
                // Length 1 selects Solid and length 4 selects Gradient 4; setting the index to the
                // current length runs the resize listener, which then finds nothing to change.
                typeIndex.setValue(set.length - 1, this);
            }
        }


        @Override public final void dispose() {
            super.dispose();

            colors.removeListener(this);
        }


        /**
         * Reads the live set: each visible button shows its color's packed value and gets the
         * active style when its color is the very object being edited.
         */
        private void refreshSwatches() {
            RgbaColor[] set = colors.getValue();
            boolean swatchActive;
            RgbaColor swatch;
            SwatchButton swatchButton;

            for (int i = 0; i < swatches.length; i++) {
                if (i >= set.length) {
                    swatches[i].setVisible(false);
                } else {
                    swatch = set[i];
                    swatchActive = color.getValue() == swatch;

                    swatchButton = swatches[i];
                    swatchButton.setHue(ColorUtils.packColor(swatch));
                    swatchButton.applyEnabledStyle(swatchActive);
                    swatchButton.setVisible(true);
                }
            }
        }


        @Override
        public final LayoutItem buildLayout() {
            LinearLayout swatchRow = new FlexLayout(0, Metrics.spacing);
            swatchRow.addChild(typeLabel);
            for (SwatchButton button : swatches) {
                // Every button is sized 70 by 50 density units each time the layout is built.
                button.setSize(Metrics.density * 70f, Metrics.density * 50f);
                swatchRow.addChild(button);
            }

            return new LinearPanel(
                    typeSelector,
                    typeDropdown,
                    swatchRow.getLayout()).getLayout();
        }


        @Override
        public final void onClick(int id) {
            // Setting color with this picker as source changes the edited color for the editor and
            // the panel; the swatches are refreshed right away so the active style moves to the
            // clicked button.
            RgbaColor[] set = colors.getValue();
            if (id >= set.length) {
                // ids without a color fall back to the first one
                color.setValue(set[0], this);
                refreshSwatches();

            } else {
                color.setValue(set[id], this);
                refreshSwatches();
            }
        }

        @Override
        public final void dataChanged(RgbaColor[] set, Object source) {
            updateSwatches(set, source);
        }

    }


    static final class HexFieldAdapter extends AbstractBinding {

        /**
         * Both reading and writing the hex text go through the edited color property.
         */
        public HexFieldAdapter(Property<RgbaColor> source) {
            super(source);
        }

        /**
         * A null color gives an empty string; otherwise the text is "#" plus six or eight hex
         * digits built from the byte-reversed argb value.
         */
        @Override
        public final Object fromSource(Object value) {
            RgbaColor color;
            if ((color = (RgbaColor) value) == null) return "";

            // opaque colors are shown without the alpha byte
            String hex;
            if ((color.argb >>> 24) == 0xff) {
                // For an opaque color the reversed value is shifted right by 8 and masked to its
                // low 24 bits, dropping one byte, then padded to 6 characters.
                hex = ByteStrings.pad(Integer.toHexString(Integer.reverseBytes(color.argb) >> 8 & 0xffffff), 6, '0', false);
            } else {
                // Otherwise all four bytes are kept and padded to 8 characters.
                hex = ByteStrings.pad(Integer.toHexString(Integer.reverseBytes(color.argb)), 8, '0', false);
            }

            return "#" + hex;
        }

        /**
         * Parses typed text into the current color object and notifies; the object is changed in
         * place, so its identity in the color set stays the same.
         */
        @Override
        public final void setValue(Object value, Object origin) {
            RgbaColor color = (RgbaColor) this.source.getValue();

            // Every "#" and "0x" is removed, so "#ff8000" and "0xff8000" both become "ff8000".
            String parsed = ((String) value).replace("#", "").replace("0x", "");

            long input;
            try {
                // Text that is not hex, or that is empty after stripping, leaves the color
                // unchanged; the value is parsed as a long and then cast to int, which keeps its
                // low 32 bits.
                input = Long.parseLong(parsed, 16);
            } catch (NumberFormatException e) {
                return;
            }
            // Fewer than 8 digits are read through fromRgb and eight or more through fromRgba;
            // "ff8000" has 6 and goes to fromRgb.
            if (parsed.length() < 8) {
                color.set(RgbaColor.fromRgb((int) input));
                this.source.notifyListeners(origin);
            } else {
                color.set(RgbaColor.fromRgba((int) input));
                this.source.notifyListeners(origin);
            }
        }
    }


}
