/*
 * Binds a Fader to an ElementModel's value range, and lets three text settings restyle it by name.
 * load first points each setting at the first action of a named group on the channel. Once the
 * base load completes, it either shows an "Unassigned" placeholder or binds a FloatProperty with
 * the resolved choices and display text. Each setting's callback stores a style name and rebuilds
 * the widget style from a copy of the original declaration, so overrides from earlier calls never
 * pile up on the base style.
 */
package lorviDex.binding;

import lorviDex.binder.BaseBinding;
import lorviDex.element.ElementModel;
import lorviDex.util3.Promise;
import lorviDex.app.Context;
import lorviDex.widgets.Widget;
import lorviDex.choice.Choices;
import lorviDex.actions2.ActionSet;
import lorviDex.data.DataAdapter;
import lorviDex.options.ChoiceResolver;
import lorviDex.options.OptionList;
import lorviDex.fader.Fader;
import lorviDex.mixer.FaderWidget;
import lorviDex.css.Stylesheet;
import lorviDex.property.FloatProperty;

/**
 * Binding for {@link Fader}
 */
public final class ColorPickerBinding extends ValueBinding<Fader, ElementModel> {

    private final BaseBinding.TextSetting knobColorPicker;
    private final BaseBinding.TextSetting slotColorPicker;
    private final BaseBinding.TextSetting knobLineColorPicker;
    /**
     * Declaration captured at construction; applyColors copies it on every call, so it stays the
     * unmodified starting point.
     */
    private final Stylesheet.Declaration styleBuilder;

    /**
     * An empty name means that part gets no override; all three start empty.
     */
    private String knobColorName = "";
    private String slotColorName = "";
    private String knobLineColorName = "";

    public ColorPickerBinding(Context context, FaderWidget sm, Fader v) {
        super(context, sm, v);

        styleBuilder = widget.style;

        knobColorPicker = new BaseBinding.TextSetting("", name -> {
            knobColorName = name;
            applyColors();
        });

        slotColorPicker = new BaseBinding.TextSetting("", name -> {
            slotColorName = name;
            applyColors();
        });

        knobLineColorPicker = new BaseBinding.TextSetting("", name -> {
            knobLineColorName = name;
            applyColors();
        });
    }

    @Override
    public final Promise<Void> load() {
        // These run before super.load(), so the settings are connected before the model is bound.
        bindColorPicker(knobColorPicker, "knobColor");
        bindColorPicker(slotColorPicker, "slotColor");
        bindColorPicker(knobLineColorPicker, "knobLineColor");

        return super.load().then(v -> {
            if (model == null) {
                showUnassigned();
                return;
            }

            Choices range = ChoiceResolver.resolve(model.getRange(), channel.formatter, channel.unit);
            FloatProperty p = new FloatProperty(model);
            widget.bind(p, range);

            widget.setValueText(channel.getDisplayText());
        });
    }

    private void bindColorPicker(BaseBinding.TextSetting colorPicker, String group) {
        // Only the group's first item is used; a missing or empty group leaves the setting without
        // a parameter.
        ActionSet actions = channel.findAction(group);
        if (actions != null && !actions.items.isEmpty()) {
            colorPicker.setParameter(actions.items.get(0));
        }
    }

    private void applyColors() {
        Stylesheet.Declaration b = styleBuilder.copy();

        // The knob style supplies both knob-color and knob-line-color. A non-empty knob line name
        // runs later and overwrites the second: with knob "Red" and line "Blue", the knob colour
        // comes from "Red" and the line colour from "Blue".
        if (!knobColorName.isEmpty()) {
            Stylesheet.Declaration d = Widget.sharedEffects.stylesheet.find(knobColorName);
            b.setProperty("knob-color", d.get("knob-color"));
            b.setProperty("knob-line-color", d.get("knob-line-color"));
        }
        if (!slotColorName.isEmpty()) {
            b.setProperty("slot-color",
                Widget.sharedEffects.stylesheet.find(slotColorName).get("slot-color"));
        }
        if (!knobLineColorName.isEmpty()) {
            b.setProperty("knob-line-color",
                Widget.sharedEffects.stylesheet.find(knobLineColorName).get("knob-line-color"));
        }

        widget.setStyle(b);
    }

    @Override
    public final void dispose() {
        knobLineColorPicker.clear();
        slotColorPicker.clear();
        knobColorPicker.clear();
        super.dispose();
    }

    @Override
    protected final void setValue(Choices range) {
        // A null range disables the fader rather than keeping the previous range.
        if (range == null) {
            widget.setEnabledState(false);
            return;
        }

        widget.setRange(range);
        widget.setEnabledState(true);
    }

    @Override
    protected final void setText(String text) {
        widget.setValueText(text);
    }

    @Override
    protected final void showUnassigned() {
        // The widget is disposed first so the placeholder, value 0 with the single option
        // "Unassigned", replaces whatever was bound.
        widget.dispose();
        widget.bind(DataAdapter.ofValue(0F), new OptionList("Unassigned"));
    }
}
